/*
 * Binds hot articles into rows with a cover image, title, formatted release time and praise count,
 * and forwards row clicks to a listener. Cover images load through Glide from a fixed host prefix
 * joined with each item's image path. If a load fails, the row falls back to a default icon.
 */
package com.landevel.youqu.adapter;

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
import com.landevel.youqu.bean.iyouqu.HotArticleListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

//看天下 热门文章列表
public class HotArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HotArticleListBean.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public HotArticleListAdapter(Context context, List<HotArticleListBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_article_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener gets only the row view; mapping it back to an article is up to the caller.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The release time is passed through Util.FormatTime before display.
            HotArticleListBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_title.setText(listBean.getTitle());
            ((ViewHolder) holder).tv_used_time.setText(Util.FormatTime(listBean.getReleaseTime()));
            ((ViewHolder) holder).tv_praise.setText("" + listBean.getPraiseCount());
            // ALL keeps both the source and the resized image in the disk cache, so rows scrolled
            // back into view reuse them. If a load fails, the row shows ic_default instead.
            Glide.with(context).load("http://file.media-host.example/" + listBean.getImgPatch())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_default)
                    .into(((ViewHolder) holder).iv_title_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_title_icon;
        private final TextView tv_title;
        private final TextView tv_used_time;
        private final TextView tv_praise;

        ViewHolder(View view) {
            super(view);
            iv_title_icon = (ImageView) view.findViewById(R.id.iv_title_icon);//文章图片
            tv_title = (TextView) view.findViewById(R.id.tv_title);//标题
            tv_used_time = (TextView) view.findViewById(R.id.tv_used_time);//发布时间
            tv_praise = (TextView) view.findViewById(R.id.tv_praise);//点赞数
        }
    }
}
