package com.yuyh.easyadapter.b.b;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View holder setters: each sets one property of the child view with the given id and returns the
 * holder, so calls can be chained.
 */
public interface a<T> {

    // text
    T a(int viewId, String text);

    // text colour
    T a(int viewId, int textColor);

    // text colour from a colour resource
    T b(int viewId, int colorRes);

    // image from a drawable resource
    T c(int viewId, int imageRes);

    // background colour
    T d(int viewId, int backgroundColor);

    // background resource
    T e(int viewId, int backgroundRes);

    // image drawable
    T a(int viewId, Drawable drawable);

    // image drawable from a resource
    T f(int viewId, int drawableRes);

    // image from a url
    T b(int viewId, String url);

    // image bitmap
    T a(int viewId, Bitmap bitmap);

    // visible or gone
    T a(int viewId, boolean isVisibility);

    // visibility
    T g(int viewId, int visibility);

    // tag
    T a(int viewId, Object tag);

    // keyed tag
    T a(int viewId, int key, Object tag);

    // checked state of a Checkable view
    T b(int viewId, boolean checked);

    // alpha
    T a(int viewId, float alpha);

    // typeface
    T a(int viewId, Typeface typeface);

    // typeface of several text views
    T a(Typeface typeface, int... viewIds);

    // click listener
    T a(int viewId, View.OnClickListener listener);
}
