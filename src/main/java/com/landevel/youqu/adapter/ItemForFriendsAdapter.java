/*
 * Displays forum posts in a RecyclerView: title, post time, reply and upvote counts, post type, an
 * optional picture, the author's avatar and name, and a delete icon. onCreateViewHolder attaches
 * one click listener and one long-click listener to each row, and both receive only the view.
 * onBindViewHolder fills every field from the post at the position. Post pictures load through
 * Glide and avatars are set on a SimpleDraweeView by URI; both addresses come from appending a
 * relative path to the same fixed file-server prefix.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.PostBarListResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class ItemForFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<PostBarListResponse.DataBean.ListBean> list;
    private Context context;
    private MyItemClickListener listener;
    private MyItemLongClickListener listener1;

    public ItemForFriendsAdapter(Context context, ArrayList<PostBarListResponse.DataBean.ListBean> list, MyItemClickListener listener, MyItemLongClickListener listener1) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.listener1 = listener1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent drops the XML layout params, so full-width, wrap-content params are set on
        // the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_friends, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                listener1.onItemLongClick(view);

                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            // The nested author object from getPlatUserVO must be present, because its image path
            // and user name are read further down.
            PostBarListResponse.DataBean.ListBean listBean = list.get(position);

            //帖子标题
            String name = listBean.getName();

            ((ViewHolder) holder).tv_title.setText(name);

            //发帖时间
            ((ViewHolder) holder).tv_time.setText(Util.getFormatTime1(listBean.getTime()));

            //评论数量
            ((ViewHolder) holder).tv_comment_count.setText(listBean.getReplyCount() + "");

            //点赞数量
            ((ViewHolder) holder).tv_praise_count.setText(listBean.getUpvoteCount() + "");

            //帖子类型
            ((ViewHolder) holder).tv_st.setText(listBean.getPostbarTypeName() + "");

            //帖子图片
            String photoUrl = listBean.getPhotoUrl();

            // A null or empty photo path sets the image to GONE so the row collapses. Otherwise
            // the view is made VISIBLE again, which matters because a recycled row may have been
            // hidden by an earlier post.
            if (!TextUtils.isEmpty(photoUrl)) {
                // The post's relative photo path is joined to the fixed file-server prefix before
                // Glide loads it with full disk caching and ic_default on error.
                final String uriString = "http://file.example/" + photoUrl;


                ((ViewHolder) holder).iv_content.setVisibility(View.VISIBLE);
                //设置帖子图片
                Glide.with(context).load(uriString).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default).into(((ViewHolder) holder).iv_content);
            } else {
                ((ViewHolder) holder).iv_content.setVisibility(View.GONE);
            }


            //用户头像
            final String url = "http://file.example/" + listBean.getPlatUserVO().getImgUrl();
            ((ViewHolder) holder).iv_head.setImageURI(url);

            //用户昵称
            ((ViewHolder) holder).tv_nickname.setText(listBean.getPlatUserVO().getUserName());

            //isDelete boolean型,true显示删除按钮
            if(listBean.isDelete()){
                ((ViewHolder) holder).iv_delete.setVisibility(View.VISIBLE);
            }else{
                ((ViewHolder) holder).iv_delete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never indexes into it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's text and image views once per inflated row so that each binding reuses
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_st;
        private final TextView tv_nickname;
        private final TextView tv_comment_count;
        private final SimpleDraweeView iv_head;
        private final SimpleDraweeView iv_title_icon;
        private final TextView tv_time;
        private final TextView tv_praise_count;
        private final ImageView iv_delete;
        private final ImageView iv_content;

        public ViewHolder(View view) {

            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);//帖子标题
            tv_st = (TextView) view.findViewById(R.id.tv_st);//帖子类型
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);//昵称
            tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);//评论数
            iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);//头像
            iv_title_icon = (SimpleDraweeView) view.findViewById(R.id.iv_title_icon); //帖子
            tv_time = (TextView) view.findViewById(R.id.tv_time);//时间
            tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);//点赞
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);//删除
            iv_content = (ImageView) view.findViewById(R.id.iv_content);//帖子图片
        }
    }
}
