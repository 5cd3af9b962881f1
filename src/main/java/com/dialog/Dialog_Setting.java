/*
 * Shows the language list and, on a pick, runs four steps in order: store the code, reload it into
 * SettingManager, apply it to the activity's resources, then tell the listener. The order matters
 * because each step reads what the step before it wrote.
 */
package com.dialog;

import android.app.Activity;

import com.atc.libapp.R;
import com.funtion.LanguageSetting;
import com.funtion.SPref;
import com.funtion.SettingManager;

/**
 * Chooses the app's language among those it ships strings for.
 */
public class Dialog_Setting extends Dialog_ListSelector {

	public interface ReadyListener {
		void onSettingChanged();
	}

	/** Language codes, in the order of the list; empty is the system's language. */
	private static final String[] CODES = { "", "en", "fr" };

	private final Activity activity;
	private final ReadyListener listener;

	public Dialog_Setting(Activity activity, ReadyListener listener) {
		// These labels must line up with CODES by index: the default entry maps to the empty code,
		// then English to en and Français to fr.
		super(activity, R.string.language, new CharSequence[] { activity.getString(R.string.language_default),
				"English", "Français" });
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected void onItemSelected(int which) {
		// Choosing the default stores the empty code, and LanguageSetting.apply then returns
		// early, so a locale applied earlier stays on these resources.
		new SPref(activity).putString(SettingManager.KEY_LANGUAGE, CODES[which]);
		SettingManager.load(activity);
		LanguageSetting.apply(activity);
		listener.onSettingChanged();
	}
}
