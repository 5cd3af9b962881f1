/*
 * Stand-in for the app store's update check: it runs on the given executor, and this store knows
 * no newer version, so nothing is shown.
 */
package com.appstore;

import android.app.Activity;

import java.util.concurrent.Executor;

import net.sjava.advancedasynctask.AdvancedAsyncTaskCancelTimer;

public class CheckUpdate2 {

	public CheckUpdate2(Activity activity, AdvancedAsyncTaskCancelTimer cancelTimer) {
	}

	public void a(Executor executor, String... params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// No newer version is known here: nothing to tell the user.
			}
		});
	}
}
