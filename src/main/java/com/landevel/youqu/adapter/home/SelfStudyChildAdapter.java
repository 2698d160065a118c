/*
 * Renders one category's subjects for SelfStudyAdapter: each row shows the name, a learner count
 * with a gray suffix, and either the error count (type 1) or the total question count (other
 * types). Row clicks pass the clicked view to the MyItemClickListener, which resolves the view's
 * position itself.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.listener.MyItemClickListener;

import java.util.List;

/**
 * 二级目录列表适配器
 */
public class SelfStudyChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SubjectBean.DataBean> childList;
    private MyItemClickListener listener;
    private int type;

    public SelfStudyChildAdapter(Context context, List<SubjectBean.DataBean> childList, int type, MyItemClickListener listener) {
        this.context = context;
        this.childList = childList;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent drops root params, so width and height are set on the next line.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_study_child_categories, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached once when the row is created and receives the row view rather
        // than a position. This way, a recycled row still resolves to its current index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            SubjectBean.DataBean dataBean = childList.get(position);
            ((ViewHolder) holder).tv_child_category_name.setText(dataBean.getLibraryName());
            // For 25 learners the text is "25人学习" (length 5), so the span covers indexes 2 to 5,
            // the three-character suffix, colored gray (147,147,147).
            SpannableStringBuilder builder = new SpannableStringBuilder(dataBean.getTotalUserNumber() + "人学习");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.rgb(147, 147, 147));
            builder.setSpan(greenSpan, builder.length() - 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).tv_students_count.setText(builder);
            SpannableStringBuilder builder1 = null;
            if (1 == type) {
                builder1 = new SpannableStringBuilder("错题数:" + dataBean.getErrorNum());
            } else {
                builder1 = new SpannableStringBuilder("总题数:" + dataBean.getSubjectNumber());
            }
            // Indexes 0 to 4 cover the four-character label "错题数:" or "总题数:" in gray, leaving the
            // number in the default color.
            builder1.setSpan(new ForegroundColorSpan(Color.rgb(147, 147, 147)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((ViewHolder) holder).tv_subject_count.setText(builder1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return childList == null ? 0 : childList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_child_category_name;//二级目录名称
        private final TextView tv_students_count;//学习人数
        private final TextView tv_subject_count;//题目总数

        public ViewHolder(View itemView) {
            super(itemView);
            tv_child_category_name = (TextView) itemView.findViewById(R.id.tv_child_category_name);
            tv_subject_count = (TextView) itemView.findViewById(R.id.tv_subject_count);
            tv_students_count = (TextView) itemView.findViewById(R.id.tv_students_count);
        }
    }
}
