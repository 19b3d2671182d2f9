/*
 * Robolectric tests of the daily reminder. They cover the notification switch in default
 * preferences, the first-open time and on-front flag seen after resume and pause, the repeating
 * alarm expected on pause, and TaskReceiver posting or skipping the notification. State is read
 * back through DefaultPreferenceUtil and the shadow alarm and notification managers of the test
 * application.
 */
package com.solbelor.swat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elsator.pretender.egame.R;
import com.solbelor.swat2.notification.TaskReceiver;
import com.solbelor.util.preference.DefaultPreferenceUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * One day in milliseconds, used to place and check times on day boundaries.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<ScheduledAlarm> alarms() {
        return alarmManager().getScheduledAlarms();
    }

    /**
     * Stored first-open time, or 0 when none has been stored.
     */
    private long firstOpenTime() {
        return DefaultPreferenceUtil.getLong(app, Constants.FIRST_OPEN_TIME, 0);
    }

    @Test
    public void notificationSwitchIsStoredAndReadBack() throws Exception {
        Launcher.launch();
        // With nothing stored the switch reads as on, so "nin 1" is expected. After j.ps(false)
        // the stored flag must be false and "nin 0" must follow.
        j.pc();
        idle();
        assertTrue(Launcher.gameLog().contains("nin 1"));

        j.ps(false);
        idle();
        assertFalse(DefaultPreferenceUtil.getBoolean(app, Constants.IS_NOTIFICATION_ON, true));
        j.pc();
        idle();
        assertTrue(Launcher.gameLog().contains("nin 0"));
    }

    @Test
    public void resumeRecordsTheFirstOpenTimeAndCancelsTheReminder() throws Exception {
        // TaskReceiver.alert is called before launch. After launch no notification with id 128 may
        // remain.
        new TaskReceiver().alert(app);
        long before = System.currentTimeMillis();
        ActivityController<Swat2Actitvity> game = Launcher.launch();

        assertNull(notifications().getNotification(128));
        assertTrue(DefaultPreferenceUtil.getBoolean(app, Constants.IS_ON_FRONT, false));
        // The first resume must store a first-open time no earlier than the moment before launch.
        long first = firstOpenTime();
        assertTrue(first >= before);
        game.pause();
        assertFalse(DefaultPreferenceUtil.getBoolean(app, Constants.IS_ON_FRONT, true));

        // Start of the UTC day of the first open. For example, 1700000000000 / DAY * DAY =
        // 1699920000000. A stored time from today must survive another resume and pause.
        long startOfToday = first / DAY * DAY;
        DefaultPreferenceUtil.setLong(app, Constants.FIRST_OPEN_TIME, startOfToday);
        game.resume().pause();
        assertEquals(startOfToday, firstOpenTime());

        // A time two days back must be replaced on resume by one no earlier than first.
        DefaultPreferenceUtil.setLong(app, Constants.FIRST_OPEN_TIME, first - 2 * DAY);
        game.resume();
        assertTrue(firstOpenTime() >= first);
    }

    @Test
    public void pauseSchedulesTheDailyReminderThatPostsTheNotification() throws Exception {
        ActivityController<Swat2Actitvity> game = Launcher.launch();
        // First open is 3 days and 5 hours ago, so the expected trigger is firstOpen + 4 days, 19
        // hours from now, repeating every day.
        long firstOpen = System.currentTimeMillis() - 3 * DAY - TimeUnit.HOURS.toMillis(5);
        DefaultPreferenceUtil.setLong(app, Constants.FIRST_OPEN_TIME, firstOpen);
        game.pause();

        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(firstOpen + 4 * DAY, alarm.getTriggerAtMs());
        assertEquals(DAY, alarm.getIntervalMs());
        assertEquals(Constants.INTENT_ACTION_TASK_ALARM,
                shadowOf(alarm.operation).getSavedIntent().getAction());
        // Another resume and pause must leave exactly one alarm scheduled, not add a second.
        game.resume().pause();
        assertEquals(1, alarms().size());

        // Firing the alarm delivers its intent. The notification must then have the icon, title,
        // text, auto-cancel and an intent to Swat2Actitvity, and a ticker laid out as
        // StringUtil.buildTickerMessage gives it with an empty middle.
        alarmManager().fireAlarm(alarms().get(0));
        idle();
        Notification reminder = notifications().getNotification(128);
        String title = app.getString(R.string.notification_title);
        String msg = app.getString(R.string.notification_msg);
        assertEquals(R.drawable.icon, reminder.icon);
        assertEquals(title, reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(msg, reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(title + ": " + msg, reminder.tickerText.toString());
        assertNotEquals(0, reminder.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(Swat2Actitvity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderIsSkippedWhenSwitchedOffInFrontOrForAnotherAction() {
        // Each of three cases must post nothing: another action, the alarm action while in front,
        // and the alarm action with the switch off after leaving the front.
        TaskReceiver receiver = new TaskReceiver();
        receiver.onReceive(app, new Intent("com.solbelor.swat2cn.notification.OTHER"));
        DefaultPreferenceUtil.setBoolean(app, Constants.IS_ON_FRONT, true);
        receiver.onReceive(app, new Intent(Constants.INTENT_ACTION_TASK_ALARM));
        DefaultPreferenceUtil.setBoolean(app, Constants.IS_ON_FRONT, false);
        DefaultPreferenceUtil.setBoolean(app, Constants.IS_NOTIFICATION_ON, false);
        receiver.onReceive(app, new Intent(Constants.INTENT_ACTION_TASK_ALARM));
        assertEquals(0, notifications().size());
    }
}
