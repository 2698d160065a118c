/*
 * Fills each design-change row with the project name, the design units and the start day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.DesignListResponse;

import java.util.List;

/**
 * 设计变更列表
 */
public class DesignAdapter extends ZcglListAdapter<DesignListResponse.DataBean.ListBean> {

    public DesignAdapter(Context context, List<DesignListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The project name, not a change title, heads the row; a start time of 0 shows no date.
     */
    @Override
    protected void bind(ViewHolder holder, DesignListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getDesignUnits());
        holder.tv_time.setText(date(item.getStartTime()));
    }
}
