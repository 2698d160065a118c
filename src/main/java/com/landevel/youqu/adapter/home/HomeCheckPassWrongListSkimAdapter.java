/*
 * Shows a list of wrong-answer question records in a RecyclerView, each row giving the question
 * text and a subject-type label. onCreateViewHolder inflates the row and sends any row tap to the
 * shared MyItemClickListener, which receives only the tapped view and not the position.
 * onBindViewHolder reads the record at the position from list1, which refreshListData can swap for
 * a new list.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCheckPassWrongListSkimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WrongItemInfoBean1.DataBean.ListBean> list1;
    private MyItemClickListener listener;
    private Context context;

    public HomeCheckPassWrongListSkimAdapter(Context context, List<WrongItemInfoBean1.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list1 = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent leaves the root with no layout params, so the next line
        // gives it full width and content height instead of the RecyclerView's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_pass_wrong_subject, null);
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
        if (holder instanceof ViewHolder) {
            String questionContent1 = list1.get(position).getQuestionContent();

            ((ViewHolder) holder).tv_random_content.setText(questionContent1);

            String typeId = list1.get(position).getTypeId();
            // Log.d throws on a null message, so the type id is passed through String.valueOf
            // before the empty check below runs.
            Log.d("debug",String.valueOf(typeId));

            // An empty or null type id leaves the label as it was; any other value must be a
            // decimal integer, since Integer.parseInt throws otherwise, e.g. "3" passes 3 to
            // TypeUtil.setType.
            if (!TextUtils.isEmpty(typeId)) {
                int type = Integer.parseInt(typeId);
                TypeUtil.setType(type,((ViewHolder) holder).tv_subject_type);

            }


        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return list1 == null ? 0 : list1.size();
    }


    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to call a
     * notify method afterwards for the new rows to show.
     */
    public void refreshListData(ArrayList<WrongItemInfoBean1.DataBean.ListBean> wrongItemInfoBeen) {
        this.list1 = wrongItemInfoBeen;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_random_content;
        private final TextView tv_subject_type;
        private final Button btn_move_out;
        private final TextView tv_wrong_item;
        private final TextView tv_wrong_count;

        ViewHolder(View itemView) {
            super(itemView);
            tv_random_content = (TextView) itemView.findViewById(R.id.tv_random_content);
            tv_subject_type = (TextView) itemView.findViewById(R.id.tv_subject_type);
            btn_move_out = (Button) itemView.findViewById(R.id.btn_move_out);
            tv_wrong_item = (TextView) itemView.findViewById(R.id.tv_wrong_item);
            tv_wrong_count = (TextView) itemView.findViewById(R.id.tv_wrong_count);
        }
    }
}
