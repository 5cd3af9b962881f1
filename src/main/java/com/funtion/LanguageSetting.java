/*
 * Pushes the stored language into a context's resources, so strings looked up afterwards come in
 * that language. Only SettingManager's static field is read here, so SettingManager.load must have
 * run first.
 */
package com.funtion;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageSetting {

	/**
	 * Sets the language that SettingManager loaded on the context's resources; with none stored,
	 * changes nothing.
	 */
	public static void apply(Context context) {
		if (SettingManager.language.length() == 0)
			return;
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		// Locale is built from a bare language code such as fr, which is the form Dialog_Setting
		// stores.
		config.setLocale(new Locale(SettingManager.language));
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
