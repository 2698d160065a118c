/*
 * Shows one row per question type with its available count and an input box, and writes each typed
 * number back into that row's item as inputCount. The watcher is attached once per holder in
 * onCreateViewHolder and looks up the holder's current adapter position on every change. A
 * recycled holder therefore writes into whichever item it shows at that moment. Binding and the
 * watcher agree on one rule: a count of 0 is shown as an empty box, and an empty box is stored as
 * 0.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.ChapterExamTypeResponse;

import java.util.List;

/**
 * 自定义考试：每种题型一行，输入的题数写回该行的 inputCount，供交卷前汇总。
 */
public class ChapterExamTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChapterExamTypeResponse.DataBean.ListBean> list;

    public ChapterExamTypeAdapter(Context context, List<ChapterExamTypeResponse.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_exam_type, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // final so the anonymous watcher can read the holder's position later.
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.et_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read at change time rather than captured at creation, because the same holder is
                // rebound to different rows as the list scrolls.
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION (-1) appears while a holder is being removed or before a pending
                // layout pass; using it as an index would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // 空输入按0题计
                String text = s.toString().trim();
                try {
                    // Example: "  7 " is trimmed to "7" and stored as 7, and "12" is stored as 12.
                    list.get(position).setInputCount(TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text));
                } catch (NumberFormatException e) {
                    // 超出int范围的输入不写回，保留上一次的题数
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ChapterExamTypeResponse.DataBean.ListBean listBean = list.get(position);
            ((ViewHolder) holder).tv_type_name.setText(listBean.getTypeName());
            ((ViewHolder) holder).tv_count.setText("共" + listBean.getCount() + "题");
            // A stored 0 becomes an empty box, matching the watcher that stores an empty box as 0,
            // so an untouched row shows no number.
            int inputCount = listBean.getInputCount();
            ((ViewHolder) holder).et_count.setText(inputCount == 0 ? "" : "" + inputCount);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no question types.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_type_name;
        private final TextView tv_count;
        private final EditText et_count;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_type_name = (TextView) itemView.findViewById(R.id.tv_type_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            et_count = (EditText) itemView.findViewById(R.id.et_count);
        }
    }
}
