package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * The zcgl lists: one row (item_zcgl_list) a bean, whose tv_name, tv_content and tv_time the
 * subclass fills; a tapped row view goes to the listener.
 */
abstract class ZcglListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private List<T> list;
    private MyItemClickListener listener;

    ZcglListAdapter(Context context, List<T> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Fills the row from its bean.
     */
    protected abstract void bind(ViewHolder holder, T item);

    /**
     * FileAdapter's rows are item_attachment, which has tv_name only.
     */
    protected int rowLayout() {
        return R.layout.item_zcgl_list;
    }

    /**
     * A day as the lists show it; "" where the server sent none (0).
     */
    static String date(long time) {
        return 0L == time ? "" : Util.getFormatTime8(time);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params are set by hand to fill the row width.
        final View view = LayoutInflater.from(context).inflate(rowLayout(), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // The caller maps the tapped row view back to its position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ViewHolder) {
            bind((ViewHolder) holder, list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_name;
        final TextView tv_content;
        /**
         * Each of these is null when the row layout has no view with that id, as with
         * item_attachment.
         */
        final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
