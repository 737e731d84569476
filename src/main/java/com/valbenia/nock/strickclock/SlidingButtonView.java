package com.valbenia.nock.strickclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides sideways to show the delete button to the right of its content. On
 * release it snaps open when slid past half the button's width, else shut.
 */
public class SlidingButtonView extends HorizontalScrollView {
    private SlidingListener mSlidingListener;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingListener(SlidingListener slidingListener) {
        mSlidingListener = slidingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content fills the row, so the delete button starts just past its right edge.
        findViewById(R.id.content).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mSlidingListener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int deleteWidth = findViewById(R.id.rl_delete).getWidth();
                if (getScrollX() >= deleteWidth / 2) {
                    smoothScrollTo(deleteWidth, 0);
                    mSlidingListener.onMenuIsOpen(this);
                } else {
                    close();
                }
                break;
        }
        return handled;
    }

    /**
     * Slides the row shut.
     */
    public void close() {
        smoothScrollTo(0, 0);
    }

    /**
     * Told when a row starts to move and when one has slid open.
     */
    public interface SlidingListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
