/*
 * Binds a list of tribe members to a RecyclerView, showing each member's name and an avatar that
 * Fresco loads from a photo path appended to a fixed base address. The item layout comes from
 * itemLayout(), so a subclass can change the look while reusing the same holder and binding,
 * provided its layout has the same two view ids.
 */
package com.landevel.youqu.rychat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.rychat.response.TribeMembersResponse;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 群详情里的成员宫格：头像和名字。
 */
public class TribeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TribeMembersResponse.DataBean.ListBean> list;

    public TribeMemberAdapter(Context context, List<TribeMembersResponse.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the parent's layout params apply and
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout(), parent, false);
        return new ViewHolder(view);
    }

    /** The row layout: a grid cell of avatar and name. */
    protected int itemLayout() {
        return R.layout.item_tribe_member;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            TribeMembersResponse.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getName());
            ((ViewHolder) holder).iv_head.setImageURI("http://files.cdn.example/" + listBean.getPhoto());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never runs and list.get is never
        // reached.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView iv_head;
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are found once per holder; any layout returned by itemLayout() must
            // contain iv_head and tv_name.
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
