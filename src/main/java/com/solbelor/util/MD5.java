package com.solbelor.util;

import java.security.MessageDigest;

public class MD5
{
	/**
	 * The MD5 digest of the string's UTF-8 bytes, as 32 lower-case hex digits.
	 */
	public static String getMD5(String str)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
			{
				// Each byte gives two digits: -1 prints ff and 10 prints 0a.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
