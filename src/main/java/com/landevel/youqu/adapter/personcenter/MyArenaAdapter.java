/*
 * Lists arenas the user took part in, one row each with the name, formatted start time, own rank
 * and participant count. Tapping a row starts the ranking activity with the row's id, name, raw
 * start time, rank and count as extras under the keys arenaId, arenaName, startTime, ranking and
 * finishCount. The receiving screen has to read them with the same names and types.
 */
package com.landevel.youqu.adapter.personcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.personcenter.ProfessionalExaminationRankingActivity;
import com.landevel.youqu.bean.personcenter.MyArenaBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

/**
 * 我参加过的专业考：名称、开始时间、我的排名、参与人数；点击查看该场排名。
 */
public class MyArenaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyArenaBean.DataBean.ListBean> list;

    public MyArenaAdapter(Context context, List<MyArenaBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_arena, null);
        // No parent was given to the inflater, so this sets MATCH_PARENT width (-1) and
        // WRAP_CONTENT height (-2).
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Final so the click listener created below can use this row's bean.
            final MyArenaBean.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getArenaName());
            ((ViewHolder) holder).tv_time.setText("开始时间:" + Util.getFormatTime3(listBean.getStartTime()));
            ((ViewHolder) holder).tv_ranking.setText("我的排名:" + listBean.getRanking());
            ((ViewHolder) holder).tv_count.setText("参与人数:" + listBean.getFinishCount());
            // A new listener per bind replaces the one left by an earlier bind of a reused holder,
            // so a tap always opens the arena currently shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProfessionalExaminationRankingActivity.class);
                    intent.putExtra("arenaId", listBean.getId());
                    intent.putExtra("arenaName", listBean.getArenaName());
                    // The start time is passed raw, not as the formatted display text.
                    intent.putExtra("startTime", listBean.getStartTime());
                    intent.putExtra("ranking", listBean.getRanking());
                    intent.putExtra("finishCount", listBean.getFinishCount());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_ranking;
        private final TextView tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_ranking = (TextView) itemView.findViewById(R.id.tv_ranking);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        }
    }
}
