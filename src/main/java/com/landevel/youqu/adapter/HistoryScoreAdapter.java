/*
 * Lists past exam attempts in a RecyclerView, one row per attempt showing exam date, score and
 * time taken. onBindViewHolder reads the three values from the entry at the position, formats the
 * date through Util.FormatTimeForHistory, and wraps score and duration in labelled strings. Every
 * tap on a row goes to the listener with the clicked view.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.iyouqu.HistoryScoreResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.Util;

import java.util.List;

//历史考试
public class HistoryScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;

    private List<HistoryScoreResponse.DataBean> list;
    private MyItemClickListener listener;

    public HistoryScoreAdapter(Context context, List<HistoryScoreResponse.DataBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates from the adapter's own context with no parent, so the next line has to set
        // full-width, wrap-content params by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_recycle_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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

        if(holder instanceof ViewHolder){

          // The duration string is shown as received inside the label, so "12" becomes 用时: 12分钟.
          String examDuration  = list.get(position).getExamDuration();//考试用时

           // The int score is concatenated into the label, so 85 becomes 得分: 85分.
           int score = list.get(position).getScore();//考试分数

           String examDate  =   list.get(position).getExamDate();//考试日期

            // Turning the raw date into display text is left to Util.FormatTimeForHistory.
            String message = Util.FormatTimeForHistory(examDate);

            ((ViewHolder) holder).tv_exam_time.setText(message);
            ((ViewHolder) holder).tv_score.setText("得分: "+score+"分");

            ((ViewHolder) holder).tv_exam_use_time.setText("用时: "+examDuration+"分钟");
        }

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so binding never indexes into it.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the three row labels once per inflated row.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tv_score;
        private final TextView tv_exam_time;
        private final TextView tv_exam_use_time;

        ViewHolder(View view){
            super(view);
            tv_score = (TextView) view.findViewById(R.id.tv_score);//得分
            tv_exam_time = (TextView) view.findViewById(R.id.tv_exam_time);//考试日期
            tv_exam_use_time = (TextView) view.findViewById(R.id.tv_exam_use_time);//考试用时
        }

    }


}
