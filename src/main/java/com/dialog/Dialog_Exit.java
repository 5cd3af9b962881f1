/*
 * An exit confirmation that is fully built in its constructor, so it can be shown as soon as it is
 * created. Both buttons route to the one onClick, and only the positive button does anything
 * there.
 */
package com.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.atc.libapp.R;

/**
 * Asks whether to exit: yes finishes the activity, no only closes the dialog.
 */
public class Dialog_Exit extends AlertDialog implements DialogInterface.OnClickListener {
	private final Activity activity;

	public Dialog_Exit(Activity activity) {
		super(activity);
		this.activity = activity;
		setMessage(activity.getString(R.string.exit_message));
		setButton(BUTTON_POSITIVE, activity.getString(android.R.string.yes), this);
		setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.no), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button needs no code, because AlertDialog dismisses itself after any of its
		// buttons is clicked.
		if (which == BUTTON_POSITIVE)
			activity.finish();
	}
}
