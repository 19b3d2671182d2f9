/*
 * Receives the daily TASK_ALARM broadcast and shows the reminder through
 * AlarmNotification.addNoti, unless stored preferences say notifications are off or the app is in
 * the foreground.
 */
package com.solbelor.swat2.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsator.pretender.egame.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.preference.DefaultPreferenceUtil;

public class TaskReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context ctx, Intent intent)
	{
		// Make sure we are getting the right intent.
		String intentName = intent.getAction();

		if (intentName.equals("com.solbelor.swat2cn.notification.TASK_ALARM"))
		{

			boolean needNotification = DefaultPreferenceUtil.getBoolean(ctx,
					"IS_NOTIFICATION_ON", true);
			boolean isOnFront = DefaultPreferenceUtil.getBoolean(ctx, "IS_ON_FRONT", false);
			// The defaults mean missing preferences still notify: notifications count as on and
			// the app counts as not in front.
			if (needNotification && !isOnFront)
			{
				alert(ctx);
			}
		}

	}

	public void alert(Context ctx)
	{
		String title = ctx.getString(R.string.notification_title);
		String msg = ctx.getString(R.string.notification_msg);
		// StringUtil builds the ticker from the title and message, with an empty middle argument.
		CharSequence ticker = StringUtil.buildTickerMessage(title, "", msg);
		AlarmNotification.addNoti(ctx, title, msg, ticker);
	}

	private void cancelAlarm(Context ctx)
	{
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("com.solbelor.swat2cn.notification.TASK_ALARM");
		// Uses the same action as pushToAlarm so the PendingIntent matches the scheduled alarm and
		// cancel removes it.
		PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(sender);
	}

}
