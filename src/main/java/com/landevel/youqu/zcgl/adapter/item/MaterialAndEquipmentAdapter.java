/*
 * Fills each material or equipment row with the material name, its project and the amount.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.zcgl.response.MaterialAndEquipmentListResponse;

import java.util.List;

/**
 * 材料及设备列表
 */
public class MaterialAndEquipmentAdapter extends ZcglListAdapter<MaterialAndEquipmentListResponse.DataBean.ListBean> {

    public MaterialAndEquipmentAdapter(Context context, List<MaterialAndEquipmentListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * The time slot shows the material amount as given, without date formatting, so the column
     * holds a quantity here.
     */
    @Override
    protected void bind(ViewHolder holder, MaterialAndEquipmentListResponse.DataBean.ListBean item) {
        holder.tv_name.setText(item.getMaterialName());
        holder.tv_content.setText(item.getProjectName());
        holder.tv_time.setText(item.getMaterialAmount());
    }
}
