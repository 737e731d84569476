package com.valbenia.nock.strickclock.pickview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valbenia.nock.strickclock.pickview.listener.OnShowListener;

/**
 * Panel shown over the current activity's content: a dimmed full-screen layer with
 * contentContainer at its bottom, which holds what a subclass inflates.
 */
public class BasePickerView {

    protected ViewGroup contentContainer;

    // the activity's content view, which the panel is added to
    private ViewGroup decorView;
    // the dimmed layer holding contentContainer
    private ViewGroup rootView;

    private OnShowListener onShowListener;

    public BasePickerView(Context context) {
        decorView = ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(Color.parseColor("#60000000"));
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // true lets a tap outside contentContainer dismiss the panel
    public void setCancelable(boolean isCancelable) {
        rootView.setOnClickListener(isCancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void show() {
        decorView.addView(rootView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }

    public void dismiss() {
        decorView.removeView(rootView);
    }
}
