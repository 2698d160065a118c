/*
 * Lists projects by name and number and marks the one whose business number matches the number
 * given at construction.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ProjectListResponse;

import java.util.List;

/**
 * 项目列表; the project in use is shown in blue.
 */
public class ProjectAdapter extends ZcglListAdapter<ProjectListResponse.DataBean.ListBean> {
    /**
     * The project in use when the list was opened.
     */
    private String businessNo;

    public ProjectAdapter(Context context, String businessNo, List<ProjectListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
        this.businessNo = businessNo;
    }

    /**
     * The mark is set or cleared on every bind because rows are reused: with businessNo "B1", the
     * B1 row reads 当前项目 in blue and every other row gets empty text in black. A null businessNo
     * marks no row.
     */
    @Override
    protected void bind(ViewHolder holder, ProjectListResponse.DataBean.ListBean item) {
        boolean current = businessNo != null && businessNo.equals(item.getBusinessNo());
        holder.tv_name.setText(item.getProjectName());
        holder.tv_content.setText(item.getProjectNo());
        holder.tv_time.setText(current ? "当前项目" : "");
        holder.tv_name.setTextColor(context.getResources().getColor(current ? R.color.you_qu_blue : R.color.movie_black));
    }
}
