/*
 * Stand-in for Picasso's Target (see Picasso.java): a() before loading, a(Bitmap) when loaded,
 * b() when the image can't be loaded.
 */
package it.sephiroth.android.library.picasso;

import android.graphics.Bitmap;

public interface Target {
	void a();

	void a(Bitmap bitmap);

	void b();
}
