/*
 * Shows an arena ranking in a RecyclerView. The displayed rank comes from the row position, not
 * from the item's ranking field. Rows alternate two backgrounds, and the first three get medals in
 * place of a number. Each row also shows the name, score, time used and an avatar loaded from a
 * fixed host plus the item's photo path. Because rank is the position, the list must be sorted
 * with the top entry at index 0 and later pages appended in order.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 专业考排名列表：前三名显示奖牌，其余显示名次；每行显示得分和用时。
 */
public class ArenaRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ArenaRankingListBean.DataBean.ListBean> list;

    public ArenaRankingAdapter(Context context, List<ArenaRankingListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the next line sets full-width, wrap-content params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_arena_ranking, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ArenaRankingListBean.DataBean.ListBean listBean = list.get(position);
            // Even positions get the white background and odd ones the yellow background. For
            // example, index 0 is white, 1 is yellow and 2 is white.
            if (position % 2 == 0) {
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_btn_white);
            } else {
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_little_yellow);
            }
            // Indexes 0 to 2 show a medal and hide the number. Later rows do the reverse and show
            // position + 1, so index 3 reads "4". Both visibilities are set in each branch because
            // a reused holder may be showing the other view.
            if (position < 3) {
                ((ViewHolder) holder).iv_medal.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.GONE);
                // Index 0 gets gold and 1 gets silver. Anything else here is 2 and gets bronze,
                // since the outer check already excludes 3 and up.
                if (position == 0) {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                } else if (position == 1) {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_silver_medal);
                } else {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_bronze_medal);
                }
            } else {
                ((ViewHolder) holder).iv_medal.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setText("" + (position + 1));
            }
            ((ViewHolder) holder).tv_nickname.setText(listBean.getUserName());
            ((ViewHolder) holder).tv_score.setText(listBean.getScore() + "分");
            ((ViewHolder) holder).tv_wast_time.setText("用时：" + Util.FormatSecondTime(listBean.getDuration()));
            ((ViewHolder) holder).iv_head.setImageURI("http://files.cdn.example/" + listBean.getPhoto());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's child views once at creation, so binding does no view searches.
     * ll_rank_bg is kept as a plain View because only its background changes.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View ll_rank_bg;
        private final TextView tv_ranking;
        private final ImageView iv_medal;
        private final SimpleDraweeView iv_head;
        private final TextView tv_nickname;
        private final TextView tv_score;
        private final TextView tv_wast_time;

        public ViewHolder(View view) {
            super(view);
            ll_rank_bg = view.findViewById(R.id.ll_rank_bg);
            tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
            iv_medal = (ImageView) view.findViewById(R.id.iv_medal);
            iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_wast_time = (TextView) view.findViewById(R.id.tv_wast_time);
        }
    }
}
