/*
 * Binds news items into rows with a cover image, title, formatted release time and view count, and
 * hands row clicks to a listener. Covers load through Glide from a fixed host prefix plus the
 * item's image path. They are cached on disk, and a default icon is shown if loading fails.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.InformationListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 动态资讯列表：封面、标题、发布时间和浏览量，点击一行交给调用方。
 */
public class InformationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<InformationListBean.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public InformationListAdapter(Context context, List<InformationListBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context comes from the parent; with no root given, the size is set explicitly on the
        // next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the clicked view goes to the listener; the caller maps it to an item.
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Example: a visit total of 25 shows as "浏览量:25"; building a string also keeps setText
            // from reading a number as a resource id.
            InformationListBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_title.setText(listBean.getTitle());
            ((ViewHolder) holder).tv_time.setText(Util.FormatTime(listBean.getReleaseTime()));
            ((ViewHolder) holder).tv_skim_count.setText("浏览量:" + listBean.getVisitTotal());
            // Calling into() again on a recycled row's ImageView replaces that view's earlier
            // request, so a fast scroll does not leave an old cover in place. ALL disk caching
            // lets rows scrolled back into view reuse the image.
            Glide.with(context).load("http://files.example/" + listBean.getImgPatch())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(((ViewHolder) holder).iv_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_skim_count;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_skim_count = (TextView) itemView.findViewById(R.id.tv_skim_count);
        }
    }
}
