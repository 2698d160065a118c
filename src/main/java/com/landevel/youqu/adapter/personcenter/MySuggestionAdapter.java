/*
 * Binds the user's own suggestions to a RecyclerView, one row each with the comment, the creation
 * time exactly as received and a two-state status label. The rows only display data; no taps are
 * handled.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.personcenter.MySuggestionsBean;

import java.util.List;

/**
 * 红信箱中我提过的意见：内容、时间和处理状态（"0" 未处理）。
 */
public class MySuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MySuggestionsBean.DataBean.ListBean> list;

    public MySuggestionAdapter(Context context, List<MySuggestionsBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_suggestion, null);
        // Without a parent at inflation, the row gets full width (-1) and wrap-content height (-2)
        // here.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Status is compared as the string "0" with the literal first, so a null status does
            // not throw. Only "0" shows the unprocessed label; any other value, null included,
            // shows the processed one.
            MySuggestionsBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_comment.setText(listBean.getComment());
            ((ViewHolder) holder).tv_time.setText(listBean.getCreateTime());
            ((ViewHolder) holder).tv_status.setText("0".equals(listBean.getStatus()) ? "未处理" : "已处理");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_comment;
        private final TextView tv_time;
        private final TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
