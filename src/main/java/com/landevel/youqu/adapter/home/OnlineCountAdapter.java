/*
 * Feeds a RecyclerView from the caller's list of study-time records. Each row is inflated from one
 * layout, and binding fills in a name and a formatted duration from the record at that position.
 * The adapter keeps the caller's list reference, so the rows change only after the caller notifies
 * the adapter.
 */
package com.landevel.youqu.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.OnlineCountBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 学习时长：每个题库一行，时长以秒给出。
 */
public class OnlineCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OnlineCountBean.DataBean> list;

    public OnlineCountAdapter(List<OnlineCountBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are dropped. The next line sets
        // full width and wrap-content height (-1 and -2 are MATCH_PARENT and WRAP_CONTENT).
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_count, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is guarded, although every holder created above is a ViewHolder.
        if (holder instanceof ViewHolder) {
            OnlineCountBean.DataBean dataBean = list.get(position);
            ((ViewHolder) holder).tv_library_name.setText(dataBean.getLibraryName());
            ((ViewHolder) holder).tv_time.setText(Util.FormatSecondTime1(dataBean.getTimeLength()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_library_name;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_library_name = (TextView) itemView.findViewById(R.id.tv_library_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
