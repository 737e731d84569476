package com.yuyh.easyadapter.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base list adapter. Rows come from list b. Layouts are picked from c via b(position, item), or
 * from a(position, item) when c is empty. Subclasses bind rows in a(holder, position, item).
 */
public abstract class a<T> extends BaseAdapter implements com.yuyh.easyadapter.b.a<T> {

    // holder reused for binding each row
    protected b e = new b();
    // context
    protected Context a;
    // backing data
    protected List<T> b;
    // optional layout ids, picked per item by index
	protected int[] c;
	// inflater
	protected LayoutInflater d;

	public a(Context context, List<T> data) {
		this.a = context;
		this.b = data;
		d = LayoutInflater.from(context);
	}

	public a(Context context, List<T> data, int... layoutIds) {
		this.a = context;
		this.b = data;
		this.c = layoutIds;
		d = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, though getView and the mutators use b without a null
		// check.
		return b == null ? 0 : b.size();
	}

	@Override
	public Object getItem(int position) {
		return b == null ? null : b.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int layoutId = a(position);
		// e becomes this row's holder. A convertView with the same layout keeps its holder.
		e = e.a(a, position, convertView, parent, layoutId);
		a(e, position, b.get(position));
		return e.a(layoutId);
	}

	// layout id for the item at the given position
	private int a(int position) {
		if(c == null || c.length == 0)
			return a(position, b.get(position));
		// The returned index must lie within c; the default 0 picks the first layout.
		return c[b(position, b.get(position))];
	}

	// binds the item's data to the holder
	public abstract void a(b holder, int position, T item);

	// layout id used when no layout id list was given
	public int a(int position, T data) {
		// Subclasses built without layout ids must override this with a real layout id.
		return 0;
	}

	// index into the given layout id list
	public int b(int position, T data) {
		return 0;
	}

	@Override
	public boolean addAll(List<T> elem) {
		// Every mutator notifies after changing b so the list redraws.
		boolean result = b.addAll(elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public boolean addAll(int index, List elem) {
		boolean result = b.addAll(index, elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public void add(T elem) {
		b.add(elem);
		notifyDataSetChanged();
	}

	@Override
	public void add(int index, T elem) {
		b.add(index, elem);
		notifyDataSetChanged();
	}

	@Override
	public void clear() {
		b.clear();
		notifyDataSetChanged();
	}

	@Override
	public boolean contains(T elem) {
		return b.contains(elem);
	}

	@Override
	public T getData(int index) {
		return b.get(index);
	}

	@Override
	public void modify(T oldData, T newData) {
		// indexOf gives -1 when oldData is absent, and set(-1) throws.
		modify(b.indexOf(oldData), newData);
	}

	@Override
	public void modify(int index, T newData) {
		b.set(index, newData);
		notifyDataSetChanged();
	}

	@Override
	public boolean remove(T elem) {
		boolean result = b.remove(elem);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public void remove(int index) {
		b.remove(index);
		notifyDataSetChanged();
	}

}
