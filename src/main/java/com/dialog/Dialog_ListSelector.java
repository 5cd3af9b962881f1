/*
 * A base for pick-one dialogs. The subclass supplies the title and the item labels, and the
 * builder's item list reports the tapped index through onClick, which passes it on to
 * onItemSelected.
 */
package com.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A titled list of choices; picking one calls onItemSelected and closes the dialog.
 */
public abstract class Dialog_ListSelector implements DialogInterface.OnClickListener {
	protected final AlertDialog dialog;

	protected Dialog_ListSelector(Context context, int titleId, CharSequence[] items) {
		dialog = new AlertDialog.Builder(context).setTitle(titleId).setItems(items, this).create();
	}

	protected abstract void onItemSelected(int which);

	@Override
	public void onClick(DialogInterface d, int which) {
		// which is the 0-based index into the items array that was given to the constructor.
		onItemSelected(which);
	}

	public void show() {
		dialog.show();
	}
}
