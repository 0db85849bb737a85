/*
 * Broadcast receiver that schedules the reminder notification on any broadcast it receives,
 * without checking the intent action.
 */
package com.selravo.countdownsolver.notifs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    UtilNotifs.scheduleNotif(context);
  }
  
}
