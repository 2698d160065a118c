// Stand-in for RongCloud IMKit (io.rong.imkit.widget.adapter): a list adapter over its own items,
// whose rows subclasses create (newView) and fill (bindView); written from this app's callers;
// not the library's code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    /**
     * Nothing here fills this list, unlike IMKit's adapter, which has add methods.
     */
    private final List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    /** The item at position, or null when there is none. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        T item = getItem(position);
        return item == null ? 0 : item.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View v, int position, T data);
}
