/*
 * Stand-in for com.facebook.SessionState of the Facebook SDK 3 (a sign-in service, not served
 * here): the states a session reports to its callback.
 */
package com.facebook;

public enum SessionState
{
	CREATED,
	OPENED,
	CLOSED_LOGIN_FAILED,
	CLOSED;

	public boolean isOpened()
	{
		return this == OPENED;
	}

	public boolean isClosed()
	{
		return this == CLOSED_LOGIN_FAILED || this == CLOSED;
	}
}
