/*
 * Confirms the use of a tapped face and maps the dialog's outcomes onto the listener. OK calls
 * onAccept and then onFinish. Cancel, back or a touch outside all cancel the dialog and so call
 * onCancel. Every way of closing the dialog then ends in onDismiss.
 */
package com.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.atc.libapp.R;

/**
 * Asks whether to use the tapped face on the widget.
 */
public class Dialog_Setup extends AlertDialog implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	public interface ReadyListener {
		void onDismiss();

		void onCancel();

		void onAccept();

		void onFinish();
	}

	private final ReadyListener listener;

	public Dialog_Setup(Context context, ReadyListener listener) {
		super(context);
		this.listener = listener;
		setMessage(context.getString(R.string.setup_message));
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);
		setOnCancelListener(this);
		setOnDismissListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			// onAccept runs before onFinish. AlertDialog dismisses itself after this click, so
			// onDismiss follows both.
			listener.onAccept();
			listener.onFinish();
		} else {
			// Calling cancel() sends the negative button down the same onCancel path that back and
			// outside touches take, rather than only the plain dismiss.
			cancel();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		listener.onCancel();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.onDismiss();
	}
}
