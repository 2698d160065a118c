/*
 * Fills each project summary row with the project name, the actual settlement amount and the
 * summary day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ProjectSummaryListResponse;

import java.util.List;

/**
 * 项目总结列表
 */
public class ProjectSummaryListAdapter extends ZcglListAdapter<ProjectSummaryListResponse.DataBean.ListBean> {

    public ProjectSummaryListAdapter(Context context, List<ProjectSummaryListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The settlement amount sits in the content column; a summary time of 0 shows no date.
     */
    @Override
    protected void bind(ViewHolder holder, ProjectSummaryListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getActualSettlementAmount());
        holder.tv_time.setText(date(item.getSummaryTime()));
    }
}
