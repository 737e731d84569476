package com.yuyh.easyadapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yuyh.easyadapter.helper.DataHelper;

import java.util.List;

/**
 * Base list adapter. Rows come from mList. Layouts are picked from layoutIds via
 * getLayoutIndex(position, item), or from getLayoutId(position, item) when layoutIds is empty.
 * Subclasses bind rows in convert(holder, position, item).
 */
public abstract class EasyLVAdapter<T> extends BaseAdapter implements DataHelper<T> {

    // holder reused for binding each row
    protected EasyLVHolder holder = new EasyLVHolder();
    // context
    protected Context mContext;
    // backing data
    protected List<T> mList;
    // optional layout ids, picked per item by index
	protected int[] layoutIds;
	// inflater
	protected LayoutInflater mInflater;

	public EasyLVAdapter(Context context, List<T> data) {
		this.mContext = context;
		this.mList = data;
		mInflater = LayoutInflater.from(context);
	}

	public EasyLVAdapter(Context context, List<T> data, int... layoutIds) {
		this.mContext = context;
		this.mList = data;
		this.layoutIds = layoutIds;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, though getView and the mutators use mList without a null
		// check.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = getLayoutId(position);
		// holder becomes this row's holder. A convertView with the same layout keeps its holder.
		holder = holder.get(mContext, position, convertView, parent, layoutId);
		convert(holder, position, mList.get(position));
		return holder.getConvertView(layoutId);
	}

	// layout id for the item at the given position
	private int getLayoutId(int position) {
		if(layoutIds == null || layoutIds.length == 0)
			return getLayoutId(position, mList.get(position));
		// The returned index must lie within layoutIds; the default 0 picks the first layout.
		return layoutIds[getLayoutIndex(position, mList.get(position))];
	}

	// binds the item's data to the holder
	public abstract void convert(EasyLVHolder holder, int position, T item);

	// layout id used when no layout id list was given
	public int getLayoutId(int position, T data) {
		// Subclasses built without layout ids must override this with a real layout id.
		return 0;
	}

	// index into the given layout id list
	public int getLayoutIndex(int position, T data) {
		return 0;
	}

	@Override
	public boolean addAll(List<T> elem) {
		// Every mutator notifies after changing mList so the list redraws.
		boolean result = mList.addAll(elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public boolean addAll(int index, List elem) {
		boolean result = mList.addAll(index, elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public void add(T elem) {
		mList.add(elem);
		notifyDataSetChanged();
	}

	@Override
	public void add(int index, T elem) {
		mList.add(index, elem);
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean contains(T elem) {
		return mList.contains(elem);
	}

	@Override
	public T getData(int index) {
		return mList.get(index);
	}

	@Override
	public void modify(T oldData, T newData) {
		// indexOf gives -1 when oldData is absent, and set(-1) throws.
		modify(mList.indexOf(oldData), newData);
	}

	@Override
	public void modify(int index, T newData) {
		mList.set(index, newData);
		notifyDataSetChanged();
	}

	@Override
	public boolean remove(T elem) {
		boolean result = mList.remove(elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public void remove(int index) {
		mList.remove(index);
		notifyDataSetChanged();
	}

}
