/*
 * Stand-in for Picasso's request builder (see Picasso.java): placeholder, resize, centre inside,
 * priority, then the load into an ImageView or a Target.
 */
package it.sephiroth.android.library.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RequestCreator {
	private final Picasso picasso;
	private final String name;
	private int placeholderResId;
	private int width;
	private int height;
	private boolean centerInside;

	RequestCreator(Picasso picasso, String name) {
		this.picasso = picasso;
		this.name = name;
	}

	public RequestCreator a(int placeholderResId) {
		this.placeholderResId = placeholderResId;
		return this;
	}

	/**
	 * Picasso rejects a negative size; this stub accepts any value and skips resizing unless both
	 * sides are positive.
	 */
	public RequestCreator a(int width, int height) {
		this.width = width;
		this.height = height;
		return this;
	}

	/** Keeps the whole image inside the resize size, with its aspect ratio. */
	public RequestCreator b() {
		// Picasso refuses centerInside without a resize; here the flag is only ignored when no
		// size is set.
		centerInside = true;
		return this;
	}

	/** Loads run at once, so the priority changes nothing. */
	public RequestCreator a(Picasso.Priority priority) {
		return this;
	}

	/** Shows the placeholder, then the image; when it can't be read, the placeholder stays. */
	public void a(ImageView view) {
		if (placeholderResId != 0)
			view.setImageResource(placeholderResId);
		Bitmap bitmap = load();
		if (bitmap != null)
			view.setImageBitmap(bitmap);
	}

	public void a(Target target) {
		target.a();
		Bitmap bitmap = load();
		if (bitmap == null)
			target.b();
		else
			target.a(bitmap);
	}

	private Bitmap load() {
		Bitmap bitmap;
		try (InputStream in = picasso.context.getAssets().open(name)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null)
			return null;
		if (width > 0 && height > 0) {
			float scaleX = (float) width / bitmap.getWidth();
			float scaleY = (float) height / bitmap.getHeight();
			if (centerInside)
				scaleX = scaleY = Math.min(scaleX, scaleY);
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleX),
					Math.round(bitmap.getHeight() * scaleY), true);
		}
		picasso.cache.put(name, bitmap);
		return bitmap;
	}
}
