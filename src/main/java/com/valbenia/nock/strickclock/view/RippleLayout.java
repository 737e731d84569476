/*
 * dispatchDraw paints three expanding, fading circles before the children, driven by a repeating
 * three-second animator. On every frame the animator stores its 0 to 1 value in progress and
 * invalidates. startRippleAnimation and stopRippleAnimation check animationRunning, so repeated
 * calls do nothing. Stopping ends the animator and redraws once to clear the circles.
 */
package com.valbenia.nock.strickclock.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws circles growing out of its centre and fading, behind its children,
 * while the ripple animation runs.
 */
public class RippleLayout extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean animationRunning;
    private float progress;

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF80CBC4);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            animationRunning = true;
            animator.start();
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            animationRunning = false;
            // end() jumps the animator to its final value. The invalidate that follows redraws
            // without circles because animationRunning is already false.
            animator.end();
            invalidate();
        }
    }

    public boolean isRippleAnimationRunning() {
        return animationRunning;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animationRunning) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            for (int i = 0; i < RIPPLE_COUNT; i++) {
                // Each circle is a third of a cycle behind the one before it.
                float phase = (progress + (float) i / RIPPLE_COUNT) % 1f;
                // At progress 0.5 the phases are 0.5, 0.83 and 0.17. A circle's radius grows and
                // its alpha falls with its phase, so at phase 0.5 it is half of maxRadius with
                // alpha 127.
                paint.setAlpha((int) (255 * (1 - phase)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
            }
        }
        // The children draw after the circles, so they stay on top.
        super.dispatchDraw(canvas);
    }
}
