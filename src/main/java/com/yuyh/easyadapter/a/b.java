package com.yuyh.easyadapter.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 万能的ViewHolder
 */
public class b implements com.yuyh.easyadapter.b.b.a<b> {

    // child views by view id
    private SparseArray<View> d = new SparseArray<>();
	// inflated item views by layout id
	private SparseArray<View> e = new SparseArray<>();
	// current item view
	private View f;
	// item position
    protected int a;
    // context
    protected Context c;
	// layout id
	protected int b;

    /**
     * Used only for the adapter's seed holder, which has no views.
     */
    protected b() {}

	protected b(Context context, int position, ViewGroup parent, int layoutId) {
		// e is a new map for each holder, so this lookup is always null and the view is always
		// inflated.
		this.f = e.get(layoutId);
		this.a = position;
        this.c = context;
		this.b = layoutId;
		if(this.f == null) {
			this.f = LayoutInflater.from(context).inflate(layoutId, parent, false);
			this.e.put(layoutId, this.f);
			// The tag lets a(...) recover this holder from a recycled convertView.
			this.f.setTag(this);
		}
	}

	// holder for the given row, reused from convertView when the layout matches
	@SuppressWarnings("unchecked")
	public <BVH extends b> BVH a(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
		b holder;
		if (convertView == null) {
			holder = new b(context, position, parent, layoutId);
		} else {
			// convertView must come from this class, so its tag is a holder.
			holder = (b) convertView.getTag();
			// A different layout means a new holder and a new view; the recycled view is not
			// reused.
			if (holder.b != layoutId) {
				holder = new b(context, position, parent, layoutId);
			} else {
				holder.c(position);
			}
		}
		return (BVH)holder;
	}

	public View a() {
		// First inflated view; a holder from the no-arg constructor has none.
		return this.e.valueAt(0);
	}

	public View a(int layoutId) {
		return e.get(layoutId);
	}

	// finds a child view, cached by id
    public <V extends View> V b(int viewId) {
		// A missing id caches null, so it is searched again on each call.
		View view = d.get(viewId);
		if(view == null) {
			view = f.findViewById(viewId);
			d.put(viewId, view);
		}
		// Unchecked cast. A wrong view type fails with ClassCastException where the caller assigns
		// it.
		return (V) view;
    }

	public void c(int position) {
		this.a = position;
	}

	public int b() {
		return b;
	}

	@Override
	public b a(int viewId, String text) {
		TextView view = b(viewId);
		view.setText(text);
		return this;
	}

	@Override
	public b a(int viewId, int textColor) {
		TextView view = b(viewId);
		view.setTextColor(textColor);
		return this;
	}

	@Override
	public b b(int viewId, int colorRes) {
		TextView view = b(viewId);
		// getColor(int, Theme) requires API 23.
		view.setTextColor(c.getResources().getColor(colorRes, null));
		return this;
	}

	@Override
	public b c(int viewId, int imageRes) {
		ImageView view = b(viewId);
		view.setImageResource(imageRes);
		return this;
	}

	@Override
	public b d(int viewId, int backgroundColor) {
		View view = b(viewId);
		view.setBackgroundColor(backgroundColor);
		return this;
	}

	@Override
	public b e(int viewId, int backgroundRes) {
		View view = b(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	@Override
	public b a(int viewId, Drawable drawable) {
		ImageView view = b(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	@Override
	public b f(int viewId, int drawableRes) {
		// getDrawable(int, Theme) requires API 21.
		Drawable drawable = c.getResources().getDrawable(drawableRes, null);
		return a(viewId, drawable);
	}

	@Override
	public b b(int viewId, String url) {
		return this;
	}

	@Override
	public b a(int viewId, Bitmap bitmap) {
		ImageView view = b(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	@Override
	public b a(int viewId, boolean isVisibility) {
		View view = b(viewId);
		view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public b g(int viewId, int visibility) {
		View view = b(viewId);
		view.setVisibility(visibility);
		return this;
	}

	@Override
	public b a(int viewId, Object tag) {
		View view = b(viewId);
		view.setTag(tag);
		return this;
	}

	@Override
	public b a(int viewId, int key, Object tag) {
		View view = b(viewId);
		view.setTag(key, tag);
		return this;
	}

	@Override
	public b b(int viewId, boolean checked) {
		// The view must implement Checkable.
		Checkable view = b(viewId);
		view.setChecked(checked);
		return this;
	}

	@Override
	public b a(int viewId, float alpha) {
		View view = b(viewId);
		// setAlpha needs API 11. Below that, a zero-length animation with fillAfter holds the
		// alpha.
		if (Build.VERSION.SDK_INT >= 11)
		{
			view.setAlpha(alpha);
		}
		else
		{
			AlphaAnimation alpha1 = new AlphaAnimation(alpha, alpha);
			alpha1.setDuration(0);
			alpha1.setFillAfter(true);
			view.startAnimation(alpha1);
		}
		return this;
	}

	@Override
	public b a(int viewId, Typeface typeface) {
		TextView view = b(viewId);
		view.setTypeface(typeface);
		// OR keeps existing paint flags and adds subpixel text positioning.
		view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		return this;
	}

	@Override
	public b a(Typeface typeface, int... viewIds) {
		for (int viewId : viewIds) {
			TextView view = b(viewId);
			view.setTypeface(typeface);
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	@Override
	public b a(int viewId, View.OnClickListener listener) {
		b(viewId).setOnClickListener(listener);
		return this;
	}

}
