/*
 * Shows the candidate answers of a fill-in question as a row of cells, each forwarding a tap to
 * the listener with the cell's root view. It inflates the same item layout as CompletionAdapter,
 * and modularType 1 or 2 chooses the cell background while other values keep the layout's own.
 */
package com.landevel.youqu.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;

/**
 * 填空题备选答案的适配器
 */

public class CompletionAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] data2;
    private int modularType;
    private MyItemClickListener listener;

    /**
     * Keeps the array as given; cells show data2 in index order.
     */
    public CompletionAnswerAdapter(String[] data2, int modularType, MyItemClickListener listener) {
        this.data2 = data2;
        this.modularType = modularType;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root params are set explicitly on the next line.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completion, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
        if (holder instanceof ViewHolder) {
            // modularType is fixed for the adapter, so every cell it binds gets the same
            // background.
            if (modularType == 1) {
                ((ViewHolder) holder).tv_content.setBackgroundResource(R.mipmap.ic_completion_answer_item1);
            } else if (modularType == 2) {
                ((ViewHolder) holder).tv_content.setBackgroundResource(R.mipmap.ic_completion_answer_item0);
            }
            ((ViewHolder) holder).tv_content.setText(data2[position]);
        }
    }

    @Override
    public int getItemCount() {
        return data2.length == 0 ? 0 : data2.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content1);
        }
    }
}
