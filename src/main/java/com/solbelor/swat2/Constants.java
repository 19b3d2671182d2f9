/*
 * Holds process-wide mutable static state: a Handler, feature flags, text fields and an index,
 * plus fixed integer codes, string constants and checkout tables. Nothing here synchronizes
 * access, so every reader and writer shares the same values.
 */
package com.solbelor.swat2;

import android.os.Handler;

public class Constants {

	/**
	 * Starts null, so any code that uses it must run after it has been assigned.
	 */
	public static Handler handler = null;
	
	public static boolean isShowThridAd = true;
	
	/**
	 * The integer codes below are all distinct (5, 7, 10–13, 15, 16, 18, 19), so each one can be
	 * told apart.
	 */
	public static final int SHOW_QUIT = 5;

	public static final int SHOW_TOAST = 7;

	public static final int SHOW_PAY = 10;

	public static final int SHOW_PROGRESS = 11;
	
	public static final int DISMISS_PROGRESS = 12;
	
	public static final int SHOW_GIFT_DIALOG = 13;
	
	public static final int SAVE_NOTI_SWITCH = 15;
	
	public static final int CHECK_NOTI_SWITCH = 16;
	
	public static final int SEND_EMAIL = 18;
	
	public static final int SHOW_MORE_GAME = 19;

	public static boolean isAdcolonyAvailiable = false;

	public static boolean isCountlyAvailable = true;

	/**
	 * These text fields start empty rather than null, so reading or concatenating them needs no
	 * null check.
	 */
	public static String Toast_str = "";

	public static String email_add = "";

	public static String email_title = "";

	public static String email_content = "";
	
	public static String emailOtherInfo = "";
	
	public static boolean isNotiOn = true;
	
	public static final String IS_ON_FRONT = "IS_ON_FRONT";
	
	public static final String FIRST_OPEN_TIME = "FIRST_OPEN_TIME";
	
	public static final String IS_NOTIFICATION_ON = "IS_NOTIFICATION_ON";
	
	public static final String INTENT_ACTION_TASK_ALARM = "com.solbelor.swat2cn.notification.TASK_ALARM";

	public static int checkOutIndex = 0;

	/**
	 * Entries are in a fixed order, and "0" sits ninth rather than first.
	 */
	public static String[] checkoutId = new String[] { "1", "2", "3", "4", "5",
			"6", "7", "8", "0", "9", "10", "11", "12", "13", "14" };

	//each pay point
	public static float[] payCost = new float[] { 5, 10, 20, 30, 5, 10, 20, 30,
			10, 29, 29, 2, 29, 29, 30, 29 };
}
