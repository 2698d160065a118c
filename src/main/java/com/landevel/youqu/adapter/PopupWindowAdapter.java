/*
 * Shows a list of strings, one per row, in a popup and passes each row click to a listener. The
 * Context comes from the parent at inflation time, so the constructor needs only the list and the
 * listener; PopupWindowAdapter1 builds on it that way.
 */
package com.landevel.youqu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

/**
 * 弹窗列表：每行一个名称
 */
public class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> list;
    private MyItemClickListener listener;

    public PopupWindowAdapter(List<String> list, MyItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the row's root size attributes are dropped, hence the explicit width
        // and height set next.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row view is handed over; finding which string was tapped is up to the
                // listener.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row n shows list entry n as is.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
