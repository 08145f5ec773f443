/*
 * Stand-in for com.facebook.Settings of the Facebook SDK 3 (a sign-in service, not served here).
 */
package com.facebook;

public final class Settings
{
	public static String getSdkVersion()
	{
		return "3.0 (Platzhalter)";
	}
}
