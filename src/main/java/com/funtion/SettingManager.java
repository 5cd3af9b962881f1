/*
 * Keeps the chosen language in a static field, so it holds whatever the last load call read, and
 * every reader in the process sees that same value.
 */
package com.funtion;

import android.content.Context;

/**
 * The app's stored settings: the language it shows, as a language code, or empty for the
 * system's.
 */
public class SettingManager {
	public static final String KEY_LANGUAGE = "KeyLANGUAGE";
	public static String language = "";

	public static void load(Context context) {
		language = new SPref(context).getString(KEY_LANGUAGE, "");
	}
}
