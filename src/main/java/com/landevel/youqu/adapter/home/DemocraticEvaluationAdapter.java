/*
 * Binds evaluation items into rows with a title and a start-to-end time range, and passes row
 * clicks to a listener. Both times go through Util.FormatTime and are joined with "至". For
 * example, formatted times A and B appear as "A至B".
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.DemocraticEvaluationBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 民主评优列表：标题和起止时间，点击一行交给调用方。
 */
public class DemocraticEvaluationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DemocraticEvaluationBean.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public DemocraticEvaluationAdapter(Context context, List<DemocraticEvaluationBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context with no root, so the layout params are set explicitly
        // just below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_democratic_evaluation, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row view is all the listener receives.
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Start and end times are formatted separately, so each follows whatever format
            // Util.FormatTime produces.
            DemocraticEvaluationBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getTitle());
            ((ViewHolder) holder).tv_time.setText(Util.FormatTime(listBean.getStartTime()) + "至" + Util.FormatTime(listBean.getEndTime()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
