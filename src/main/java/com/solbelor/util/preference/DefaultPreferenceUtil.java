/*
 * Every getter and setter goes through preferences(), so all values live in the one default
 * preferences file. The setters use commit, which writes to disk before returning.
 */
package com.solbelor.util.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes single values in the application's default shared preferences.
 */
public class DefaultPreferenceUtil
{
	private static SharedPreferences preferences(Context context)
	{
		// The preferences are looked up again on each call. A getter's default is returned only
		// when the key is absent.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue)
	{
		return preferences(context).getBoolean(key, defValue);
	}

	public static void setBoolean(Context context, String key, boolean value)
	{
		preferences(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * As with SharedPreferences, this throws ClassCastException when the key holds a value that is
	 * not a long.
	 */
	public static long getLong(Context context, String key, long defValue)
	{
		return preferences(context).getLong(key, defValue);
	}

	public static void setLong(Context context, String key, long value)
	{
		preferences(context).edit().putLong(key, value).commit();
	}
}
