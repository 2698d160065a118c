/*
 * Backs an AdapterView with the people being evaluated. Each row shows the user's name and a
 * status text, and its colours follow the bean's selected flag. A row tap only passes the position
 * to the listener given at construction. A change of selection therefore has to be written into
 * the beans, followed by notifyDataSetChanged, before the colours update.
 */
package com.landevel.youqu.adapter.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.bean.home.DemocraticEvaluationQuestionBean;
import com.landevel.youqu.common.CommonViewHolder;
import com.landevel.youqu.listener.MyItemClickPositionListener;

import java.util.List;

/**
 * 被测评人员：选中的人高亮，已测评的人标出“已测评”，点击一行把位置交给调用方。
 */
public class PersonAdapter extends BaseAdapter {
    private Context context;
    private List<DemocraticEvaluationQuestionBean.DataBean.ListUserBean> list;
    private MyItemClickPositionListener listener;

    public PersonAdapter(Context context, List<DemocraticEvaluationQuestionBean.DataBean.ListUserBean> list, MyItemClickPositionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row view and its holder come from the shared helper, which is given convertView.
        // This means a row may be a reused view still showing another person's data.
        CommonViewHolder holder = CommonViewHolder.createCVH(convertView, parent, R.layout.item_person);
        DemocraticEvaluationQuestionBean.DataBean.ListUserBean listUserBean = list.get(position);
        TextView tv_name = holder.getTv(R.id.tv_name);
        tv_name.setText(listUserBean.getUserName());
        // Unevaluated people get an empty string instead of no call at all, so a reused row never
        // keeps a stale "evaluated" label.
        holder.getTv(R.id.tv_status).setText(listUserBean.isJoin() ? "已测评" : "");
        // Only a selected value of exactly 1 highlights the row, and any other value gets the
        // plain look. Both branches set the background and the name colour, so a reused row never
        // keeps the other state's colours.
        if (listUserBean.getSelected() == 1) {
            holder.convertView.setBackgroundColor(context.getResources().getColor(R.color.you_qu_blue));
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            tv_name.setTextColor(context.getResources().getColor(R.color.movie_black));
        }
        // A new listener is attached on every call, capturing this call's position, so a tap
        // reports the index the row was last drawn for.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        return holder.convertView;
    }
}
