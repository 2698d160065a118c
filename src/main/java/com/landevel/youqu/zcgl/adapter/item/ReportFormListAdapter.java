/*
 * Fills each report row with the project name, the department and the phase label.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ReportFormListResponse;

import java.util.List;

/**
 * 项目报表列表
 */
public class ReportFormListAdapter extends ZcglListAdapter<ReportFormListResponse.DataBean> {

    public ReportFormListAdapter(Context context, List<ReportFormListResponse.DataBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * Items are DataBean itself rather than a nested ListBean, and the time slot shows the phase
     * label, not a date.
     */
    @Override
    protected void bind(ViewHolder holder, ReportFormListResponse.DataBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getDepartmentName());
        holder.tv_time.setText(item.getPhaseNameLabel());
    }
}
