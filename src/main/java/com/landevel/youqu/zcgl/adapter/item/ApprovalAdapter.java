/*
 * Fills each project-approval row with the project name, its department and the formatted start
 * day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ApprovalListResponse;

import java.util.List;

/**
 * 立项列表
 */
public class ApprovalAdapter extends ZcglListAdapter<ApprovalListResponse.DataBean.ListBean> {

    public ApprovalAdapter(Context context, List<ApprovalListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * A start time of 0 goes through date() and shows no date.
     */
    @Override
    protected void bind(ViewHolder holder, ApprovalListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getDepartmentName());
        holder.tv_time.setText(date(item.getProjectStartTime()));
    }
}
