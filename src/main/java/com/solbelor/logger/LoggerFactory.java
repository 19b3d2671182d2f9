package com.solbelor.logger;

import android.util.Log;

public class LoggerFactory
{
	public static final Logger logger = new Logger();

	/**
	 * Writes to the Android log, tagged with the calling class's simple name.
	 */
	public static class Logger
	{
		public void error(Class<?> source, String message, String detail)
		{
			// Logged as "message: detail"; a null detail shows as the text null.
			Log.e(source.getSimpleName(), message + ": " + detail);
		}
	}
}
