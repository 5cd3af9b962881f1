/*
 * Robolectric tests of the main screen, driving it through its views, dialogs and popup menu and
 * checking what lands in SPref. The helpers start an activity, fetch grid cells straight from the
 * adapter, tap a cell and answer the dialog that opens, and read labels; Start reuses them.
 * Preferences persist across the several start calls within one test, and the restore and language
 * tests depend on that.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.atc.libapp.R;
import com.data.ComonApp;
import com.funtion.SPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Parallel arrays: index 0 is the date, 1 the next alarm and 2 the battery, as the French
	 * labels in the language test show.
	 */
	static final int[] toggles = { R.id.toggleDate, R.id.toggle_alarm, R.id.toggle_weather };
	static final int[] labels = { R.id.txt_toggle_date, R.id.txt_toggle_alarm, R.id.txt_toggle_weather };
	final SPref prefs = new SPref(RuntimeEnvironment.getApplication());

	static MainActivity start() {
		// setup runs create, start, postCreate, resume and visible, so the views exist and are
		// shown.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static View cell(MainActivity activity, int position) {
		GridView grid = activity.findViewById(R.id.gridView1);
		// Asks the adapter for a fresh view for the position instead of reading an on-screen
		// child, so cells outside the visible area can be checked too.
		return grid.getAdapter().getView(position, null, grid);
	}

	static int label(MainActivity activity, int position) {
		return cell(activity, position).findViewById(R.id.textView1).getVisibility();
	}

	static AlertDialog tapAndAnswer(MainActivity activity, int position, int button) {
		((GridView) activity.findViewById(R.id.gridView1)).performItemClick(null, position, position);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Dialog dismissal and its callbacks are delivered through the main looper, so idling it
		// lets them run before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void assertStoredFace(String face) {
		// Compares the id and the three names as one string, so a mismatch shows all four values
		// at once. A 0 or null marks a value that was never stored.
		assertEquals(face, prefs.getInt("KeyFACEID", 0) + " " + prefs.getString("KeyFACE", null) + " "
				+ prefs.getString("KeyHOUR", null) + " " + prefs.getString("KeyMINUTE", null));
		// KeyCHANGECLOCK must be true after every stored face, whether it was accepted or
		// cancelled.
		assertTrue(prefs.getBoolean("KeyCHANGECLOCK", false));
	}

	@Test
	public void gridShowsThirtyFacesSixFillersAndActivatesTheSavedId() {
		// Id 5 is expected to activate position 4, so a stored id is one more than its grid
		// position.
		prefs.putInt("KeyFACEID", 5);
		MainActivity activity = start();
		// 36 cells: 30 faces at positions 0 to 29, then 6 fillers at positions 30 to 35 whose hand
		// image is GONE.
		assertEquals(36, ((GridView) activity.findViewById(R.id.gridView1)).getAdapter().getCount());
		for (int i = 0; i < 36; i++) {
			assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE, label(activity, i));
			ImageView hand = cell(activity, i).findViewById(R.id.image_hand_view);
			assertEquals(i < 30 ? View.VISIBLE : View.GONE, hand.getVisibility());
		}
		assertEquals("ACTIVATED", ((TextView) cell(activity, 4).findViewById(R.id.textView1)).getText());
		assertTrue(((ImageView) cell(activity, 0).findViewById(R.id.image_hand_view)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void startClearsTheResetKey() {
		prefs.putString(ComonApp.resetKey, "old");
		start();
		assertEquals("", prefs.getString(ComonApp.resetKey, null));
	}

	@Test
	public void acceptingAFaceStoresItMovesTheLabelAndRedrawsThePlacedWidget() {
		ClockWidget44aTest.Host host = new ClockWidget44aTest.Host();
		Bitmap before = host.clock();
		MainActivity activity = start();
		// With nothing stored, position 1 (id 2) is active, which matches the widget's default
		// face z29.png.
		assertEquals(View.VISIBLE, label(activity, 1));

		assertFalse(tapAndAnswer(activity, 4, DialogInterface.BUTTON_POSITIVE).isShowing());
		assertStoredFace("5 z14.png z7h.png z7m.png");
		assertEquals(View.VISIBLE, label(activity, 4));
		assertEquals(View.INVISIBLE, label(activity, 1));
		// A new bitmap object shows the widget was redrawn; its pixels are checked only through
		// the count of drawn images.
		assertNotSame(before, host.clock());
		assertEquals(3, ClockWidget44aTest.drawnImages(host.clock()));
	}

	@Test
	public void cancellingReSavesTheSelectedFace() {
		prefs.putInt("KeyFACEID", 7);
		MainActivity activity = start();
		// Cancel on position 10 re-stores the active id 7 with its names, leaves position 6
		// labelled and sets KeyCHANGECLOCK.
		tapAndAnswer(activity, 10, DialogInterface.BUTTON_NEGATIVE);
		assertStoredFace("7 z1.png z1h.png z1m.png");
		assertEquals(View.VISIBLE, label(activity, 6));
	}

	@Test
	public void acceptingAFillerKeepsTheSelectedFaceSoALaterCancelStillWorks() {
		MainActivity activity = start();
		// Position 30 is the first filler. Accepting it must not activate it or clear the active
		// id 2.
		tapAndAnswer(activity, 30, DialogInterface.BUTTON_POSITIVE);
		assertEquals(View.INVISIBLE, label(activity, 31));
		assertEquals(View.VISIBLE, label(activity, 1));
		// This cancel re-stores id 2, which proves the filler never replaced the selected face.
		tapAndAnswer(activity, 3, DialogInterface.BUTTON_NEGATIVE);
		assertStoredFace("2 z29.png z29h.png z29m.png");
	}

	@Test
	public void tappingAToggleLabelFlipsItStoresItAndTheNextStartRestoresIt() {
		String[] keys = { "KeySHOWDATE", "KeySHOWALARM", "KeySHOWPIN" };
		MainActivity activity = start();
		for (int i = 0; i < 3; i++) {
			// The date toggle starts off, and the alarm and battery toggles start on.
			boolean byDefault = i > 0;
			assertEquals(byDefault, ((ToggleButton) activity.findViewById(toggles[i])).isChecked());
			// Tapping the label, not the ToggleButton itself, is expected to flip and store the
			// setting.
			activity.findViewById(labels[i]).performClick();
			assertEquals(!byDefault, prefs.getBoolean(keys[i], byDefault));
			// A fresh start reads the stored value back into the toggle.
			assertEquals(!byDefault, ((ToggleButton) start().findViewById(toggles[i])).isChecked());
		}
	}

	@Test
	public void backOpensOneExitDialogAndYesFinishes() {
		MainActivity activity = start();
		// true means the back key was consumed, so the activity does not finish on its own.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// No closes the dialog and leaves the activity running.
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second back press shows the same dialog object rather than creating a new one.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void recommendButtonOpensAppActivity() {
		MainActivity activity = start();
		((ViewGroup) activity.findViewById(R.id.btn_control_more_50).getParent()).getChildAt(1).performClick();
		assertEquals(AppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void choosingFrenchInSettingsTranslatesTheToggleLabels() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_control_more_50).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's listener directly with its single item, Settings.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
		// Item 2 is Français, so fr is stored and applied. The assertions expect the already open
		// screen's labels in French.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("Afficher la date", text(activity, R.id.txt_toggle_date));
		assertEquals("Afficher la prochaine alarme", text(activity, R.id.txt_toggle_alarm));
		assertEquals("Afficher la batterie", text(activity, R.id.txt_toggle_weather));
	}

	@Test
	public void aMainScreenStartsInTheStoredLanguage() {
		// Stored before start, so the activity reads it while it creates its views.
		prefs.putString("KeyLANGUAGE", "fr");
		assertEquals("Afficher la date", text(start(), R.id.txt_toggle_date));
	}
}
