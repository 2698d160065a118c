/*
 * Feeds a ListView with comment rows, each showing the reply text, a formatted reply time, the
 * author's name and an avatar loaded from the media host. A long press on a row reports that row's
 * index and view to the listener, and view reuse goes through CommonViewHolder.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.PostBarCommentResponse;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.listener.MyItemLongClickPositionListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TestDetailAdapter extends BaseAdapter {
    private Context context;
    private List<PostBarCommentResponse.DataBean.ListBean> list;
    private MyItemLongClickPositionListener listener;

    public TestDetailAdapter(Context context, List<PostBarCommentResponse.DataBean.ListBean> list,MyItemLongClickPositionListener listener){
        this.context=context;
        this.list=list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list gives 0 either way.
        return list.size()==0?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or stable id is exposed, so the long-press listener gets the index to find the
        // comment.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final  PostBarCommentResponse.DataBean.ListBean listBean = list.get(i);
        CommonViewHolder holder = CommonViewHolder.createCVH(view, viewGroup, R.layout.item_comment_list);
        holder.getTv(R.id.tv_comment_content).setText(listBean.getReplyContent());
        holder.getTv(R.id.tv_send_time).setText(Util.getFormatTime1(listBean.getReplyTime()));
        // Each comment needs a non-null getPlatUserVO, which supplies both the name and the
        // avatar.
        holder.getTv(R.id.tv_nickname).setText(listBean.getPlatUserVO().getUserName());
        SimpleDraweeView sdv = (SimpleDraweeView)holder.getView(R.id.iv_head);
        sdv.setImageURI("http://file.media-host.example/"+listBean.getPlatUserVO().getImgUrl());
        // Set on every bind so that the captured index i matches the item a reused view now shows.
        holder.getView(R.id.ll_all).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClickPosition(i, view);
                // Returning false leaves the long click unconsumed, so other long-click handling
                // for the view still runs.
                return false;
            }
        });

        return holder.convertView;
    }
}
