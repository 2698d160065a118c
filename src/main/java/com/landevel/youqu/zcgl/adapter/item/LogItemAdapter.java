/*
 * Fills one row per log from its bean; the content column shows only today's summary, not
 * tomorrow's plan.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.LogListResponse;

import java.util.List;

/**
 * 项目日志列表: project, today's summary and the day of the log.
 */
public class LogItemAdapter extends ZcglListAdapter<LogListResponse.DataBean.ListBean> {

    public LogItemAdapter(Context context, List<LogListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * A work time of 0 shows no date, the same way LogDetailActivity shows that value.
     */
    @Override
    protected void bind(ViewHolder holder, LogListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getTodaySummary());
        holder.tv_time.setText(date(item.getWorkTime()));
    }
}
