/*
 * Stand-in for com.google.analytics.tracking.android.ExceptionParser of the Google Analytics SDK
 * v2 (not served).
 */
package com.google.analytics.tracking.android;

public interface ExceptionParser
{
	String getDescription(String _strThreadName, Throwable _throwable);
}
