/*
 * setProgress stores the value and requests a redraw, and onDraw turns that value into the sweep
 * of the arc.
 */
package com.valbenia.nock.strickclock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Sets a 6 dp stroke in pixels, so 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff51e500);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke width. The stroke is centred on the oval's edge, so
        // this keeps it inside the view.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // The sweep is progress × 3.6 degrees, so progress 25 gives 90 degrees.
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
