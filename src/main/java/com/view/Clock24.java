/*
 * Draws a clock face: a bitmap fetched by path through Picasso, then each OverlayDail in the list
 * and a single OverlayKim drawn over it for the time held in calendar. loadImage sets both minimum
 * sizes to the requested size, and onMeasure and onDraw use them to shrink the view and the canvas
 * when less room is given. tick refreshes the time and invalidates. setOverlay must run before
 * tick, or before any draw with a bitmap, since overlay is used without a null check.
 */
package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.atsdev.modernclockwidget.R;
import com.braridor.OverlayDail;
import com.braridor.OverlayKim;

import it.sephiroth.android.library.picasso.Picasso;
import it.sephiroth.android.library.picasso.Target;

import java.util.ArrayList;
import java.util.Calendar;

public class Clock24 extends View {
    private Calendar calendar;
    private Bitmap bitmap;
    private boolean needsRedraw;

    /**
     * Bounds stored by onLayout in parent coordinates; onDraw uses only their differences, so the
     * offset from the parent does not matter.
     */
    private int left;
    private int top;
    private int bottom;
    private int right;

    /**
     * Set only by loadImage, so both stay zero until it runs, and the view then measures as small
     * as its specs allow.
     */
    private int minWidth;
    private int minHeight;

    private final ArrayList<OverlayDail> dailOverlays = new ArrayList<OverlayDail>();
    private OverlayKim overlay;

    public Clock24(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public Clock24(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Clock24(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        context.obtainStyledAttributes(attrs, R.styleable.Clock24, defStyle, 0).recycle();
        calendar = Calendar.getInstance();
    }

    /**
     * The sizes are set before any bitmap arrives, so the next measure and draw already use them.
     */
    public final void loadImage(String path, int size) {
        minWidth = minHeight = size;

        setBitmap(Picasso.a(getContext()).a().a(path));

        Picasso.a(getContext()).a(path).a(Picasso.Priority.HIGH).a(minWidth, minHeight).a(new Target() {
            @Override
            public final void a() {}

            @Override
            public final void b() {}

            // When this callback runs, its bitmap replaces whatever the first chain above gave,
            // and setBitmap schedules a redraw.
            @Override
            public final void a(Bitmap bitmap) {
                setBitmap(bitmap);
            }
        });
    }

    /**
     * A null bitmap is accepted; onDraw then returns before drawing anything.
     */
    public final void setBitmap(Bitmap b) {
        bitmap = b;
        needsRedraw = true;
        invalidate();
    }

    /**
     * A fresh Calendar is taken on each call; the hands only move when this is called.
     */
    public final void tick() {
        calendar = Calendar.getInstance();
        overlay.hideSeconds();
        invalidate();
    }

    public final void setOverlay (OverlayKim overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needsRedraw = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // wait til we have a bitmap
        if (bitmap == null)
            return;

        needsRedraw = false;

        final int width = right - left;
        final int height = bottom - top;
        final int centerX = width / 2;
        final int centerY = height / 2;

        // calculate any scaling so the image isn't clipped. Become smaller as required. We can't be larger than our loaded image
        boolean scale = width < minWidth || height < minHeight;
        // For example, with minWidth and minHeight 400 and a 300 by 200 view, the scales are 0.75
        // and 0.5, and the smaller one, 0.5, is used about the centre (150, 100).
        if (scale) {
            float widthScale = (float) width / (float) minWidth;
            float heightScale = (float) height / (float) minHeight;

            final float actualScale = Math.min(widthScale, heightScale);
            // Each save is matched by the restore at the end under the same condition.
            canvas.save();
            canvas.scale(actualScale, actualScale, centerX, centerY);
        }

        Paint p = new Paint();
        // The bitmap is drawn from the top-left corner, while the overlays get the view's centre.
        canvas.drawBitmap(bitmap, 0, 0, p);

        for (final OverlayDail dailOverlay : dailOverlays) {
            dailOverlay.drawOverlay(canvas, centerX, centerY, calendar);
        }

        // Drawn last, so it lies on top of the bitmap and the dial overlays.
        overlay.drawOverlay(canvas, centerX, centerY, calendar);

        if (scale) {
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // work out scales
        float wMulti = (widthSpecMode == MeasureSpec.UNSPECIFIED || widthSpecSize >= minWidth) ? 1.0f
                : ((float) widthSpecSize / minWidth);
        float hMulti = (heightSpecMode == MeasureSpec.UNSPECIFIED || heightSpecSize >= minHeight) ? 1.0f
                : ((float) heightSpecSize / minHeight);

        // For example, with an at-most spec of 300 for width, an unspecified height and a minimum
        // of 400, wMulti is 0.75, hMulti is 1, and 300 by 300 is requested.
        final float scale = Math.min(wMulti, hMulti);

        // getDefaultSize returns the requested size only for unspecified specs; at-most and exact
        // specs yield the spec size itself.
        setMeasuredDimension(getDefaultSize((int) (minWidth * scale), widthMeasureSpec),
                getDefaultSize((int) (minHeight * scale), heightMeasureSpec));
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return minHeight;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return minWidth;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.right = right;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
    }
}
