/*
 * Stand-in for the AdvancedAsyncTask library: only its shared background executor.
 */
package net.sjava.advancedasynctask;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class AdvancedAsyncTask {

	public static Executor b() {
		return AsyncTask.THREAD_POOL_EXECUTOR;
	}
}
