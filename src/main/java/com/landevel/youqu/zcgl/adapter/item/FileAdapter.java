/*
 * Marks document rows by whether the file is on the device, using both the bean's download flag
 * and a file of that name in the folder from SDCardUtil.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.zcgl.response.FileListResponse;

import java.io.File;
import java.util.List;

/**
 * 文档列表: a file already on the device (or downloaded now) is shown in green.
 */
public class FileAdapter extends ZcglListAdapter<FileListResponse.DataBean.ListBean> {

    public FileAdapter(Context context, List<FileListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        super(context, list, listener);
    }

    /**
     * item_attachment has only tv_name, so the holder's other two views are null and bind must not
     * touch them.
     */
    @Override
    protected int rowLayout() {
        return R.layout.item_attachment;
    }

    @Override
    protected void bind(ViewHolder holder, FileListResponse.DataBean.ListBean file) {
        String fileName = file.getFileName();
        holder.tv_name.setText(fileName);
        File downloadFile = new File(SDCardUtil.createFilePath(), fileName);
        // Either test is enough: a flag of 2 set after a download, or a file of that name in the
        // folder. A row that fails both is reset to black, because reused rows keep their last
        // colour.
        if (2 == file.getIsDownload() || downloadFile.exists()) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.base_green));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.movie_black));
        }
    }
}
