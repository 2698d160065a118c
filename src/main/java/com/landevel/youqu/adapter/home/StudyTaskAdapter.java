/*
 * Shows one row per daily study record in a RecyclerView. The adapter keeps the list it is given
 * and inflates item_study_task for each row. onBindViewHolder then copies five values into the
 * row's text views held by ViewHolder: the record's question count, its progress against the daily
 * target, the surplus beyond that target, the time length formatted by Util.FormatSecondTime1, and
 * the library name.
 */
package com.landevel.youqu.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.DailyTasksBean;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class StudyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DailyTasksBean.DataBean> list;

    public StudyTaskAdapter(List<DailyTasksBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root params, so the next line sets
        // MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) to make each row span the list.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_task, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            DailyTasksBean.DataBean dataBean = list.get(position);
            ((ViewHolder) holder).tv_finish_count.setText(""+dataBean.getQuestionCount());
            ((ViewHolder) holder).tv_today_task.setText(dataBean.getStudyCount()+"/"+dataBean.getStudyCountDay());
            // Surplus is the studies beyond the daily target, shown as 0 when not positive: 7
            // studied against a target of 5 gives "7/5" and 2, while 3 against 5 gives "3/5" and
            // 0.
            int over_time = dataBean.getStudyCount()-dataBean.getStudyCountDay();
            ((ViewHolder) holder).tv_over_done.setText(over_time > 0 ? ""+over_time : "0");
            ((ViewHolder) holder).tv_time.setText(Util.FormatSecondTime1(dataBean.getTimeLength()));
            ((ViewHolder) holder).tv_library_name.setText(dataBean.getLibraryName());
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a position.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_library_name;
        private final TextView tv_finish_count;
        private final TextView tv_today_task;
        private final TextView tv_over_done;
        private final TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_library_name = (TextView)itemView.findViewById(R.id.tv_library_name);
            tv_finish_count = (TextView)itemView.findViewById(R.id.tv_finish_count);
            tv_today_task = (TextView)itemView.findViewById(R.id.tv_today_task);
            tv_over_done = (TextView)itemView.findViewById(R.id.tv_over_done);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
        }
    }
}
