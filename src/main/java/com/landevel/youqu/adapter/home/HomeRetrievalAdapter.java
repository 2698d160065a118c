/*
 * Binds search results into rows showing a question-type label and numbered question text, and
 * forwards row clicks to a listener. The type label is filled by TypeUtil.setType from the item's
 * typeId, which arrives as a string and is parsed to int first.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;

import java.util.List;

/**
 * 检索结果：题型和题目内容，点击一行交给调用方。
 */
public class HomeRetrievalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeSelfPracticeBean.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public HomeRetrievalAdapter(Context context, List<HomeSelfPracticeBean.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retrieval, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener receives the row view only, with no position or item.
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
            // Numbering is 1-based on the adapter position, so position 0 shows "1、" followed by
            // its question text.
            HomeSelfPracticeBean.DataBean.ListBean listBean = list.get(position);
            String typeId = listBean.getTypeId();
            // An empty or null typeId leaves the type label untouched, keeping whatever it last
            // showed.
            if (!TextUtils.isEmpty(typeId)) {
                TypeUtil.setType(Integer.parseInt(typeId), ((ViewHolder) holder).tv_subject_type);
            }
            ((ViewHolder) holder).tv_random_content.setText((position + 1) + "、" + listBean.getQuestionContent());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_subject_type;
        private final TextView tv_random_content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_subject_type = (TextView) itemView.findViewById(R.id.tv_subject_type);
            tv_random_content = (TextView) itemView.findViewById(R.id.tv_random_content);
        }
    }
}
