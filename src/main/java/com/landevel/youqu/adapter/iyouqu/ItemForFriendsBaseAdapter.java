/*
 * Fills a ListView of post-bar posts. Each row shows the title, type name, author name and avatar,
 * reply and upvote counts, a time label, an optional photo, and a delete icon when the post allows
 * deletion. Tapping a row opens FriendDetailActivity with the row's position and the post's id and
 * name. Rows are built through CommonViewHolder, whose getters fetch views of the item_friends
 * layout by id.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.iyouqu.FriendDetailActivity;
import com.landevel.youqu.bean.iyouqu.PostBarListResponse;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ItemForFriendsBaseAdapter extends BaseAdapter {
    private Context context;
    private List<PostBarListResponse.DataBean.ListBean> list;

    public ItemForFriendsBaseAdapter(Context context, List<PostBarListResponse.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView goes to the helper, so a reused row may still show the previous post's
        // values until each field is set below.
        CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_friends);
        final PostBarListResponse.DataBean.ListBean listBean = list.get(position);
        final String name = listBean.getName();
        holder.getTv(R.id.tv_title).setText(name);
        holder.getTv(R.id.tv_st).setText(listBean.getPostbarTypeName() + "");
        holder.getTv(R.id.tv_nickname).setText(listBean.getPlatUserVO().getUserName());
        // Appending "" makes a String, so a numeric count is shown as digits instead of going to
        // the setText overload that takes a resource id.
        holder.getTv(R.id.tv_comment_count).setText(listBean.getReplyCount() + "");
        SimpleDraweeView iv_head = (SimpleDraweeView) holder.getView(R.id.iv_head);
        iv_head.setImageURI("http://file.example/" + listBean.getPlatUserVO().getImgUrl());

        ImageView iv_content=holder.getIv(R.id.iv_content);
        String photoUrl = listBean.getPhotoUrl();
        // A post without a photo hides the image view, so a reused row does not keep another
        // post's picture; a failed load shows the default icon.
        if (!TextUtils.isEmpty(photoUrl)) {
            String uriString="http://file.example/"+photoUrl;
            iv_content.setVisibility(View.VISIBLE);
            Glide.with(context).load(uriString).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default).into(iv_content);
        }else{
            iv_content.setVisibility(View.GONE);
        }
        holder.getTv(R.id.tv_time).setText(Util.getFormatTime1(listBean.getTime()));
        holder.getTv(R.id.tv_praise_count).setText(listBean.getUpvoteCount() + "");
        ImageView iv_delete = holder.getIv(R.id.iv_delete);
        // The delete icon is set both ways on every bind for the same reuse reason.
        if (listBean.isDelete()) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this position and bean, so a reused
        // row opens the post it now shows.
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FriendDetailActivity.class);
                // The detail screen receives the extras under the keys position, id and name.
                intent.putExtra("position",position);
                String id = listBean.getId();
                intent.putExtra("id",id);
                intent.putExtra("name",name);
                context.startActivity(intent);
            }
        });
        return holder.convertView;
    }
}
