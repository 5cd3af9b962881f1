/*
 * A runnable harness that asserts nothing. It launches the activity named by the manifest's launch
 * intent, places one widget, and prints the toggles, the active cell and the widget's clock and
 * lines. It reuses the helpers of MainActivityTest and ClockWidget44aTest, so their view ids and
 * conventions apply. The language and the battery level are set before anything starts, because
 * both are read during start-up.
 */
package com.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.atc.libapp.R;
import com.funtion.SPref;
import com.funtion.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a device would: the manifest's launcher activity, and one placed widget. Prints
 * what they show. Run it with mvn -B test -Dtest=Start; -Dlanguage=fr starts it as if French had
 * been chosen in an earlier session.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The language property is written under the key Dialog_Setting uses, so the main screen
		// starts in it as it would after an earlier choice.
		if (System.getProperty("language") != null)
			new SPref(app).putString(SettingManager.KEY_LANGUAGE, System.getProperty("language"));
		// The device's battery, which the widget's third line shows.
		shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
				.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 75);

		// getLaunchIntentForPackage resolves the manifest's launcher activity. It returns null
		// when there is none, and the next line then fails.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher activity isn't a MainActivity,
		// since the printing below needs its views and clocks list.
		MainActivity main = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(MainActivity.class), launch).setup().get();
		System.out.println("Main screen: " + main.getTitle());
		for (int i = 0; i < 3; i++)
			System.out.println("  [" + (((ToggleButton) main.findViewById(MainActivityTest.toggles[i])).isChecked() ? "on" : "off") + "] "
					+ MainActivityTest.text(main, MainActivityTest.labels[i]));
		// Only the active cell's label is VISIBLE, so normally a single cell prints, numbered from
		// 1.
		for (int i = 0; i < main.clocks.size(); i++)
			if (MainActivityTest.label(main, i) == View.VISIBLE)
				System.out.println("  cell " + (i + 1) + " of " + main.clocks.size() + ": "
						+ ((TextView) MainActivityTest.cell(main, i).findViewById(R.id.textView1)).getText());

		ClockWidget44aTest.Host widget = new ClockWidget44aTest.Host();
		// clock() reads the image view's current bitmap each time it is called, so both sizes and
		// the count come from the same drawing.
		System.out.println("Widget " + widget.id + ": clock " + widget.clock().getWidth() + "x" + widget.clock().getHeight()
				+ " with " + ClockWidget44aTest.drawnImages(widget.clock()) + " images (face, hour hand, minute hand)");
		String[] names = { "date", "next alarm", "battery" };
		int[] lines = { R.id.widget_date, R.id.widget_alarm, R.id.widget_battery };
		for (int i = 0; i < 3; i++) {
			String line = widget.line(lines[i]);
			System.out.println("  " + names[i] + ": " + (line == null ? "(hidden)" : line));
		}
	}
}
