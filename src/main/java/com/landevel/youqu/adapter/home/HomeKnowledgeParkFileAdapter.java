/*
 * Lists downloadable study files; each row shows the title with the URL's extension and either a
 * download icon or a view button, depending on whether that name already exists in the app's
 * storage folder. Tapping download asks for storage permissions, then updateNewVersion fetches the
 * file with xUtils HttpUtils, updating the row's progress bar while isBoundTo confirms the holder
 * still shows that item. On success the file name is recorded in BaseApplication under the item
 * id, and the view button later uses that record to find and open the local file. isInsideFolder
 * rejects names resolving outside the storage folder before checking or writing.
 */
package com.landevel.youqu.adapter.home;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.bean.home.HomeKnowledgeParkResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.OpenFileUtil;
import com.landevel.youqu.utils.SDCardUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.functions.Action1;

public class HomeKnowledgeParkFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeKnowledgeParkResponse.DataBean.ListBean> list;
    private MyItemClickListener listener;

    public HomeKnowledgeParkFileAdapter(Context context, List<HomeKnowledgeParkResponse.DataBean.ListBean> list, MyItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_park, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final HomeKnowledgeParkResponse.DataBean.ListBean listBean = list.get(position);

            // Extension is the text from the last dot of the file name, e.g. "doc/a.b.pdf" gives
            // ".pdf"; a file name with no dot gives no extension.
            final String knowledgeUrl = listBean.getKnowledgeUrl();
            // Comparing with the last slash stops a dot in a folder name from counting, e.g.
            // "v1.2/notes" gives no extension because the dot sits before the slash.
            final int dot = knowledgeUrl.lastIndexOf('.');
            final String s = dot > knowledgeUrl.lastIndexOf('/') ? knowledgeUrl.substring(dot) : "";//截取文件的后缀名
            // The local name is the item title plus that extension, so two items with the same
            // title and extension map to one local file.
            final String fileName = listBean.getTitle()+s;
            // The download URL keeps the raw knowledge path on the file host; only the local name
            // uses the title.
            final String url = "http://file.media-host.example/" + listBean.getKnowledgeUrl();

            ((ViewHolder) holder).tv_title.setText(fileName);
            // If appPath is null, isInsideFolder returns false and the row shows the download
            // icon.
            final File appPath = SDCardUtil.createFilePath();
            File filename = new File(appPath, fileName);

            // A title that resolves outside the folder, such as one containing "../", is treated
            // as not downloaded. A file already present is registered under the item id so the
            // view button can find it even if it was not downloaded through this adapter.
            if (isInsideFolder(appPath, filename) && filename.exists()) {
                BaseApplication.getInstance().setDownFile(listBean.getId(),fileName);
                ((ViewHolder) holder).iv_download.setVisibility(View.GONE);
                ((ViewHolder) holder).tv_skim.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).iv_download.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_skim.setVisibility(View.GONE);
            }
            // A recycled row does not keep another item's progress.
            ((ViewHolder) holder).pb_download.setVisibility(View.GONE);
            ((ViewHolder) holder).iv_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RxPermissions emits one Boolean for both permissions, true only when all are
                    // granted, and only then does the download start.
                    RxPermissions.getInstance(context).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // A denied request only shows a toast; tapping again asks again.
                            if (aBoolean) {
                                updateNewVersion(url, fileName, holder,listBean);
                            } else {
                                Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

            ((ViewHolder) holder).tv_skim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                //得到指定id记录的下载文件名称
                                File filename1 = new File(appPath, BaseApplication.getInstance().getDownFile(listBean.getId()));
                                // The file opened is the name recorded for the item id at bind or
                                // download time, not the name computed in this bind.
                                Log.d("debug", "打开文件名：" + filename1.getName());
                                //打开本地下载的文件

                                OpenFileUtil.openFile(filename1, context,2);
                            } else {
                                Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }
    }

    private void updateNewVersion(final String url, final String fileName, final RecyclerView.ViewHolder holder, final HomeKnowledgeParkResponse.DataBean.ListBean listBean) {
        File appPath = SDCardUtil.createFilePath();  //获取内存卡路径
        File filename = null;
        try {
            filename = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        // Checks run in order: no storage folder, then a name escaping the folder, and only then
        // the download; each failure just shows a toast and leaves the row as it was.
        if (appPath == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else if (!isInsideFolder(appPath, filename)) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
        } else {//有SD卡
            HttpUtils httpUtil = new HttpUtils();
            // Row views are updated through the holder captured at tap time, only while that
            // holder is still bound to the downloading item.
            httpUtil.download(url, filename.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    //更改状态--下载完成
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).iv_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_skim.setVisibility(View.VISIBLE);
                    }
                    // The id-to-name record is written even when the holder has moved on, so the
                    // view button works once the row is bound again.
                    BaseApplication.getInstance().setDownFile(listBean.getId(),fileName);

                }

                @Override
                public void onFailure(HttpException e, String s) {
                    //更改下载状态
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).iv_download.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_skim.setVisibility(View.GONE);
                    }
                    Toast.makeText(context, "下载失败+" + s + " --" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    //设置下载进度
                    double v = (double) current / total;
                    // Progress is current over total as a percentage, e.g. 512 of 2048 bytes gives
                    // 0.25 and then 25; the double division means a zero total does not throw.
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setProgress((int) (v * 100));
                    }
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onStart() {
                    // Start shows an empty progress bar while keeping the download icon visible
                    // and the view button hidden.
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).pb_download.setProgress(0);
                        ((ViewHolder) holder).iv_download.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_skim.setVisibility(View.GONE);
                    }
                    super.onStart();
                }
            });
        }
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test; the separator is appended so
     * a folder "/sdcard/app" does not accept "/sdcard/app2/x". Null arguments or an IOException
     * count as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        if (folder == null || file == null) {
            return false;
        }
        try {
            String folderPath = folder.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compares by identity with the bean captured at tap time, so a holder no longer bound
     * (NO_POSITION), rebound to another position's bean, or at a position past the list end yields
     * false and callbacks leave its views alone.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, HomeKnowledgeParkResponse.DataBean.ListBean listBean) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && list != null && pos < list.size() && list.get(pos) == listBean;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_skim;
        public TextView tv_title;
        private final ImageView iv_download;
        private final View rl_skim_or_download;
        private final ProgressBar pb_download;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_skim = (TextView) itemView.findViewById(R.id.tv_skim);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
            rl_skim_or_download = itemView.findViewById(R.id.rl_skim_or_download);
            pb_download = (ProgressBar) itemView.findViewById(R.id.pb_download);
        }
    }
}
