/*
 * RecyclerView adapter listing attachments by file name. Each row checks whether a file with that
 * name exists in the folder from SDCardUtil.createFilePath, and that check decides whether the
 * name is green or black. A tap on the name passes the row position to the listener supplied by
 * the caller.
 */
package com.landevel.youqu.zcgl.adapter.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;

import java.io.File;
import java.util.List;

/**
 * 附件列表
 */

public class AttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        /**
         * The caller's list is stored as given, so later changes to it show up after a notify;
         * null gives zero rows.
         */
        private List<AttachmentsResponse> list;
        private MyItemClickPositionListener listener;

        public AttachmentAdapter(Context context, List<AttachmentsResponse> list,MyItemClickPositionListener listener) {
            this.context = context;
            this.list = list;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so width and height are set explicitly to make the row
            // span the list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_attachment, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            RecyclerView.ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof ViewHolder) {
                AttachmentsResponse attachment = list.get(position);
                String fileName = attachment.getFileName();
                ((ViewHolder) holder).tv_name.setText(fileName);

                // The folder path is resolved on every bind, and the file name is used directly as
                // the child name.
                File appPath = SDCardUtil.createFilePath();
                final File downloadFile = new File(appPath, fileName);

                Log.d("fan","文件名称："+fileName);
                int isDownload = attachment.getIsDownload();
                if (2 == isDownload) {
                    ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.base_green));
                }else {
                    ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.movie_black));
                }

                // Runs after the isDownload branch and sets the color in both cases, so the color
                // shown follows whether the file exists.
                if (downloadFile.exists()) {  //查看文件是否存在
                    ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.base_green));
                }else {
                    ((ViewHolder) holder).tv_name.setTextColor(context.getResources().getColor(R.color.movie_black));
                }

                ((ViewHolder) holder).tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured when the row is bound and passed to the
                        // listener as is.
                        listener.onItemClick(position);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Caches the name view so each bind avoids a findViewById lookup.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }
        }
}
