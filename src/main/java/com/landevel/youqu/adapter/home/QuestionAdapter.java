/*
 * Backs a ListView of evaluation questions, each with a score field. Touching a score field marks
 * that row as the active one and calls Util.setEditTextRange with 1 as the minimum and the
 * question's own score as the maximum. On each getView the active row takes focus again and its
 * text is left as typed. Every other row is refilled from its bean's saved input score, with 0
 * shown as an empty field.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.DemocraticEvaluationQuestionBean;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.utils.Util;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    private Context context;
    private List<DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean> list;
    /**
     * Position of the last touched score field; it stays -1 until a field is touched.
     */
    private int index = -1;
    private int numSmall = 1;
    /**
     * Upper bound for the last touched field, taken from its question's score.
     */
    private int numBig;

    public QuestionAdapter(Context context, List<DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_question_content);
        final DemocraticEvaluationQuestionBean.DataBean.ListTopicsBean listTopicsBean = list.get(position);
        holder.getTv(R.id.tv_content).setText(listTopicsBean.getEvaluationQuestion());
        final EditText et_score = (EditText) holder.getView(R.id.et_score);
        et_score.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                    numBig = listTopicsBean.getScore();
                    Util.setEditTextRange(context, listTopicsBean, et_score, 1, numBig);
                    et_score.getText();
                }
                // Returning false lets the EditText still handle the touch itself, so it gains
                // focus and places the cursor as usual.
                return false;
            }
        });
        // Focus is cleared on every call so that only the active row takes it back below.
        et_score.clearFocus();
        if (index != -1 && index == position) {
            et_score.requestFocus();
        } else {
            // A saved score of 0 means no score was entered and is shown as an empty field; a
            // score of 7 is shown as "7".
            if (listTopicsBean.getInputScore() != 0) {
                et_score.setText(listTopicsBean.getInputScore() + "");
            } else {
                et_score.setText("");
            }
        }
        return holder.convertView;
    }
}
