/*
 * Contract for drawing hand overlays onto a canvas at a time.
 */
package com.braridor;

import android.graphics.Canvas;

import java.util.Calendar;

public interface OverlayDail {

	public void drawOverlay(final Canvas canvas, final int centerX, final int centerY, final Calendar calendar);
}
