/*
 * Fills each labour-services row with the project name, the payment method and the start day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.LabourServicesListResponse;

import java.util.List;

/**
 * 劳务单位列表
 */
public class LabourServicesAdapter extends ZcglListAdapter<LabourServicesListResponse.DataBean.ListBean> {

    public LabourServicesAdapter(Context context, List<LabourServicesListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The content column carries the payment method; a start time of 0 shows no date.
     */
    @Override
    protected void bind(ViewHolder holder, LabourServicesListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getMethodOfPayment());
        holder.tv_time.setText(date(item.getStartTime()));
    }
}
