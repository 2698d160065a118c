/*
 * Fills each cost row with the cost name, its project and the amount.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.CostListResponse;

import java.util.List;

/**
 * 费用列表
 */
public class CostAdapter extends ZcglListAdapter<CostListResponse.DataBean.ListBean> {

    public CostAdapter(Context context, List<CostListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The time slot shows the cost amount as the bean gives it, with no date formatting.
     */
    @Override
    protected void bind(ViewHolder holder, CostListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getCostName());
        holder.tv_content.setText(item.getProjectName());
        holder.tv_time.setText(item.getCostAmount());
    }
}
