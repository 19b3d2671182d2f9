package com.solbelor.util;

/**
 * Tells which store build this is. This is the telecom build: neither the Korea nor the Amazon one.
 */
public class BuildUtil
{
	public static boolean isKoreaVersion()
	{
		// Always false, so Korea-only branches never run in this build.
		return false;
	}

	public static boolean isAmazonVersion()
	{
		return false;
	}
}
