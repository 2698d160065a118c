package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.zcgl.response.FileListResponse;

import java.io.File;
import java.util.List;

/**
 * 文档列表: a file already on the device (or downloaded now) is shown in green.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FileListResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public FileAdapter(Context context, List<FileListResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_attachment, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            FileListResponse.DataBean.ListBean file = list.get(position);
            String fileName = file.getFileName();
            ((ViewHolder) holder).tv_name.setText(fileName);

            File downloadFile = new File(SDCardUtil.createFilePath(), fileName);
            if (2 == file.getIsDownload() || downloadFile.exists()) {
                ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.base_green));
            } else {
                ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.movie_black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
