/*
 * Launching MainActivity schedules one reminder alarm four to eight days ahead, at five past one
 * of a set of hours. Launching again leaves that alarm in place, and a boot broadcast schedules it
 * again after it has been cleared. Firing the alarm posts notification 1, and tapping that
 * notification starts MainActivity. Ui.idle runs the main looper after each broadcast or intent so
 * the app's handlers finish before the checks.
 */
package com.selravo.countdownsolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selravo.countdownsolver.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    @Test
    public void reminderSetOnceAgainAfterBootAndOpensHome() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Converting in the system default zone makes the day and hour checks match the device's
        // local clock.
        ZonedDateTime at = Instant.ofEpochMilli(alarm.getTriggerAtMs()).atZone(ZoneId.systemDefault());
        // This counts calendar dates, so a trigger on the 6th seen on the 1st gives 5, whatever
        // the hour.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), at.toLocalDate());
        assertTrue(days >= 4 && days <= 8);
        List<Integer> hours = Arrays.asList(8, 9, 10, 11, 12, 13, 14, 17, 18, 19, 20, 21, 22);
        assertTrue(hours.contains(at.getHour()));
        assertEquals(5, at.getMinute());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
        // An equal trigger time shows the second launch kept the first alarm instead of setting a
        // new time.
        assertEquals(alarm.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // A reboot clears the alarm and its intent.
        context.getSystemService(AlarmManager.class).cancel(alarm.operation);
        alarm.operation.cancel();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Ui.idle();
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Sending the operation delivers what the alarm would deliver at its trigger time, without
        // moving the clock.
        alarms.peekNextScheduledAlarm().operation.send();
        Ui.idle();
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("A new countdown is waiting for you!", shadowOf(notification).getContentText());

        notification.contentIntent.send();
        Ui.idle();
        // Robolectric records the start intent rather than showing the screen, so only its target
        // class is checked.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
