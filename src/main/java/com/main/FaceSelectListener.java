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
	final MainActivity activity;
	private final MainActivity.ImageAdapter adapter;
	private final int position;

	FaceSelectListener(MainActivity main, MainActivity.ImageAdapter adapter, int position) {
		activity = main;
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
		Obj_Clock obj = activity.clocks.get(adapter.getSelectedId() - 1);
		if (obj != null) {
			activity.prefs.putInt("KeyFACEID", obj.getId());
			activity.prefs.putString("KeyFACE", obj.getFace());
			activity.prefs.putString("KeyHOUR", obj.getHour());
			activity.prefs.putString("KeyMINUTE", obj.getMinute());
			activity.prefs.putBoolean("KeyCHANGECLOCK", true);
		}
	}

	@Override
	public final void onAccept() {
		// Saves the tapped face, unless it is an id-0 filler; KeyCHANGECLOCK flags that the stored
		// face has changed.
		Obj_Clock obj = activity.clocks.get(position);
		if (obj != null && obj.getId() != 0) {
			activity.prefs.putInt("KeyFACEID", obj.getId());
			activity.prefs.putString("KeyFACE", obj.getFace());
			activity.prefs.putString("KeyHOUR", obj.getHour());
			activity.prefs.putString("KeyMINUTE", obj.getMinute());
			activity.prefs.putBoolean("KeyCHANGECLOCK", true);
		}
	}

	@Override
	public final void onFinish() {
		// Moves the "activated" label to the stored face, which onAccept has just set unless the
		// tapped cell is a filler. Then every ClockWidget44a instance is sent an update broadcast.
		adapter.setSelectedId(activity.prefs.getInt("KeyFACEID", 2));
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(activity.getBaseContext(), ClockWidget44a.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = AppWidgetManager.getInstance(activity.getApplication()).getAppWidgetIds(
				new ComponentName(activity.getApplication(), ClockWidget44a.class));
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		activity.getBaseContext().sendBroadcast(intent);
	}
}
