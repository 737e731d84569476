/*
 * Gives one list row its view and the lookups that fill it in. EasyLVAdapter keeps a holder whose
 * get(...) returns the row's holder, either a fresh one that inflates the layout or the one tagged
 * on a recycled convertView. convert(...) then fills the row through the setters, and
 * getConvertView(layoutId) hands the view back to the list. Each holder keeps one inflated row
 * view and a cache of that view's children by id. Every setter returns the holder so calls can be
 * chained.
 */
package com.yuyh.easyadapter.abslistview;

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

import com.yuyh.easyadapter.helper.ViewHelper;

/**
 * 万能的ViewHolder
 */
public class EasyLVHolder implements ViewHelper.AbsListView<EasyLVHolder> {

    // child views by view id
    private SparseArray<View> mViews = new SparseArray<>();
	// inflated item views by layout id
	private SparseArray<View> mConvertViews = new SparseArray<>();
	// current item view
	private View mConvertView;
	// item position
    protected int mPosition;
    // context
    protected Context mContext;
	// layout id
	protected int mLayoutId;

    /**
     * A holder built this way has no row view. It only serves as the object that get(...) is
     * called on, since getView and the setters need mConvertView.
     */
    protected EasyLVHolder() {}

	protected EasyLVHolder(Context context, int position, ViewGroup parent, int layoutId) {
		// mConvertViews is a new map for each holder, so this lookup is always null and the view is
		// always inflated.
		this.mConvertView = mConvertViews.get(layoutId);
		this.mPosition = position;
        this.mContext = context;
		this.mLayoutId = layoutId;
		if(this.mConvertView == null) {
			this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
			this.mConvertViews.put(layoutId, this.mConvertView);
			// The tag lets get(...) recover this holder from a recycled convertView.
			this.mConvertView.setTag(this);
		}
	}

	// holder for the given row, reused from convertView when the layout matches
	@SuppressWarnings("unchecked")
	public <BVH extends EasyLVHolder> BVH get(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
		EasyLVHolder holder;
		// With no recycled view there is nothing to reuse, so the layout is inflated.
		if (convertView == null) {
			holder = new EasyLVHolder(context, position, parent, layoutId);
		} else {
			// The tag is the holder that the constructor stored, so the cast needs the convertView
			// to come from this holder class.
			holder = (EasyLVHolder) convertView.getTag();
			// For example, a recycled row inflated from layout A that is asked for layout B is
			// dropped, and B is inflated in a new holder. Its mViews cache would otherwise point
			// at A's children.
			if (holder.mLayoutId != layoutId) {
				holder = new EasyLVHolder(context, position, parent, layoutId);
			} else {
				holder.setPosition(position);
			}
		}
		// The cast is unchecked, and each holder made here is a plain EasyLVHolder.
		return (BVH)holder;
	}

	public View getConvertView() {
		// Each holder puts exactly one layout into mConvertViews, so index 0 is its row view.
		return this.mConvertViews.valueAt(0);
	}

	public View getConvertView(int layoutId) {
		// Returns null if this holder inflated a different layout.
		return mConvertViews.get(layoutId);
	}

	// finds a child view, cached by id
    public <V extends View> V getView(int viewId) {
		// The cache stays valid because a holder is tied to one row view for its whole life.
		View view = mViews.get(viewId);
		if(view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so a wrong view type only fails where the caller assigns it.
		return (V) view;
    }

	public void setPosition(int position) {
		this.mPosition = position;
	}

	public int getLayoutId() {
		return mLayoutId;
	}

	/**
	 * Like every setter below, this finds the view through the cached getView.
	 */
	@Override
	public EasyLVHolder setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	@Override
	public EasyLVHolder setTextColor(int viewId, int textColor) {
		TextView view = getView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	@Override
	public EasyLVHolder setTextColorRes(int viewId, int colorRes) {
		TextView view = getView(viewId);
		// Resources.getColor(int, Theme) exists from API 23. The null theme resolves the color
		// without a theme.
		view.setTextColor(mContext.getResources().getColor(colorRes, null));
		return this;
	}

	@Override
	public EasyLVHolder setImageResource(int viewId, int imageRes) {
		ImageView view = getView(viewId);
		view.setImageResource(imageRes);
		return this;
	}

	@Override
	public EasyLVHolder setBackgroundColor(int viewId, int backgroundColor) {
		View view = getView(viewId);
		view.setBackgroundColor(backgroundColor);
		return this;
	}

	@Override
	public EasyLVHolder setBackgroundRes(int viewId, int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	@Override
	public EasyLVHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView view = getView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	@Override
	public EasyLVHolder setImageDrawableRes(int viewId, int drawableRes) {
		Drawable drawable = mContext.getResources().getDrawable(drawableRes, null);
		return setImageDrawable(viewId, drawable);
	}

	@Override
	public EasyLVHolder setImageUrl(int viewId, String url) {
		return this;
	}

	@Override
	public EasyLVHolder setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	@Override
	public EasyLVHolder setVisible(int viewId, boolean isVisibility) {
		View view = getView(viewId);
		// False gives GONE, so the view also gives up its space, not just its drawing.
		view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
		return this;
	}

	@Override
	public EasyLVHolder setVisible(int viewId, int visibility) {
		View view = getView(viewId);
		view.setVisibility(visibility);
		return this;
	}

	@Override
	public EasyLVHolder setTag(int viewId, Object tag) {
		View view = getView(viewId);
		view.setTag(tag);
		return this;
	}

	@Override
	public EasyLVHolder setTag(int viewId, int key, Object tag) {
		View view = getView(viewId);
		view.setTag(key, tag);
		return this;
	}

	@Override
	public EasyLVHolder setChecked(int viewId, boolean checked) {
		// The view with this id must implement Checkable, or the assignment throws
		// ClassCastException.
		Checkable view = getView(viewId);
		view.setChecked(checked);
		return this;
	}

	@Override
	public EasyLVHolder setAlpha(int viewId, float alpha) {
		View view = getView(viewId);
		// On older platforms a zero-length AlphaAnimation with fillAfter holds the view at the
		// given alpha instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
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
	public EasyLVHolder setTypeface(int viewId, Typeface typeface) {
		TextView view = getView(viewId);
		view.setTypeface(typeface);
		// The OR keeps the view's existing paint flags and only adds subpixel positioning.
		view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		return this;
	}

	@Override
	public EasyLVHolder setTypeface(Typeface typeface, int... viewIds) {
		// Applies the same typeface and flag to each id in turn. An empty list changes nothing.
		for (int viewId : viewIds) {
			TextView view = getView(viewId);
			view.setTypeface(typeface);
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	@Override
	public EasyLVHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

}
