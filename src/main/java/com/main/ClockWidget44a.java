/*
 * Renders the whole widget on each update broadcast. It draws an off-screen Clock24 into a bitmap,
 * fills the three text lines, pushes one RemoteViews to every id it is given, and then arms an
 * alarm that sends the same broadcast at the next minute. Every setting is read from SPref keys
 * that the main screen writes, and they are read afresh on each update, so a change shows at the
 * next update.
 */
package com.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.atsdev.modernclockwidget.R;
import com.braridor.OverlayKim;
import com.funtion.SPref;
import com.view.Clock24;

import java.util.Date;

/**
 * The 4x4 home-screen clock: the face chosen on the main screen with its hands at the current
 * time, and the date, next alarm and battery lines that the main screen's toggles turn on.
 */
public class ClockWidget44a extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		SPref prefs = new SPref(context);
		// Without a stored face, the main screen's default, id 2.
		String face = prefs.getString("KeyFACE", "z29.png");
		String hour = prefs.getString("KeyHOUR", "z29h.png");
		String minute = prefs.getString("KeyMINUTE", "z29m.png");
		// One square side in pixels, used for the image load, the measure, the layout and the
		// bitmap, so the drawn clock fills the bitmap exactly.
		int size = context.getResources().getDimensionPixelSize(R.dimen.image_size);

		Clock24 clock = new Clock24(context);
		clock.loadImage(face, size);
		clock.setOverlay(new OverlayKim(context, hour, minute, size));
		// tick moves the hands to the current time. The tests show that a drawn clock otherwise
		// keeps the time it last took.
		clock.tick();
		// A view that is never attached to a window has to be measured and laid out by hand, or it
		// draws at zero size.
		int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
		clock.measure(spec, spec);
		clock.layout(0, 0, size, size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		clock.draw(new Canvas(bitmap));

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_clock);
		views.setImageViewBitmap(R.id.widget_clock, bitmap);
		// The date line defaults to off, while the alarm and battery lines default to on, matching
		// the main screen's toggles.
		setLine(views, R.id.widget_date, prefs.getBoolean("KeySHOWDATE", false),
				DateFormat.getDateFormat(context).format(new Date()));

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		AlarmManager.AlarmClockInfo next = alarms.getNextAlarmClock();
		// The alarm line shows only when its toggle is on and a system alarm clock is set. The
		// ternary keeps getTriggerTime from being called on a null next.
		setLine(views, R.id.widget_alarm, prefs.getBoolean("KeySHOWALARM", true) && next != null,
				next == null ? "" : DateFormat.getTimeFormat(context).format(new Date(next.getTriggerTime())));

		BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		// Battery capacity is the percentage the system reports; for example, 80 shows as 80%.
		setLine(views, R.id.widget_battery, prefs.getBoolean("KeySHOWPIN", true),
				battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) + "%");
		appWidgetManager.updateAppWidget(appWidgetIds, views);

		// The same update again at the start of the next minute, so the hands follow the time.
		Intent intent = new Intent(context, ClockWidget44a.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		long now = System.currentTimeMillis();
		// Rounds down to the current minute and adds one: at 12:00:42.500 the remainder is 42500
		// ms, so the alarm fires at exactly 12:01:00.000. RTC does not wake a sleeping device.
		// Reusing request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time,
		// so each set replaces the previous alarm rather than adding another.
		alarms.set(AlarmManager.RTC, now - now % 60000 + 60000, PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	private static void setLine(RemoteViews views, int id, boolean shown, String text) {
		// GONE takes no space in the layout, so a hidden line leaves no gap.
		views.setViewVisibility(id, shown ? View.VISIBLE : View.GONE);
		// The text is set even on a hidden line, so the view always holds the latest value.
		views.setTextViewText(id, text);
	}
}
