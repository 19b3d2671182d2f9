package com.solbelor.util;

import android.text.TextUtils;

public class StringUtil
{
	public static boolean isEmpty(String str)
	{
		// Null and "" count as empty; whitespace does not.
		return TextUtils.isEmpty(str);
	}

	public static boolean isNotEmpty(String str)
	{
		return !isEmpty(str);
	}

	/**
	 * The title, then the middle part when it is not empty, then the message.
	 */
	public static CharSequence buildTickerMessage(String title, String middle, String message)
	{
		StringBuilder ticker = new StringBuilder(title);
		if (isNotEmpty(middle))
		{
			ticker.append(' ').append(middle);
		}
		// For example, ("A", null, "c") gives "A: c".
		return ticker.append(": ").append(message);
	}
}
