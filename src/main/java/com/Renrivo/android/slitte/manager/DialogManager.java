package com.Renrivo.android.slitte.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.Renrivo.android.helpers.Logger;

public class DialogManager
{
	/**
	 * Shows the text with an OK button. A null listener lets OK just close the dialog.
	 */
	public static void showOkDialog(Activity _activity, String _strText, DialogInterface.OnClickListener _okListener, boolean _bCancelable)
	{
		Logger.enter();
		new AlertDialog.Builder(_activity)
				.setMessage(_strText)
				.setPositiveButton(android.R.string.ok, _okListener)
				.setCancelable(_bCancelable)
				.show();
	}
}
