/*
 * Schedules a single reminder notification a random few days ahead. scheduleNotif picks the time,
 * and scheduleNotificationIfNotSet skips scheduling when a matching broadcast PendingIntent
 * already exists. scheduleNotification puts a built Notification into an intent for NotifPublisher
 * and hands it to AlarmManager, and createNotification builds the notification whose tap opens
 * MainActivity.
 */
package com.selravo.countdownsolver.notifs;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.selravo.countdownsolver.R;
import com.selravo.countdownsolver.activities.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class UtilNotifs
{
  private static final Random RANDOM = new Random();
  /**
   * Each day offset is equally likely, so the reminder lands 4 to 8 days out.
   */
  private static final int[] DAYS = new int[]{ 4, 5, 6, 7, 8 };
  /**
   * Candidate hours of day, with 15 and 16 left out, picked uniformly.
   */
  private static final int[] HOURS = new int[]{ 8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22 };
  
  private static int randomDays()
  {
    return DAYS[RANDOM.nextInt(DAYS.length)];
  }
  
  private static int randomHours()
  {
    return HOURS[RANDOM.nextInt(HOURS.length)];
  }
  
  public static void scheduleNotif(Context context)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    
    // The day offset is added first and then the hour and minute are set outright, so at 23:40
    // with 5 days and hour 9 the result is 09:05 five days later, with seconds and milliseconds
    // kept from now.
    calendar.add(Calendar.DATE, randomDays());
    calendar.set(Calendar.HOUR_OF_DAY, randomHours());
    calendar.set(Calendar.MINUTE, 5);
    
    scheduleNotificationIfNotSet(context, context.getString(R.string.notif_message), calendar.getTimeInMillis());
  }
  
  
  public static void scheduleNotificationIfNotSet(Context context, String notifMessage, long millis)
  {
    /*
     *  Check if notification alarm exists
     *  if not, then schedules a new one
     */
    boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
        new Intent(context, NotifPublisher.class),
        PendingIntent.FLAG_NO_CREATE) != null);
    // The lookup uses the same request code 0 and target class as scheduleNotification, which lets
    // it find an earlier alarm, since extras are ignored when intents are matched.
    if (!alarmUp)
    {
      scheduleNotification(context, notifMessage, millis);
    }
  }
  
  public static void scheduleNotification(Context context, String notifMessage, long millis)
  {
    Notification notification = UtilNotifs.createNotification(context, notifMessage);
    scheduleNotification(context, notification, millis);
  }
  
  public static void scheduleNotification(Context context, Notification notification, long millis)
  {
    Intent notificationIntent = new Intent(context, NotifPublisher.class);
    notificationIntent.putExtra(NotifPublisher.NOTIFICATION_ID, 1);
    notificationIntent.putExtra(NotifPublisher.NOTIFICATION, notification);
    // FLAG_UPDATE_CURRENT swaps the extras into any existing matching PendingIntent, so a repeat
    // call updates it instead of creating a second one.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP uses wall-clock time and wakes the device, and setting the same PendingIntent
    // replaces any earlier alarm.
    alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
  }
  
  public static Notification createNotification(Context context, String message)
  {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(context.getString(R.string.app_name));
    builder.setContentText(message);
    builder.setSmallIcon(R.mipmap.ic_launcher);
    
    Intent resultIntent = new Intent(context, MainActivity.class);
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    
    // Pending intent gets called when the user taps on the notification
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    // Adds MainActivity's declared parent activities so back navigation from the opened screen
    // goes through them.
    stackBuilder.addParentStack(MainActivity.class);
    stackBuilder.addNextIntent(resultIntent);
    PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    
    builder.setContentIntent(resultPendingIntent);
    
    builder.setAutoCancel(true);
    
    return builder.build();
  }
  
  
}
