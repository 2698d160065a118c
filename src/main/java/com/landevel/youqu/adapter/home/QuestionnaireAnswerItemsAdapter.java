/*
 * Lists the options of a questionnaire question as RecyclerView rows, each with its description
 * and a dot whose background marks whether the option is selected. The selection state comes only
 * from each bean's isSelected field, which this adapter never changes. For a tap to show, the
 * owner must update the bean and notify the adapter. Row taps are forwarded, as the tapped View,
 * to the MyItemClickListener.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.QuestionnaireAnswerBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class QuestionnaireAnswerItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes to the beans appear once the adapter is notified and rebinds.
     */
    private final List<QuestionnaireAnswerBean.DataBean.QuestionnaireOptionListBean> list;
    private final MyItemClickListener listener;
    private String topicType;
    private Context context;

    public QuestionnaireAnswerItemsAdapter(Context context, List<QuestionnaireAnswerBean.DataBean.QuestionnaireOptionListBean> list,String topicType, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.topicType=topicType;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the explicit params set next give the row full width and
        // content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_content, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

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
            QuestionnaireAnswerBean.DataBean.QuestionnaireOptionListBean listBean = list.get(position);
            ((ViewHolder) holder).content.setText(listBean.getOptionDescribe());
            ((ViewHolder) holder).content.setVisibility(View.VISIBLE);
            // Only isSelected 1 shows the chosen background; 0 and any other value show the
            // default one. Every bind therefore resets the dot on a recycled row.
            if (listBean.getIsSelected()==1) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.answer_item_chose);
            } else if (listBean.getIsSelected()==0) {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }
            else {
                ((ViewHolder) holder).dot.setBackgroundResource(R.mipmap.ic_answer_default);
            }


        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }


    /**
     * Holds the row's image, text and dot views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView image;
        private final TextView content;
        private final View dot;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.image);
            content = (TextView) itemView.findViewById(R.id.content);
            dot = itemView.findViewById(R.id.dot);

        }
    }
}
