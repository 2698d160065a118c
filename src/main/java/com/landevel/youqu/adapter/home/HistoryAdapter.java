/*
 * Shows search-history strings in popup-style rows and reports row clicks to a listener. The array
 * is never reordered. onBindViewHolder maps each row position to an index counted from the end of
 * the array.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

/**
 * 搜索历史：数组里最新的一条在最后，列表从最新的一条开始显示。
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String[] historyArr;
    private MyItemClickListener listener;

    public HistoryAdapter(Context context, String[] historyArr, MyItemClickListener listener) {
        this.context = context;
        this.historyArr = historyArr;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the popup list row layout, which supplies the name TextView the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_window, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view is passed; the listener must read the tapped text or derive its
                // position itself.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row p reads index length - p - 1; with 3 entries, row 0 shows index 2, row 1 index 1 and
        // row 2 index 0.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).name.setText(historyArr[historyArr.length - position - 1]);
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the index arithmetic in onBindViewHolder never runs
        // for it.
        return historyArr == null ? 0 : historyArr.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
