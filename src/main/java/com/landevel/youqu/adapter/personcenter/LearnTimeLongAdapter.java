/*
 * Shows a ranking of users by online total as RecyclerView rows. Rank comes purely from list
 * position, so the caller must pass the entries already in rank order. Each bind alternates the
 * row background, shows a medal for the first three positions and a numeric rank for the rest,
 * then fills nickname, formatted online total and avatar.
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
import com.landevel.youqu.bean.personcenter.LearnTimeLongBean;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LearnTimeLongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LearnTimeLongBean.DataBean> list;

    public LearnTimeLongAdapter(Context context, List<LearnTimeLongBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root params are lost, so full width and wrapped height
        // are set explicitly next.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_time_long,  null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Further down, the bean's total string goes through Integer.parseInt before
            // formatting, so a non-numeric total throws NumberFormatException. Its photo path is
            // appended to a fixed host prefix to form the avatar URI.
            LearnTimeLongBean.DataBean listBean = list.get(position);


            // Even positions get the white shape and odd positions the light yellow one, giving
            // striped rows. Both branches set a background so a reused holder never keeps the
            // wrong stripe.
            if (position%2 == 0){
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_btn_white);
            }else {
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_little_yellow);
            }
            // Positions 0 to 2 hide the number and show the gold, silver and bronze medals in that
            // order. From position 3 on, the medal is hidden and the 1-based rank is shown, so
            // position 3 displays "4". Both branches set both visibilities because a holder can be
            // reused on either side of that boundary.
            if (position<3){
                ((ViewHolder) holder).iv_medal.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.GONE);
                if (position == 0){
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                }else if(position == 1){
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_silver_medal);
                }else if(position == 2){
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_bronze_medal);
                }
            }else {
                ((ViewHolder) holder).iv_medal.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setText(""+(position+1));
            }

            ((ViewHolder) holder).tv_nickname.setText(listBean.getName());
            ((ViewHolder) holder).tv_wast_time.setText("在线："+Util.FormatSecondTime(Integer.parseInt(listBean.getTotal())));
            ((ViewHolder) holder).iv_head.setImageURI("http://files.cdn.example/"+listBean.getPhoto());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View ll_rank_bg;
        private final TextView tv_nickname;
        private final TextView tv_ranking;
        private final ImageView iv_medal;
        private final SimpleDraweeView iv_head;
        private final TextView tv_wast_time;

        public ViewHolder(View view) {
            super(view);
            ll_rank_bg = view.findViewById(R.id.ll_rank_bg);
            tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
            iv_medal = (ImageView) view.findViewById(R.id.iv_medal);
            iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);
            tv_wast_time = (TextView) view.findViewById(R.id.tv_wast_time);
        }
    }
}
