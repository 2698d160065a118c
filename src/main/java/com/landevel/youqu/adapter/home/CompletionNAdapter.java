/*
 * Shows one text box per blank of a fill-in question and keeps the typed answers in listBean's
 * checked answer as a single string. Blanks are joined with "###" and an empty blank is written as
 * "null"; the constructor and each bind parse that string back, and each keystroke rebuilds it
 * from answerString.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.utils.TypeUtil;

/**
 * 填空题n空的适配器
 */

public class CompletionNAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int number;  //一共几空
    private String[] answerString;  //存储答案
    /**
     * The question whose checked answer is read to restore the boxes and written on every change.
     */
    private HomeSelfPracticeBean.DataBean.ListBean listBean;

    public CompletionNAdapter(Context context, int number, HomeSelfPracticeBean.DataBean.ListBean listBean) {
        this.context = context;
        this.number = number;
        // One slot per blank, filled from the stored answer; a slot stays null for an empty blank.
        this.answerString = new String[number];
        this.listBean = listBean;
        String checkedAnswer = listBean.getCheckedAnswer();
        // Only a string containing "###" is split here, so a single stored answer leaves every
        // slot null until something is typed.
        if (!TextUtils.isEmpty(checkedAnswer) && checkedAnswer.contains("###")) {
            String[] split = checkedAnswer.split("###");
            for (int i = 0; i < number && i < split.length; i++) {
                answerString[i] = "null".equals(split[i]) ? null : split[i];
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completion_n, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The previous watcher is removed before setText so the restored text does not fire a
            // watcher bound to another position and overwrite that blank's slot.
            if (((ViewHolder) holder).watcher != null) {
                ((ViewHolder) holder).et_answer.removeTextChangedListener(((ViewHolder) holder).watcher);
            }
            String checkedAnswer = listBean.getCheckedAnswer();
            if (!TextUtils.isEmpty(checkedAnswer)) {
                // A "null" piece shows as an empty box; a string without "###" is treated as the
                // answer to a single blank and shown as is.
                if (checkedAnswer.contains("###")) {
                    String[] split = checkedAnswer.split("###");
                    ((ViewHolder) holder).et_answer.setText("null".equals(split[position]) ? "" : split[position]);
                } else {
                    ((ViewHolder) holder).et_answer.setText(checkedAnswer);
                }
            }

            ((ViewHolder) holder).et_answer.setFilters(new InputFilter[]{TypeUtil.setInputFilter(context)});

            ((ViewHolder) holder).watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // position is the one captured at this bind, so the text lands in that blank's
                    // slot.
                    String answer = charSequence.toString();
                    answerString[position] = answer;
                    // With three blanks holding "a", nothing and "c", the loop builds
                    // "a###null###c###" and the trailing separator is cut, storing "a###null###c";
                    // an empty string is stored as "null" too.
                    String ss = "";
                    for (String s : answerString) {
                        if (!TextUtils.isEmpty(s)) {
                            ss = ss + s + "###";
                        } else {
                            ss = ss + "null###";
                        }
                    }
                    // With zero blanks the loop adds nothing and an empty string is stored.
                    if (ss.endsWith("###")) {
                        String substring = ss.substring(0, ss.length() - 3);
                        listBean.setCheckedAnswer(substring);
                    } else {
                        listBean.setCheckedAnswer(ss);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            ((ViewHolder) holder).et_answer.addTextChangedListener(((ViewHolder) holder).watcher);
        }
    }

    @Override
    public int getItemCount() {
        return number == 0 ? 0 : number;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final EditText et_answer;
        /**
         * Watcher currently attached to et_answer, kept so the next bind can detach it.
         */
        private TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            et_answer = (EditText) itemView.findViewById(R.id.et_answer);
        }
    }

}
