/*
 * Lists wrong-answer records in a RecyclerView, one row per record showing the question text, the
 * wrong option, the error count and a label and icon for the question type. The type arrives as a
 * numeric string that a switch maps to one of seven labels. Clicks hand the row view to the
 * listener. refreshListData only swaps the list reference, so the caller must notify the adapter
 * before the rows change.
 */
package com.landevel.youqu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集查看
 */
public class WrongListSkimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WrongItemInfoBean1.DataBean.ListBean> list1;
    private Context context;
    private MyItemClickListener listener; //接口回调

    public WrongListSkimAdapter(Context context, List<WrongItemInfoBean1.DataBean.ListBean> list1, MyItemClickListener listener) {
        this.context = context;
        this.list1 = list1;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, then sets
        // full width and wrap-content height because no parent is passed to inflate, so the
        // layout's own root params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wrong_subject, null);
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
            // The text fields are set for every row before the type switch, so a reused row always
            // gets fresh question text, wrong option and count.
            String content = list1.get(position).getQuestionContent();
            ((ViewHolder) holder).tv_random_content.setText(content);
            ((ViewHolder) holder).tv_wrong_item.setText(list1.get(position).getErrorOption());
            ((ViewHolder) holder).tv_wrong_count.setText(list1.get(position).getErrorCount() + "");
            // typeCode must be null, empty or a whole number: null or empty skips the switch,
            // while any other non-numeric text makes Integer.parseInt throw NumberFormatException.
            String typeCode = list1.get(position).getTypeId();
            Log.d("fan", String.valueOf(typeCode));
            if (!TextUtils.isEmpty(typeCode)) {
                // Codes 1 to 4 and 23 to 25 each set a label and icon, e.g. "3" gives the
                // multiple-choice label; any other number sets nothing, leaving both views as they
                // were.
                switch (Integer.parseInt(typeCode)) {
                    case 1:
                        ((ViewHolder) holder).tv_subject_type.setText("问答单选题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_questions_and_answers);
                        break;
                    case 2:
                        ((ViewHolder) holder).tv_subject_type.setText("单选题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_radio_examination);
                        break;
                    case 3:
                        ((ViewHolder) holder).tv_subject_type.setText("多选题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_multiple_choice_question);
                        break;
                    case 4:
                        ((ViewHolder) holder).tv_subject_type.setText("判断单选题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_judgment_question);
                        break;
                    case 23:
                        ((ViewHolder) holder).tv_subject_type.setText("填空题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_completion);
                        break;
                    case 24:
                        ((ViewHolder) holder).tv_subject_type.setText("案例分析题");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_case_analysis);
                        break;
                    case 25:
                        ((ViewHolder) holder).tv_subject_type.setText("工作票");
                        ((ViewHolder) holder).iv_subject_type.setImageResource(R.mipmap.ic_work_ticket);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list1 == null ? 0 : list1.size();
    }

    /**
     * Replaces the reference only; no notify call is made here, so rows keep showing the old data
     * until the caller refreshes the adapter.
     */
    public void refreshListData(ArrayList<WrongItemInfoBean1.DataBean.ListBean> list) {
        list1 = list;
    }


    /**
     * Caches the row's views from item_wrong_subject so binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_random_content;
        private final TextView tv_subject_type;
        private final Button btn_move_out;
        private final TextView tv_wrong_item;
        private final TextView tv_wrong_count;
        private final ImageView iv_subject_type;

        ViewHolder(View view) {
            super(view);
            tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
            tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
            btn_move_out = (Button) view.findViewById(R.id.btn_move_out);//移除重做按钮
            tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
            tv_wrong_count = (TextView) view.findViewById(R.id.tv_wrong_count);
            iv_subject_type = (ImageView) view.findViewById(R.id.iv_subject_type);
        }
    }


}
