/*
 * Renders a ranking list as RecyclerView rows in list order, so a row's position is its rank. Rows
 * alternate between two backgrounds, the first three show a gold, silver or bronze medal in place
 * of a number, and every row shows the user's name, levels passed and minutes taken. Clicks pass
 * the row view to the listener.
 */
package com.landevel.youqu.adapter;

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

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RankResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public RankingAdapter(Context context, List<RankResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //布局
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, null);
        //填充
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener receives only the row view and is called without a null check.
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
            // Each entry must carry a user object, since getPlatUserVo() is dereferenced without a
            // check further down.
            RankResponse.DataBean.ListBean listBean = list.get(position);
            // Even positions get the white background and odd ones the yellow, so rank 1 is white
            // and rank 2 yellow.
            if (position % 2 == 0) {   //偶数
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_btn_white);
            } else { //奇数
                ((ViewHolder) holder).ll_rank_bg.setBackgroundResource(R.drawable.shape_little_yellow);
            }
            // Both views' visibility is set in each branch because holders are reused: a holder
            // that showed a medal may next be bound to a later rank and must switch back to the
            // number. Positions are zero-based, so position 4 shows "5"; appending "" turns the
            // int into text, so setText does not read it as a resource id.
            if (position < 3) {  //前三名显示奖牌
                ((ViewHolder) holder).iv_medal.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.GONE);
                if (position == 0) {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_gold_medal);
                } else if (position == 1) {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_silver_medal);
                } else if (position == 2) {
                    ((ViewHolder) holder).iv_medal.setImageResource(R.mipmap.ic_bronze_medal);
                }
            } else {   //其他显示排名
                ((ViewHolder) holder).iv_medal.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_ranking.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_ranking.setText(position + 1 + "");
            }
            ((ViewHolder) holder).tv_nickname.setText(listBean.getPlatUserVo().getUserName());
            ((ViewHolder) holder).tv_pass_at.setText(listBean.getNum() + "关");
            ((ViewHolder) holder).tv_wast_time.setText(listBean.getDuration() + "分钟");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's views from item_rank; ll_rank_bg is the part whose background alternates.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final View ll_rank_bg;
        private final TextView tv_nickname;
        private final TextView tv_ranking;
        private final ImageView iv_medal;
        private final TextView tv_pass_at;
        private final TextView tv_wast_time;
        private final ImageView iv_heart;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_rank_bg = (View) itemView.findViewById(R.id.ll_rank_bg);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            iv_medal = (ImageView) itemView.findViewById(R.id.iv_medal);
            tv_pass_at = (TextView) itemView.findViewById(R.id.tv_pass_at);
            tv_wast_time = (TextView) itemView.findViewById(R.id.tv_wast_time);
            iv_heart = (ImageView) itemView.findViewById(R.id.iv_heart);
        }
    }
}
