/*
 * Lists study videos in a RecyclerView with title, cover image, formatted update time and view
 * count per row. Cover images are loaded by the SimpleDraweeView from the file host base joined
 * with the item's cover path. Row taps go to the shared MyItemClickListener, which receives only
 * the row view and not the position.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomeKnowledgeParkResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeKnowledgeParkVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeKnowledgeParkResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public HomeKnowledgeParkVideoAdapter(Context context, List<HomeKnowledgeParkResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null-parent inflation drops the root's layout params, hence the explicit full-width,
        // wrap-height params on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_park_video, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            HomeKnowledgeParkResponse.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_title.setText(listBean.getTitle());
            ((ViewHolder) holder).tv_title.setText(listBean.getTitle());
            ((ViewHolder) holder).iv_title_icon.setImageURI("http://file.media-host.example/"+listBean.getCoverUrl());
            ((ViewHolder) holder).tv_time.setText(Util.getFormatTime(listBean.getUpdate()));
            ((ViewHolder) holder).tv_skim_count.setText("浏览量:"+listBean.getClickCount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final TextView tv_title;
        private final SimpleDraweeView iv_title_icon;
        private final TextView tv_skim_count;

        public ViewHolder(View itemView) {
            super(itemView);
            // The time field is bound to the tv_post_time id, not a view named tv_time.
            tv_time = (TextView) itemView.findViewById(R.id.tv_post_time);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_title_icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_title_icon);
            tv_skim_count = (TextView) itemView.findViewById(R.id.tv_skim_count);
        }
    }
}
