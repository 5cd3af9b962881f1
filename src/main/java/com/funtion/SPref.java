/*
 * Wraps one private preferences file. The main screen, the widget and the settings code each build
 * their own SPref over it, and every value they share goes through it.
 */
package com.funtion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Each put is committed at once, so a reader right after sees it.
 */
public class SPref {
	private final SharedPreferences prefs;

	public SPref(Context context) {
		// Android hands back the same SharedPreferences object for the same name within a process,
		// so a put through one SPref is seen by all the others.
		prefs = context.getSharedPreferences("clock_widget", Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public String getString(String key, String defValue) {
		// Returns defValue only when the key is absent. A stored empty string, which is what the
		// reset key is set to, comes back as it was stored.
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
