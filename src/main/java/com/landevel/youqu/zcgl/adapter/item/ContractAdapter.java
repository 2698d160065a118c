/*
 * Fills each contract row with the contract name, its project and the signing day.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.ContractListResponse;

import java.util.List;

/**
 * 合同列表
 */
public class ContractAdapter extends ZcglListAdapter<ContractListResponse.DataBean.ListBean> {

    public ContractAdapter(Context context, List<ContractListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The contract name heads the row and the project sits below it; a signing time of 0 leaves
     * the date empty.
     */
    @Override
    protected void bind(ViewHolder holder, ContractListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getContractName());
        holder.tv_content.setText(item.getProjectName());
        holder.tv_time.setText(date(item.getSigningTime()));
    }
}
