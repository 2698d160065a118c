/*
 * Lists the user's collected items in a RecyclerView, reusing a friend-list row layout and hiding
 * the parts a collection does not use. Three listeners split the input: a row click passes the row
 * view, a long press passes the row view and consumes the gesture, and a tap on the delete icon
 * passes the bound position. On bind, each row gets its title, time and an optional thumbnail. The
 * delete icon appears only for beans whose delete flag is set, so showing delete icons depends on
 * flags in the list followed by a refresh.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.personcenter.MyCollectionResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyCollectionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyCollectionResponse.DataBean.ListBean>  list;
    private MyItemClickListener listener;
    MyItemLongClickListener listener2;
    private MyItemClickPositionListener listener1;

    /**
     * All three listeners are stored as given and invoked directly, so each one must be non-null
     * before its gesture can happen.
     */
    public MyCollectionItemAdapter(Context context, List<MyCollectionResponse.DataBean.ListBean> list, MyItemClickListener listener, MyItemClickPositionListener listener1,
                                   MyItemLongClickListener listener2) {
        this.list = list;
        this.listener = listener;
        this.listener1 = listener1;
        this.listener2 = listener2;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the adapter's own context with a null parent, so the row size is set
        // explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friends,  null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row view reaches the listener; no position is passed for a plain click.
                listener.onItemClick(v);
            }
        });
        // Registered once per holder at creation, so it applies to whatever item the holder is
        // later bound to.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener2.onItemLongClick(view);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof  ViewHolder) {
            MyCollectionResponse.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_title.setText(listBean.getDataName());
            ((ViewHolder)holder).tv_title.setTextSize(16);
            ((ViewHolder)holder).tv_time.setText(listBean.getCreateTime());
            ((ViewHolder)holder).tv_time.setTextSize(14);

            // A thumbnail is loaded from the fixed host prefix only for a non-empty photo path.
            // For null or "", the icon becomes INVISIBLE rather than GONE, so it still takes up
            // its space in the row.
            String photo = listBean.getPhoto();
            if(!TextUtils.isEmpty(photo)){
                ((ViewHolder)holder).iv_title_icon.setImageURI("http://files.cdn.example/"+ photo);
                ((ViewHolder)holder).iv_title_icon.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder)holder).iv_title_icon.setVisibility(View.INVISIBLE);
            }
            ((ViewHolder)holder).tv_nickname.setVisibility(View.GONE);
            ((ViewHolder)holder).iv_head.setVisibility(View.GONE);
            ((ViewHolder)holder).tv_delete.setVisibility(View.GONE);
            // Both branches set visibility so a recycled row never shows another item's delete
            // icon.
            if (listBean.isDelete()){
                ((ViewHolder)holder).iv_delete.setVisibility(View.VISIBLE);
            }else {
                ((ViewHolder)holder).iv_delete.setVisibility(View.GONE);
            }
            ((ViewHolder)holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, so after items are removed
                    // the rows must be rebound before later taps report current indices.
                    listener1.onItemClick(position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        // This is simply the list size, read without a null check, so the list must be non-null.
        return list.size() == 0 ? 0 : list.size();
    }

    /**
     * Holds the row's views; some of them are only hidden during binding, never filled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_title;
        private final TextView tv_st;
        private final TextView tv_nickname;

        private final TextView tv_comment_count;
        private final SimpleDraweeView iv_head;
        private final SimpleDraweeView iv_title_icon;
        private final TextView tv_time;
        private final TextView tv_praise_count;
        private final View tv_delete;
        private final ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_st = (TextView) itemView.findViewById(R.id.tv_st);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            iv_title_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_title_icon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_praise_count = (TextView) itemView.findViewById(R.id.tv_praise_count);
            // The description block is hidden once per holder at creation, so binding never has to
            // hide it.
            itemView.findViewById(R.id.rl_desc).setVisibility(View.GONE);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
