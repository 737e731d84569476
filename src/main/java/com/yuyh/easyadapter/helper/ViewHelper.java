package com.yuyh.easyadapter.helper;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View holder setters, by the kind of list that the holder serves.
 */
public interface ViewHelper {

    /**
     * Setters of an AbsListView row's holder: each sets one property of the child view with the
     * given id and returns the holder, so calls can be chained.
     */
    interface AbsListView<VH> {

        // text
        VH setText(int viewId, String text);

        // text colour
        VH setTextColor(int viewId, int textColor);

        // text colour from a colour resource
        VH setTextColorRes(int viewId, int colorRes);

        // image from a drawable resource
        VH setImageResource(int viewId, int imageRes);

        // background colour
        VH setBackgroundColor(int viewId, int backgroundColor);

        // background resource
        VH setBackgroundRes(int viewId, int backgroundRes);

        // image drawable
        VH setImageDrawable(int viewId, Drawable drawable);

        // image drawable from a resource
        VH setImageDrawableRes(int viewId, int drawableRes);

        // image from a url
        VH setImageUrl(int viewId, String url);

        // image bitmap
        VH setImageBitmap(int viewId, Bitmap bitmap);

        // visible or gone
        VH setVisible(int viewId, boolean isVisibility);

        // visibility
        VH setVisible(int viewId, int visibility);

        // tag
        VH setTag(int viewId, Object tag);

        // keyed tag
        VH setTag(int viewId, int key, Object tag);

        // checked state of a Checkable view
        VH setChecked(int viewId, boolean checked);

        // alpha
        VH setAlpha(int viewId, float alpha);

        // typeface
        VH setTypeface(int viewId, Typeface typeface);

        // typeface of several text views
        VH setTypeface(Typeface typeface, int... viewIds);

        // click listener
        VH setOnClickListener(int viewId, View.OnClickListener listener);
    }
}
