/*
 * Lists knowledge categories in a RecyclerView, one row per category, with the type name as the
 * only bound field. Clicks reach the listener as the clicked row view, not as a position, so the
 * receiver has to map the view back to a category itself.
 */
package com.landevel.youqu.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.KnowledgeTypeBean;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

/**
 * 知识乐园的分类弹窗，一行一个分类名。
 */
public class PopupWindowKnowledgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<KnowledgeTypeBean.DataBean> list;
    private MyItemClickListener listener;

    public PopupWindowKnowledgeAdapter(List<KnowledgeTypeBean.DataBean> list, MyItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout's root params are lost. The next statement gives
        // the row full width and wrap-content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set once per created row instead of per bind, so it cannot capture a position. It hands
        // the row view through unchanged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(list.get(position).getTypeName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
