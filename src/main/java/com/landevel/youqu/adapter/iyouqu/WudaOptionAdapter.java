/*
 * Fills a RecyclerView with one row per option in the given list, showing the option's name and a
 * dot whose background marks whether it is chosen. onCreateViewHolder inflates each row and
 * attaches a click handler that passes the clicked row view, not a position, to the shared
 * MyItemClickListener. onBindViewHolder then fills that row from the list entry at the bound
 * position. The list is kept by reference, so the caller's later edits appear once it notifies the
 * adapter.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class WudaOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list;
    private MyItemClickListener listener;

    public WudaOptionAdapter(Context context, List<GiftExchangeResponse.DataBean.ListBeanX.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own params, so full width and
        // wrapped height are set explicitly on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content1,  null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Only the row view is handed over; a caller that needs the item has to resolve
                // its position from the view itself.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder){
            final GiftExchangeResponse.DataBean.ListBeanX.ListBean listBean = list.get(position);
            String name = listBean.getName();
            ((ViewHolder) holder).content.setText(name);
            ((ViewHolder) holder).content.setVisibility(View.VISIBLE);

            // Only itemStatus 1 shows the chosen icon; 0 and any other value, such as 2 or -1, get
            // the default icon. Every branch sets a background, so a recycled row never keeps the
            // chosen icon of its previous item.
            if (listBean.getItemStatus() == 1){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            }else if (listBean.getItemStatus() == 0){
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }


    /**
     * Caches the row's child views once per holder so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            content = view.findViewById(R.id.content);
            dot = view.findViewById(R.id.dot);
        }
    }
}
