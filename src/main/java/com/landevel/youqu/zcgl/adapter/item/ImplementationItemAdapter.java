/*
 * Fills each implementation stage row with its name, its status label and its start day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ProjectImplementationListResponse;

import java.util.List;

/**
 * 项目实施节点列表; the row's tv_name anchors the detail popup.
 */
public class ImplementationItemAdapter extends ZcglListAdapter<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> {

    public ImplementationItemAdapter(Context context, List<ProjectImplementationListResponse.DataBean.ImplementationStagesBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The status column shows the label text the bean gives; a start time of 0 leaves the date
     * empty.
     */
    @Override
    protected void bind(ViewHolder holder, ProjectImplementationListResponse.DataBean.ImplementationStagesBean item) {
        holder.tv_name.setText(item.getStageName());
        holder.tv_content.setText(item.getStageStatusLabel());
        holder.tv_time.setText(date(item.getStartTime()));
    }
}
