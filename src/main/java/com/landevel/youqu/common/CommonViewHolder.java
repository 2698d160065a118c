/*
 * Pairs a list row with a cache of its child views. createCVH either inflates a new row and tags
 * it with a fresh holder, or takes the holder back from a recycled row's tag. getView then looks
 * each child up only once per id.
 */
package com.landevel.youqu.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for list adapters: reuses the recycled row when there is one and caches its views.
 */
public class CommonViewHolder {

    public View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    /**
     * A non-null convertView must have come from this method, since its tag is cast straight to
     * CommonViewHolder.
     */
    public static CommonViewHolder createCVH(View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new CommonViewHolder(convertView);
        }
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public TextView getTv(int id) {
        return (TextView) getView(id);
    }

    public ImageView getIv(int id) {
        return (ImageView) getView(id);
    }
}
