/*
 * Binds a list of message entries into RecyclerView rows. Each row shows a title, body text, a
 * formatted creation time, an unread red dot and an icon chosen by the entry's type. A tap on a
 * whole row goes to the MyItemClickListener given to the constructor, which receives the tapped
 * View rather than a position. A tap on a row's delete icon goes separately to an
 * OnAddClickListener, which receives the bound position and must be installed through
 * setOnAddClickListener before any delete icon is tapped.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.LeftTopPushListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class LeftTopPushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, held by reference and indexed by adapter position on every bind; a null list
     * yields zero rows.
     */
    private final List<LeftTopPushListBean.DataBean.ListBean> list;
    private final MyItemClickListener listener;

    private Context context;
    //创建事件监听对象
    OnAddClickListener onItemAddClick;

    public LeftTopPushAdapter(Context context, List<LeftTopPushListBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own layout params, so the explicit
        // params below give the row full width and content height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Position indexes straight into the list, so the list and the adapter's item count
            // must agree when a row is bound.
            LeftTopPushListBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getTitle());
            ((ViewHolder) holder).tv_content.setText(listBean.getText());
            ((ViewHolder) holder).tv_time.setText(Util.getFormatTime(listBean.getCreateTime()));
            //0不显示小红点，""空显示小红点
            String isDel = listBean.getIsDel();
            // Only "0" and "" change the dot: "0" hides it and "" shows it, while "1", null or any
            // other value leaves it as the layout or this row's previous bind left it.
            if ("0".equals(isDel)) {
                ((ViewHolder) holder).iv_red_dot.setVisibility(View.GONE);
            } else if ("".equals(isDel)) {
                ((ViewHolder) holder).iv_red_dot.setVisibility(View.VISIBLE);
            } else if ("1".equals(isDel)) {

            }
            /*type=
             *CM_ARTICLE-*资讯
             *HOT_SPOT-*热点
             * QUESTIONNAIRE-*问卷调查
             * ARENA-*擂堂
             */
            String type = listBean.getType();
            // HOT_SPOT and PUSH_INFO share one icon; a type matching none of these branches keeps
            // whatever icon the row already showed.
            if ("HOT_SPOT".equals(type)) {
                ((ViewHolder) holder).iv_type.setImageResource(R.mipmap.ic_hot_message);
            } else if ("CM_ARTICLE".equals(type)) {
                ((ViewHolder) holder).iv_type.setImageResource(R.mipmap.ic_message_info);

            } else if ("ARENA".equals(type)) {
                ((ViewHolder) holder).iv_type.setImageResource(R.mipmap.ic_message_arena);
            } else if ("QUESTIONNAIRE".equals(type)) {
                ((ViewHolder) holder).iv_type.setImageResource(R.mipmap.ic_message_search);
            } else if ("PUSH_INFO".equals(type)) {//推送消息
                ((ViewHolder) holder).iv_type.setImageResource(R.mipmap.ic_hot_message);
            }

            ((ViewHolder) holder).iv_delete_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound; the field is
                    // dereferenced without a check, so setOnAddClickListener must have been called
                    // first.
                    onItemAddClick.onItemClick(position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's child views once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final ImageView iv_type;
        private final TextView tv_content;
        private final TextView tv_time;
        private final ImageView iv_red_dot;
        /**
         * Held as a plain View because only its click listener is set.
         */
        private final View iv_delete_message;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content1);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_red_dot = (ImageView) itemView.findViewById(R.id.iv_red_dot);
            iv_delete_message = itemView.findViewById(R.id.iv_delete_message);

        }
    }

    //定义点击事件监听接口
    public interface OnAddClickListener {
        /**
         * Receives the adapter position of the row whose delete icon was tapped.
         */
        void onItemClick(int position);
    }

    //提供方法传入事件监听对象
    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }
}
