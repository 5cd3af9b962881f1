package com.main;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.data.Obj_Clock;
import com.dialog.Dialog_Setup;

/**
 * Callbacks from the setup dialog for one tapped grid position.
 */
class FaceSelectListener implements Dialog_Setup.ReadyListener {
	final MainActivity outer;
	private final MainActivity.ImageAdapter adapter;
	private final int position;

	FaceSelectListener(MainActivity main, MainActivity.ImageAdapter adapter, int position) {
		outer = main;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onDismiss() {

	}

	@Override
	public final void onCancel() {
		// Re-saves the currently selected face, found by id minus one. This relies on clocks
		// holding id n at index n-1.
		Obj_Clock obj = outer.clocks.get(adapter.getSelectedId() - 1);
		if (obj != null) {
			outer.prefs.putInt("KeyFACEID", obj.getId());
			outer.prefs.putString("KeyFACE", obj.getFace());
			outer.prefs.putString("KeyHOUR", obj.getHour());
			outer.prefs.putString("KeyMINUTE", obj.getMinute());
			outer.prefs.putBoolean("KeyCHANGECLOCK", true);
		}
	}

	@Override
	public final void onAccept() {
		// Saves the tapped face, unless it is an id-0 filler; KeyCHANGECLOCK flags that the stored
		// face has changed.
		Obj_Clock obj = outer.clocks.get(position);
		if (obj != null && obj.getId() != 0) {
			outer.prefs.putInt("KeyFACEID", obj.getId());
			outer.prefs.putString("KeyFACE", obj.getFace());
			outer.prefs.putString("KeyHOUR", obj.getHour());
			outer.prefs.putString("KeyMINUTE", obj.getMinute());
			outer.prefs.putBoolean("KeyCHANGECLOCK", true);
		}
	}

	@Override
	public final void onFinish() {
		// Moves the "activated" label to the stored face, which onAccept has just set unless the
		// tapped cell is a filler. Then every ClockWidget44a instance is sent an update broadcast.
		adapter.setSelectedId(outer.prefs.getInt("KeyFACEID", 2));
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(outer.getBaseContext(), ClockWidget44a.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(outer.getApplication()).getAppWidgetIds(
				new ComponentName(outer.getApplication(), ClockWidget44a.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		outer.getBaseContext().sendBroadcast(intent);
	}
}
