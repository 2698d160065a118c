/*
 * Fills each payment-received row with the project name, the receivable amount and its day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.MoneyBackListResponse;

import java.util.List;

/**
 * 回款信息列表
 */
public class MoneyBackListAdapter extends ZcglListAdapter<MoneyBackListResponse.DataBean.ListBean> {

    public MoneyBackListAdapter(Context context, List<MoneyBackListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The amount is shown as the bean gives it; a receivable time of 0 leaves the date empty.
     */
    @Override
    protected void bind(ViewHolder holder, MoneyBackListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getReceivableAmount());
        holder.tv_time.setText(date(item.getReceivableTime()));
    }
}
