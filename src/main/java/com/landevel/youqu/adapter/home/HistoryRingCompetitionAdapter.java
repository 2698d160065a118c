/*
 * Binds each arena participation record into a row showing the arena name, the formatted
 * participation time, an optional diamond reward and whether the arena is still running. The list
 * passed in is held by reference and read on every bind, so the row count and contents follow it,
 * and a null list yields zero rows. Finished arenas show a wrong-item link that opens the
 * wrong-answer history screen with the record's id as the "arenaId" extra.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.RingCompetitionWrongHistoryActivity;
import com.landevel.youqu.bean.home.RingCompetitionHistoryListBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * describe:打擂历史适配器
 */
public class HistoryRingCompetitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to start the wrong-answer activity from a row's click listener.
     */
    private Context context;
    private List<RingCompetitionHistoryListBean.DataBean.ListBean> list;

    public HistoryRingCompetitionAdapter(Context context, List<RingCompetitionHistoryListBean.DataBean
            .ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its XML layout params are dropped; the next
        // line gives it match_parent width (-1) and wrap_content height (-2) instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_history_ring_competition, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final RingCompetitionHistoryListBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getArenaName());
            ((ViewHolder) holder).tv_time.setText(Util.getFormatTime4(listBean.getParticipantTime()));
            // Zero hides the reward text; any other value, for example 5, shows "+ 5".
            int diamondCount = listBean.getDiamondCount();
            if (diamondCount == 0) {//如果该场没有钻石奖励
                ((ViewHolder) holder).tv_reward.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_reward.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_reward.setText("+ " + diamondCount);
            }
            // Only the exact string "1" means in progress; null or any other value falls into the
            // finished branch and shows the wrong-item link.
            String status = listBean.getStatus();
            if ("1".equals(status)) {//擂台进行中 1
                ((ViewHolder) holder).tv_status.setText("擂台进行中");
                ((ViewHolder) holder).tv_wrong_item.setVisibility(View.GONE);
            } else {//擂台已结束
                ((ViewHolder) holder).tv_status.setText("擂台已结束");
                ((ViewHolder) holder).tv_wrong_item.setVisibility(View.VISIBLE);
            }
            /**
             *  查看该场打擂所有错题
             */
            ((ViewHolder) holder).tv_wrong_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set on every bind, even when the link is hidden, and
                    // captures this bind's bean, so a recycled row opens the arena it currently
                    // shows.
                    Intent intent = new Intent(context, RingCompetitionWrongHistoryActivity
                            .class);
                    intent.putExtra("arenaId", listBean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_wrong_item;
        private final TextView tv_reward;
        private final TextView tv_status;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_wrong_item = (TextView) itemView.findViewById(R.id.tv_wrong_item);
            tv_reward = (TextView) itemView.findViewById(R.id.tv_reward);
        }
    }
}
