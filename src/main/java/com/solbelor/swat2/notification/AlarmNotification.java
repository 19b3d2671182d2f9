/*
 * Posts, clears and schedules one daily reminder notification. pushToAlarm sets a repeating daily
 * alarm that broadcasts TASK_ALARM; the receiver for it calls addNoti, which posts a notification
 * opening Swat2Actitvity under the fixed id ALARM_NOTI_ID, and cancelNoti removes it by that same
 * id.
 */
package com.solbelor.swat2.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.elsator.pretender.egame.R;
import com.solbelor.swat2.Swat2Actitvity;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class AlarmNotification
{
	/**
	 * Because every post uses this one id, a new notification replaces the previous one instead of
	 * adding another.
	 */
	public static final int ALARM_NOTI_ID = 128;

	public static void addNoti(Context context, String title, String msg, CharSequence ticker)
	{
		final Intent alarmIntent = new Intent(context, Swat2Actitvity.class);
		// CLEAR_TOP clears activities above an existing Swat2Actitvity instead of stacking a new
		// copy.
		alarmIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alarmIntent, 0);
		final Notification notification = new Notification(R.drawable.icon, ticker,
				System.currentTimeMillis());
		notification.setLatestEventInfo(context, title, msg, pendingIntent);
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 500;
		notification.ledOffMS = 2000;
		boolean needVibrate = true;
		if (needVibrate) 
		{
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		String ringtone = "content://settings/system/notification_sound";
		notification.sound = TextUtils.isEmpty(ringtone) ? null : Uri.parse(ringtone);
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(ALARM_NOTI_ID, notification);
	}

	public static void cancelNoti(Context context)
	{
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(ALARM_NOTI_ID);
	}

	public static void pushToAlarm(Context ctx)
	{
		Intent intent = new Intent("com.solbelor.swat2cn.notification.TASK_ALARM");
		// The action must match what TaskReceiver checks; FLAG_CANCEL_CURRENT replaces any earlier
		// PendingIntent for it, so repeated calls leave one alarm.
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		long firstTime = System.currentTimeMillis();
		long startTimeFromFirstOpen = DefaultPreferenceUtil.getLong(ctx, "FIRST_OPEN_TIME", 0L);
		// A stored value below 1 means no first-open time was saved, so counting starts from now.
		if (startTimeFromFirstOpen < 1)
		{
			startTimeFromFirstOpen = firstTime;
		}
		// one day, starting from the next daily anniversary of the first open
		final long periode = AlarmManager.INTERVAL_DAY;
		// Steps forward whole days until strictly after now: a first open at 10:00 three days ago,
		// checked at 15:00, gives 10:00 tomorrow; with no stored time the result is exactly 24
		// hours from now.
		while (startTimeFromFirstOpen <= firstTime)
		{
			startTimeFromFirstOpen += periode;
		}
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, startTimeFromFirstOpen,
				periode,
				sender);
	}
}
