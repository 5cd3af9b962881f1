/*
 * Draws hour and minute hand images onto a canvas, rotated to match a given time. The constructor
 * starts two image loads, and their callbacks fill the bitmap fields later. Until a bitmap
 * arrives, drawOverlay skips that hand. Both angles are recomputed from the calendar on every
 * draw.
 */
package com.braridor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.Target;

import java.util.Calendar;

public class OverlayKim implements OverlayDail {

	private Bitmap hourBitmap;
	private Bitmap minuteBitmap;
	private float hourAngle;
	private float minuteAngle;
	private boolean showSeconds;

	public OverlayKim(Context context, String hourKim, String minuteKim, int imageSize) {

		// Only the bitmap callback acts. If it never runs, hourBitmap stays null and the hour hand
		// is not drawn.
		Picasso.a(context).a(hourKim).a(imageSize, imageSize).a(new Target() {
			@Override
			public void a() {

			}

			@Override
			public void a(final Bitmap bitmap) {
				OverlayKim.this.hourBitmap = bitmap;

			}

			@Override
			public void b() {

			}
		});

		Picasso.a(context).a(minuteKim).a(imageSize, imageSize).a(new Target() {
			@Override
			public void a() {

			}

			@Override
			public void a(final Bitmap bitmap) {
				OverlayKim.this.minuteBitmap = bitmap;

			}

			@Override
			public void b() {

			}
		});
	}

	@Override
	public final void drawOverlay(final Canvas canvas, final int centerX, final int centerY, final Calendar calendar) {
		try {

			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);

			// Find angle at which to rotate hands
			hourAngle = (hour / 12f * 360) % 360 + (minute / 60f * 360) / 12f;
			// For example, 15:30 gives hourAngle 450 % 360 + 180 / 12 = 105 and minuteAngle 180.
			// When showSeconds is set, the seconds term adds up to 6 degrees, such as 3 at 30
			// seconds.
			minuteAngle = (minute / 60f * 360) + (showSeconds ? (second / 60f * 360) / 60f : 0f);

			// hour
			canvas.save();
			// The image is drawn unscaled at the canvas origin and turned about (centerX,
			// centerY). save/restore keeps this rotation from reaching the minute hand or any
			// later drawing.
			canvas.rotate(hourAngle, centerX, centerY);
			if (hourBitmap != null)
				canvas.drawBitmap(hourBitmap, 0, 0, null);
			canvas.restore();
			// minute
			canvas.save();
			canvas.rotate(minuteAngle, centerX, centerY);
			if (minuteBitmap != null)
				canvas.drawBitmap(minuteBitmap, 0, 0, null);
			canvas.restore();

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public final void hideSeconds() {
		showSeconds = false;
	}

}
