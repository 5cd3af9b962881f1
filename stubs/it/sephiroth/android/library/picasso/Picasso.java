/*
 * Stand-in for the Picasso image loader (it.sephiroth.android.library.picasso), with only the
 * short member names the app calls. It decodes the named file from the app's assets, synchronously.
 */
package it.sephiroth.android.library.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class Picasso {

	public enum Priority {
		HIGH
	}

	/** Bitmaps by file name, the last one loaded under each. */
	public static class Cache {
		private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

		public synchronized Bitmap a(String name) {
			return bitmaps.get(name);
		}

		synchronized void put(String name, Bitmap bitmap) {
			bitmaps.put(name, bitmap);
		}
	}

	private static Picasso loader;
	final Context context;
	final Cache cache = new Cache();

	private Picasso(Context context) {
		this.context = context;
	}

	/** The one loader of the application. */
	public static synchronized Picasso a(Context context) {
		Context app = context.getApplicationContext();
		// Picasso keeps its first instance for good; this stub makes a new one, with an empty
		// cache, whenever the application context differs.
		if (loader == null || loader.context != app)
			loader = new Picasso(app);
		return loader;
	}

	public Cache a() {
		return cache;
	}

	public RequestCreator a(String name) {
		return new RequestCreator(this, name);
	}
}
