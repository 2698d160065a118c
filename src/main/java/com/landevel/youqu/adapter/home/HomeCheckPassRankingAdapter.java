/*
 * Binds the pass-challenge leaderboard: each row shows the player's name, avatar, levels passed,
 * time used and score, and its rank comes from the list position. The first three positions show a
 * gold, silver or bronze medal image instead of a number, and later rows show position plus one.
 * Nothing here sorts the list, so it must arrive in rank order. Row clicks go to the caller's
 * listener with the clicked view.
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
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * describe: 闯关的排行榜适配器
 */
public class HomeCheckPassRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RankResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;
    /**
     * Stored at construction but not read by any method here.
     */
    private int type;

    public HomeCheckPassRankingAdapter(Context context, List<RankResponse.DataBean.ListBean> list,
                                       int type, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_home_check_pass_rank, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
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
            RankResponse.DataBean.ListBean listBean = list.get(position);
            // Both visibilities are set in each branch so a recycled row never shows a medal and a
            // number together; for example, position 0 gets gold and position 3 shows "4".
            if (position < 3) {//小于3佩戴对应的奖牌
                ((ViewHolder) holder).iv_medal.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.GONE);
                if (position == 0) {//第1名
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap
                            .ic_check_pass_gold_medal);
                } else if (position == 1) {//第2名
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap
                            .ic_check_pass_silver_medal);
                } else if (position == 2) {//第3名
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap
                            .ic_check_pass_bronze_medal);
                }
            } else {//第4名之后
                ((ViewHolder) holder).iv_medal.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setText("" + (position + 1));
            }
            ((ViewHolder) holder).tv_nickname.setText(listBean.getPlatUserVo().getUserName());
            ((ViewHolder) holder).tv_pass_at.setText(listBean.getNum() + "关");
            ((ViewHolder) holder).tv_wast_time.setText(Util.FormatSecondTime2(listBean
                    .getDuration()));
            ((ViewHolder) holder).tv_score.setText(listBean.getScore() + "分");
            ((ViewHolder) holder).iv_head.setImageURI("http://static.example/" +
                    listBean.getPlatUserVo().getImgUrl());
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * ll_rank_bg and iv_heart are looked up here but never used when binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_nickname;
        private final TextView tv_ranking;
        private final TextView tv_score;
        private final TextView tv_pass_at;
        private final TextView tv_wast_time;
        private final ImageView iv_heart; //心跳
        private final ImageView iv_medal; //前3名的奖牌
        private final View ll_rank_bg;
        private final SimpleDraweeView iv_head;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_rank_bg = itemView.findViewById(R.id.ll_rank_bg);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            iv_medal = (ImageView) itemView.findViewById(R.id.iv_medal);
            tv_pass_at = (TextView) itemView.findViewById(R.id.tv_pass_at);
            tv_wast_time = (TextView) itemView.findViewById(R.id.tv_wast_time);
            iv_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
            iv_head = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
        }
    }
}
