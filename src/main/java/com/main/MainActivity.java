/*
 * Main screen that fills clocks with the selectable faces, shows them in a grid through
 * ImageAdapter, and opens a Dialog_Setup with a FaceSelectListener when a cell is tapped. The face
 * list, the prefs store and imageSize are shared: FaceSelectListener reads clocks and writes the
 * chosen face into prefs, and ImageAdapter's constructor sets imageSize before getView uses it.
 * Three toggles save display flags to prefs, a button opens the settings menu, and the back key
 * shows an exit dialog. clocks must be filled and prefs created before the adapter is built,
 * because its initial selection is read from prefs.
 */
package com.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ads.AdsBanner;
import com.ads.MCControl;
import com.appstore.CheckUpdate2;
import com.atc.libapp.R;
import com.data.ComonApp;
import com.data.Obj_Clock;
import com.dialog.Dialog_Exit;
import com.dialog.Dialog_ListSelector;
import com.dialog.Dialog_Setting;
import com.dialog.Dialog_Setup;
import com.funtion.LanguageSetting;
import com.funtion.MainActivityFuns;
import com.funtion.SPref;
import com.funtion.SettingManager;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import net.sjava.advancedasynctask.AdvancedAsyncTask;
import net.sjava.advancedasynctask.AdvancedAsyncTaskCancelTimer;

public class MainActivity extends Activity {

	/**
	 * Grid order is list order. getView and FaceSelectListener.onAccept both index this list by
	 * grid position, so reordering entries changes which face a tap selects.
	 */
	List<Obj_Clock> clocks = new ArrayList<Obj_Clock>();
	/**
	 * Created in onCreate and also used by FaceSelectListener, which writes the chosen face's keys
	 * here.
	 */
	SPref prefs;
	Dialog_Exit exitDialog;
	Dialog_Setup setupDialog;
	Dialog_ListSelector listSelectorDialog;
	/**
	 * Zero until an ImageAdapter is constructed. The constructor sets it from R.dimen.image_size,
	 * and getView sizes every image request with it.
	 */
	int imageSize;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MCControl.init(this);
		SettingManager.load(this);
		LanguageSetting.apply(this);
		setContentView(R.layout.activity_main);

		// The first argument runs 1 to 30 in list order, so entry n sits at index n - 1.
		// FaceSelectListener.onCancel relies on this when it reads index getSelectedId() - 1.
		clocks.add(new Obj_Clock(1, "z25.png", "z25h.png", "z25m.png"));
		clocks.add(new Obj_Clock(2, "z29.png", "z29h.png", "z29m.png"));
		// Several faces reuse another face's hand images; this one shares z25h/z25m with the first
		// entry.
		clocks.add(new Obj_Clock(3, "z26.png", "z25h.png", "z25m.png"));
		clocks.add(new Obj_Clock(4, "z27.png", "z27h.png", "z27m.png"));
		clocks.add(new Obj_Clock(5, "z14.png", "z7h.png", "z7m.png"));
		clocks.add(new Obj_Clock(6, "z22.png", "z12h.png", "z12m.png"));
		clocks.add(new Obj_Clock(7, "z1.png", "z1h.png", "z1m.png"));
		clocks.add(new Obj_Clock(8, "z2.png", "z2h.png", "z2m.png"));
		clocks.add(new Obj_Clock(9, "z30.png", "z30h.png", "z30m.png"));
		clocks.add(new Obj_Clock(10, "z23.png", "z23h.png", "z23m.png"));
		clocks.add(new Obj_Clock(11, "z10.png", "z10h.png", "z10m.png"));
		clocks.add(new Obj_Clock(12, "z18.png", "z18h.png", "z18m.png"));
		clocks.add(new Obj_Clock(13, "z20.png", "z20h.png", "z20m.png"));
		clocks.add(new Obj_Clock(14, "z21.png", "z21h.png", "z21m.png"));
		clocks.add(new Obj_Clock(15, "z8.png", "z7h.png", "z7m.png"));
		clocks.add(new Obj_Clock(16, "z3.png", "z3h.png", "z3m.png"));
		clocks.add(new Obj_Clock(17, "z3a.png", "z3ah.png", "z3am.png"));
		clocks.add(new Obj_Clock(18, "z3b.png", "z3ah.png", "z3am.png"));
		clocks.add(new Obj_Clock(19, "z4.png", "z4h.png", "z4m.png"));
		clocks.add(new Obj_Clock(20, "z5.png", "z5h.png", "z5m.png"));
		clocks.add(new Obj_Clock(21, "z6.png", "z6h.png", "z6m.png"));
		clocks.add(new Obj_Clock(22, "z7.png", "z7h.png", "z7m.png"));
		clocks.add(new Obj_Clock(23, "z9.png", "z9h.png", "z9m.png"));
		clocks.add(new Obj_Clock(24, "z11.png", "z11h.png", "z11m.png"));
		clocks.add(new Obj_Clock(25, "z12.png", "z12h.png", "z12m.png"));
		clocks.add(new Obj_Clock(26, "z13.png", "z6h.png", "z6m.png"));
		clocks.add(new Obj_Clock(27, "z15.png", "z22h.png", "z22m.png"));
		clocks.add(new Obj_Clock(28, "z24.png", "z24h.png", "z24m.png"));
		clocks.add(new Obj_Clock(29, "z19.png", "z19h.png", "z19m.png"));
		clocks.add(new Obj_Clock(30, "z28.png", "z24h.png", "z24m.png"));
		// Six filler cells with number 0 and empty hand names. getView hides their hand view, and
		// onAccept ignores them.
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		clocks.add(new Obj_Clock(0, "clock_coming.png", "", ""));
		// Must exist before the adapter is set up, because setSelectedId reads KeyFACEID. The
		// default of 2 matches the adapter's own initial selectedId.
		prefs = new SPref(getBaseContext());
		GridView grid = (GridView) findViewById(R.id.gridView1);
		// clocks was filled just above, so this branch always installs the adapter and the click
		// listener.
		if (clocks != null && clocks.size() != 0) {
			ImageAdapter ia = new ImageAdapter(this);
			ia.setSelectedId(prefs.getInt("KeyFACEID", 2));
			grid.setAdapter(ia);
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
					// A new listener is made per tap, carrying the tapped position.
					// parent.getAdapter() is the ImageAdapter installed above.
					setupDialog = new Dialog_Setup(MainActivity.this, new FaceSelectListener(MainActivity.this, (ImageAdapter) parent
							.getAdapter(), position));
					setupDialog.show();
				}
			});
		}
		final ToggleButton tBdate = (ToggleButton) findViewById(R.id.toggleDate);
		final TextView toggleDateDes = (TextView) findViewById(R.id.txt_toggle_date);
		// Date display defaults to off, while the alarm and battery toggles below default to on.
		tBdate.setChecked(prefs.getBoolean("KeySHOWDATE", false));
		// Tapping the description flips the toggle, which fires the checked listener below, so
		// both paths save the preference.
		toggleDateDes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tBdate.setChecked(!tBdate.isChecked());
			}
		});
		tBdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				prefs.putBoolean("KeySHOWDATE", checked);
			}
		});

		final ToggleButton tBalarm = (ToggleButton) findViewById(R.id.toggle_alarm);
		TextView toggle_alarm_desc = (TextView) findViewById(R.id.txt_toggle_alarm);
		tBalarm.setChecked(prefs.getBoolean("KeySHOWALARM", true));
		toggle_alarm_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tBalarm.setChecked(!tBalarm.isChecked());
			}
		});
		tBalarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.putBoolean("KeySHOWALARM", isChecked);
			}
		});

		// The toggle and label with weather ids control the battery flag.
		final ToggleButton tBBattery = (ToggleButton) findViewById(R.id.toggle_weather);
		TextView toggle_battery_desc = (TextView) findViewById(R.id.txt_toggle_weather);
		// The battery toggle is stored under "KeySHOWPIN", with a default of true.
		tBBattery.setChecked(prefs.getBoolean("KeySHOWPIN", true));
		toggle_battery_desc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tBBattery.setChecked(!tBBattery.isChecked());
			}
		});
		tBBattery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				prefs.putBoolean("KeySHOWPIN", isChecked);
			}
		});

		Button btnsetting = (Button) findViewById(R.id.btn_control_more_50);
		btnsetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(v);
			}
		});

		// On each creation, an empty string is stored under ComonApp.resetKey through a second
		// SPref on the activity context.
		new SPref(this).putString(ComonApp.resetKey, "");
		AdsBanner bannerAds = (AdsBanner) findViewById(R.id.bannerAds);
		// Both callbacks are empty, so the banner showing or hiding triggers nothing else.
		bannerAds.setAdsListener(new AdsBannerListener() {

			@Override
			public void onAdsGone() {

			}

			@Override
			public void onAdsShow() {

			}
		});
		bannerAds.loadAds();

		CheckUpdate2 checkUpdate2 = new CheckUpdate2(this, new AdvancedAsyncTaskCancelTimer());
		checkUpdate2.a(AdvancedAsyncTask.b(), new String[] { "" });
	}

	/**
	 * The View parameter lets it be bound as a click handler, and it is not read.
	 */
	public void onRecomandClick(View v) {
		startActivity(new Intent(MainActivity.this, AppActivity.class));
	}

	/**
	 * Non-static, so it reads the activity's clocks and writes the activity's imageSize.
	 * selectedId decides which cell shows the activated label.
	 */
	public class ImageAdapter extends BaseAdapter {

		final List<String> entries = Collections.synchronizedList(new LinkedList<String>());
		Activity activity;
		/**
		 * Holds a face number, not a grid position, and getView compares it with obj.getId().
		 */
		private int selectedId = 2;

		public final int getSelectedId() {
			return selectedId;
		}

		public final void setSelectedId(int i) {
			selectedId = i;
		}

		public ImageAdapter(Activity activity) {
			this.activity = activity;
			imageSize = activity.getResources().getDimensionPixelOffset(R.dimen.image_size);
		}

		@Override
		public int getCount() {
			return clocks.size();
		}

		/**
		 * Always null, so callers use clocks.get(position) directly, as getView and
		 * FaceSelectListener do.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Ids equal positions, so the id passed to onItemClick equals its position.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, ViewGroup parent) {
			ViewHolder holder;
			final View view;
			// View-holder pattern: a fresh cell is inflated once and its child lookups are cached
			// in the tag, and a recycled cell reuses that holder.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.list_item, parent, false);
				assert view != null;
				holder = new ViewHolder();
				holder.faceView = (ImageView) view.findViewById(R.id.image_view);
				holder.overlayView = (ImageView) view.findViewById(R.id.image_hand_view);
				holder.labelView = (TextView) view.findViewById(R.id.textView1);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();

			}
			Obj_Clock obj = clocks.get(position);

			// Loaded on every bind because a recycled cell still holds the image of the cell it
			// last showed.
			Picasso.a(activity).a(obj.getFace()).a(R.color.transparent_color).a(imageSize, imageSize).b().a(holder.faceView);

			// Visibility is reset both ways because cells are recycled between real faces and
			// fillers. A real face shows only its hour image over the face, and a filler drops the
			// overlay with GONE.
			if (obj.getId() != 0) {
				if (holder.overlayView.getVisibility() != View.VISIBLE) {
					holder.overlayView.setVisibility(View.VISIBLE);
				}
				Picasso.a(activity).a(obj.getHour()).a(R.drawable.transparent_color).a(imageSize, imageSize).b()
						.a(holder.overlayView);
			} else {
				if (holder.overlayView.getVisibility() != View.GONE) {
					holder.overlayView.setVisibility(View.GONE);
				}
			}

			// The text is set on every bind and only visibility varies. INVISIBLE keeps the
			// label's space, so labelled and unlabelled cells keep the same layout.
			String name = getString(R.string.activated).toUpperCase(Locale.US);
			holder.labelView.setText(name);
			// For example, with KeyFACEID 5 only the cell at index 4 shows the label. Fillers
			// match only if selectedId is 0.
			if (obj.getId() == selectedId) {
				holder.labelView.setVisibility(View.VISIBLE);
			} else {
				holder.labelView.setVisibility(View.INVISIBLE);
			}

			return view;
		}

		class ViewHolder {
			TextView labelView;
			ImageView faceView, overlayView;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog instead of leaving the activity. The dialog is created once
		// and reused, and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitDialog == null)
				exitDialog = new Dialog_Exit(MainActivity.this);
			exitDialog.show();
			return true;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	public void showMenu(View v) {
		// When settings change, the three toggle descriptions reload their strings from resources.
		// A NullPointerException from a missing view is swallowed, leaving the remaining labels
		// unchanged.
		MainActivityFuns.showMenu(this, v, new Dialog_Setting.ReadyListener() {

			@Override
			public final void onSettingChanged() {
				try {
					((TextView) findViewById(R.id.txt_toggle_alarm)).setText(R.string.txt_alarm_function);
					((TextView) findViewById(R.id.txt_toggle_date)).setText(R.string.mode_date);
					((TextView) findViewById(R.id.txt_toggle_weather)).setText(R.string.mode_pin);
				} catch (NullPointerException e) {

				}
			}
		});
	}
}
