/*
 * Broadcast receiver fired by the alarm set in UtilNotifs, which takes a prebuilt Notification and
 * an id from the intent extras and posts it through NotificationManager.
 */
package com.selravo.countdownsolver.notifs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifPublisher extends BroadcastReceiver
{
  public static String NOTIFICATION_ID = "countdown-notif-1";
  public static String NOTIFICATION = "countdown-main-notif";

  @Override
  public void onReceive(Context context, Intent intent)
  {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = intent.getParcelableExtra(NOTIFICATION);
    // Falls back to id 0 when the extra is absent, though UtilNotifs always stores 1.
    int id = intent.getIntExtra(NOTIFICATION_ID, 0);
    notificationManager.notify(id, notification);
  }
}
