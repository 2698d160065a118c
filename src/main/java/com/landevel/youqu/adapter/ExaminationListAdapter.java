/*
 * Binds a list of exam papers into RecyclerView rows showing name, category, total score and time
 * limit, and hands each row click to the supplied listener. It stores the caller's list reference
 * rather than a copy, so later changes to that list appear once the adapter is notified.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.ExaminationListResponse;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

//考试列表
public class ExaminationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ExaminationListResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public ExaminationListAdapter(Context context, List<ExaminationListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own root size attributes are not applied, which is why
        // the next line sets full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_examination_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the clicked view is passed on, not a position, so the listener must work out the
        // row from the view.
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
        // onCreateViewHolder only ever returns this ViewHolder, so for holders made here the check
        // always passes.
        if (holder instanceof ViewHolder) {
            // Builds texts such as "总分: 100分" for a score of 100 and "时长: 60分钟" for a limit of 60.
            ExaminationListResponse.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_name.setText(listBean.getName());
            ((ViewHolder) holder).tv_category_name.setText(listBean.getCategoryName());
            ((ViewHolder) holder).tv_score.setText("总分: " + listBean.getScore() + "分");
            ((ViewHolder) holder).tv_time.setText("时长: " + listBean.getExamLimitDate() + "分钟");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_category_name;
        private final TextView tv_score;
        private final TextView tv_time;

        ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);//试卷名称
            tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);//分类
            tv_score = (TextView) view.findViewById(R.id.tv_score);//总分
            tv_time = (TextView) view.findViewById(R.id.tv_time);//考试时长
        }
    }
}
