/*
 * Builds the overflow menu on demand. Each tap on its item opens a new Dialog_Setting that reports
 * back to the given listener.
 */
package com.funtion;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.atc.libapp.R;
import com.dialog.Dialog_Setting;

public class MainActivityFuns {

	/**
	 * A menu on the anchor whose one item, Settings, opens the settings dialog.
	 */
	public static void showMenu(final Activity activity, View anchor, final Dialog_Setting.ReadyListener listener) {
		PopupMenu menu = new PopupMenu(activity, anchor);
		// The item gets no id, and the listener ignores which item was tapped, so any further item
		// added here would also open the settings.
		menu.getMenu().add(R.string.settings);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				new Dialog_Setting(activity, listener).show();
				return true;
			}
		});
		menu.show();
	}
}
