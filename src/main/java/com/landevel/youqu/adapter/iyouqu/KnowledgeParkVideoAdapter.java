/*
 * Binds a list of video entries to RecyclerView rows that show a title, a cover image loaded into
 * a Fresco SimpleDraweeView from the media host, the date part of the upload time and a view
 * count. Row clicks go to the shared listener with the tapped view, and the adapter keeps no
 * per-row state of its own.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.KnowledgeParkResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class KnowledgeParkVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<KnowledgeParkResponse.DataBean.ListBean> videoList;
    private List<String> list;
    private MyItemClickListener listener;

    public KnowledgeParkVideoAdapter(Context context, List<KnowledgeParkResponse.DataBean.ListBean> videoList, MyItemClickListener listener) {
        this.context = context;
        this.videoList = videoList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_park_video, null);
        // Inflating without a parent drops the XML layout params, so full width and content height
        // are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the row view, not a position.
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            KnowledgeParkResponse.DataBean.ListBean listBean = videoList.get(position);
            ((ViewHolder) holder).tv_title.setText(listBean.getTitle());
            ((ViewHolder) holder).iv_title_icon.setImageURI("http://file.media-host.example/" + listBean.getCoverUrl());
            ((ViewHolder) holder).tv_time.setText(listBean.getUpDate().split(" ")[0]);
            ((ViewHolder) holder).tv_skim_count.setText("浏览量:" + listBean.getClickCount());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return videoList == null ? 0 : videoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_skim_count;
        private final SimpleDraweeView iv_title_icon;
        private final TextView tv_title;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            // The time view's id is tv_post_time, which differs from the field name.
            tv_time = (TextView) itemView.findViewById(R.id.tv_post_time);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            iv_title_icon = (SimpleDraweeView)itemView.findViewById(R.id.iv_title_icon);
            tv_skim_count = (TextView)itemView.findViewById(R.id.tv_skim_count);
        }
    }
}
