/*
 * Robolectric tests of the widget's rendering and scheduling, and of the hand drawing done by
 * OverlayKim and Clock24. Host acts as a launcher holding one placed widget through the shadow
 * AppWidgetManager, and it reads the resulting views back. drawnImages and RecordingCanvas inspect
 * what was drawn. Preferences written through SPref persist within a test and feed the next
 * update, so each test stores what it needs before it creates or updates a Host.
 */
package com.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.atsdev.modernclockwidget.R;
import com.braridor.OverlayKim;
import com.funtion.SPref;
import com.view.Clock24;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ClockWidget44aTest {
	static final Context context = RuntimeEnvironment.getApplication();
	final SPref prefs = new SPref(context);

	/** One widget placed as a home screen places it. */
	static class Host {
		final AppWidgetManager manager = AppWidgetManager.getInstance(context);
		/**
		 * createWidget instantiates the provider and runs its onUpdate for the new id, so the
		 * widget is already drawn as soon as a Host exists.
		 */
		final int id = shadowOf(manager).createWidget(ClockWidget44a.class, R.layout.widget_clock);

		View view(int viewId) {
			// Returns the view inflated from the last RemoteViews applied to this id.
			return shadowOf(manager).getViewFor(id).findViewById(viewId);
		}

		Bitmap clock() {
			return ((BitmapDrawable) ((ImageView) view(R.id.widget_clock)).getDrawable()).getBitmap();
		}

		/** The update the main screen sends. */
		void update() {
			// An explicit intent to the provider carrying only this widget's id, the same shape as
			// the intent the widget's own alarm sends.
			context.sendBroadcast(new Intent(context, ClockWidget44a.class).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
			// The broadcast is delivered on the main looper, so idling the looper runs onUpdate
			// before the caller reads any views.
			shadowOf(Looper.getMainLooper()).idle();
		}

		String line(int viewId) {
			TextView line = (TextView) view(viewId);
			// Returns null for a line that isn't VISIBLE, so a caller can check visibility and
			// text with one assertion.
			return line.getVisibility() == View.VISIBLE ? line.getText().toString() : null;
		}
	}

	/** The images drawn on a bitmap, as Robolectric's canvas records them. */
	static int drawnImages(Bitmap bitmap) {
		// Each drawn image adds one entry containing the phrase, and splitting gives one more
		// piece than there are entries: for example, three draws give four pieces, hence the minus
		// one.
		return shadowOf(bitmap).getDescription().split("Bitmap scaled").length - 1;
	}

	/** Records the rotations and their pivots, which Canvas.rotate(degrees, x, y) passes through. */
	static class RecordingCanvas extends Canvas {
		final List<String> calls = new ArrayList<String>();

		RecordingCanvas(Bitmap bitmap) {
			super(bitmap);
		}

		@Override
		public void rotate(float degrees) {
			// Records the call instead of calling super, so the canvas matrix stays unchanged.
			// Degrees are rounded so the recorded strings compare exactly.
			calls.add("rotate " + Math.round(degrees));
		}

		@Override
		public void translate(float x, float y) {
			calls.add("translate " + Math.round(x) + "," + Math.round(y));
		}
	}

	@Test
	public void drawsTheStoredFaceAndNothingWhenItCantBeRead() {
		// With the default hand names, this face draws three images: the face, the hour hand and
		// the minute hand.
		prefs.putString("KeyFACE", "z14.png");
		Host host = new Host();
		assertEquals(3, drawnImages(host.clock()));
		// A face name with no image behind it. Zero draws means nothing is drawn at all, hands
		// included.
		prefs.putString("KeyFACE", "missing.png");
		host.update();
		assertEquals(0, drawnImages(host.clock()));
	}

	@Test
	public void eachToggleShowsOrHidesItsLine() {
		// Fixes the battery level so that the default-on battery line has a known text.
		shadowOf((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
		Host host = new Host();
		// With defaults, the date line is off, and the alarm line is hidden because no alarm clock
		// is set yet.
		assertEquals(null, host.line(R.id.widget_date));
		assertEquals(null, host.line(R.id.widget_alarm));
		assertEquals("80%", host.line(R.id.widget_battery));

		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// An alarm clock one hour ahead makes getNextAlarmClock non-null, so the alarm line can
		// show.
		alarms.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 3600000, null),
				PendingIntent.getBroadcast(context, 1, new Intent("alarm"), PendingIntent.FLAG_IMMUTABLE));
		prefs.putBoolean("KeySHOWDATE", true);
		prefs.putBoolean("KeySHOWPIN", false);
		host.update();
		assertTrue(host.line(R.id.widget_date).length() > 0);
		assertTrue(host.line(R.id.widget_alarm).length() > 0);
		assertEquals(null, host.line(R.id.widget_battery));

		// The alarm clock is still set, so only the toggle can be hiding the line now.
		prefs.putBoolean("KeySHOWALARM", false);
		host.update();
		assertEquals(null, host.line(R.id.widget_alarm));
	}

	@Test
	public void anUpdateSchedulesTheSameUpdateAtTheNextMinute() {
		// Taken before the update runs, so the next minute boundary must lie in (before, before +
		// 60000]; if before is exactly 12:00:00.000, the trigger is 12:01:00.000, the upper end.
		long before = System.currentTimeMillis();
		Host host = new Host();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		// The trigger lands on a whole minute of epoch time.
		assertEquals(0, alarm.getTriggerAtMs() % 60000);
		assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= before + 60000);
		assertTrue(shadowOf(alarm.operation).isImmutable());
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, intent.getAction());
		// The alarm sends back the same ids, so exactly the same widgets get redrawn.
		assertArrayEquals(new int[] { host.id }, intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
	}

	@Test
	public void handsTurnWithTheTimeAndTheClockShrinksToFitAboutItsCentre() {
		Calendar halfPastThree = Calendar.getInstance();
		halfPastThree.set(Calendar.HOUR_OF_DAY, 15);
		halfPastThree.set(Calendar.MINUTE, 30);
		RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		// The pivot (150, 150) is the centre of the 300-pixel square.
		new OverlayKim(context, "z1h.png", "z1m.png", 300).drawOverlay(canvas, 150, 150, halfPastThree);
		// Both hands pivot through translate, rotate, translate back. For 15:30, the hour angle is
		// 3 × 30 + 30 × 0.5 = 105 and the minute angle is 30 × 6 = 180.
		assertEquals("[translate 150,150, rotate 105, translate -150,-150, translate 150,150, rotate 180, translate -150,-150]",
				canvas.calls.toString());

		Clock24 clock = new Clock24(context);
		clock.loadImage("z1.png", 300);
		clock.setOverlay(new OverlayKim(context, "z1h.png", "z1m.png", 300));
		// A 300-pixel clock in a 150×200 box scales by min(150/300, 200/300) = 0.5 and is centred,
		// so the first pivot translate goes to (75, 100).
		clock.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		clock.layout(0, 0, 150, 200);
		canvas = new RecordingCanvas(Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888));
		clock.draw(canvas);
		assertTrue(shadowOf(canvas).getDescription().contains("scaled by (0.5,0.5)"));
		assertEquals("translate 75,100", canvas.calls.get(0));
	}

	@Test
	public void tickSetsTheHandsToTheTimeNow() {
		TimeZone zone = TimeZone.getDefault();
		// The same instant reads six hours later after the switch, so the hour angle changes by 6
		// × 30 = 180 degrees without the test having to wait.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		Clock24 clock = new Clock24(context);
		clock.loadImage("z1.png", 300);
		clock.setOverlay(new OverlayKim(context, "z1h.png", "z1m.png", 300));
		clock.layout(0, 0, 300, 300);
		// The phone moves six hours east while the clock runs.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+06:00"));
		RecordingCanvas before = new RecordingCanvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		clock.draw(before);
		// before is drawn after the switch yet must differ from after. That holds only if draw
		// uses a time taken earlier and tick replaces it; entry 1 is the hour hand's rotate.
		clock.tick();
		RecordingCanvas after = new RecordingCanvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		clock.draw(after);
		TimeZone.setDefault(zone);
		assertNotEquals(before.calls.get(1), after.calls.get(1));
	}
}
