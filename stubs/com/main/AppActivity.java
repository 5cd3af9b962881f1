/*
 * Stand-in for the recommended-apps screen, whose list comes from an ad service that isn't here.
 */
package com.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.atc.libapp.R;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.recommended);
		TextView text = new TextView(this);
		text.setText(R.string.no_apps);
		setContentView(text);
	}
}
