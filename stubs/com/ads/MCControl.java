/*
 * Stand-in for the ad service's set-up: there is no ad network here, so there is nothing to set up.
 */
package com.ads;

import android.app.Activity;

public class MCControl {

	public static void init(Activity activity) {
	}
}
