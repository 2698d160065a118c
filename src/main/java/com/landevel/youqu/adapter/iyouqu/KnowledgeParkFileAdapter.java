/*
 * Shows a list of downloadable knowledge files as RecyclerView rows, each with a title, a download
 * icon, a progress bar and a skim view that opens the local copy. On bind, a row builds a local
 * file name from the item's title and its URL's extension, and checks whether that file exists in
 * the folder from SDCardUtil.createFilePath to pick which control to show. Tapping download asks
 * for storage permissions; then updateNewVersion streams the file with xUtils HttpUtils into that
 * folder and updates the row only while isBoundTo confirms the holder still shows the same item.
 * Downloaded names are recorded in BaseApplication under the item id, and the skim view reads that
 * record back to build the path it opens.
 */
package com.landevel.youqu.adapter.iyouqu;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.bean.iyouqu.KnowledgeParkResponse;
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

public class KnowledgeParkFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Held by reference, not copied; isBoundTo checks download callbacks against entries of this
     * same list by identity.
     */
    private List<KnowledgeParkResponse.DataBean.ListBean> fileList;
    private List<String> list;
    /**
     * Gets the tapped row's view, not its position, so it must work out the item itself.
     */
    private MyItemClickListener listener;

    public KnowledgeParkFileAdapter(Context context, List<KnowledgeParkResponse.DataBean.ListBean> fileList, MyItemClickListener listener) {
        this.context = context;
        this.fileList = fileList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_park, null);
        // Inflating without a parent drops the XML root's layout params, so the row is given full
        // width and content height here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // A final copy lets the permission callback hand this holder on to updateNewVersion.
            final RecyclerView.ViewHolder holder1 = (ViewHolder) holder;
            final KnowledgeParkResponse.DataBean.ListBean listBean = fileList.get(position);

            // The extension is the last dot-separated piece of the URL's last path segment, so
            // "a/b.pdf" with title "Guide" gives "Guide.pdf"; a segment with no dot gives the title
            // alone, and one with several dots keeps the piece after the last dot.
            final String fileName = fileNameFor(listBean.getTitle(), listBean.getKnowledgeUrl());
            // knowledgeUrl is appended after the host exactly as stored, with no encoding.
            final String url = "http://file.media-host.example/" + listBean.getKnowledgeUrl();

            ((ViewHolder) holder).tv_title.setText(fileName);
            final File appPath = SDCardUtil.createFilePath();
            File downloadFile = new File(appPath, fileName);
            // Any file with this name in the download folder counts as downloaded, so the row
            // shows the skim view instead of the download icon.
            if (downloadFile.exists()) {
                // The skim click reads the name back from BaseApplication by item id, so it is
                // recorded here too for files that already exist.
                BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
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
                public void onClick(View view) {
                    // The download starts only when the permission request reports true; otherwise
                    // a toast asks the user to grant the permissions.
                    RxPermissions.getInstance(context).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                updateNewVersion(url, fileName, holder1, listBean);
                            } else {
                                Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            });

            ((ViewHolder) holder).tv_skim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RxPermissions.getInstance(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {

                                // The path comes from the name recorded for this id rather than
                                // from fileName, though both resolve inside the same folder.
                                File file = new File(appPath, BaseApplication.getInstance().getDownFile(listBean.getId()));
                                OpenFileUtil.openFile(file, context, 2);
                            } else {
                                Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Downloads one item into the app folder and drives its row through the download callbacks; it
     * stops with a toast when the folder is null or the target resolves outside it.
     */
    private void updateNewVersion(String url, final String fileName, final RecyclerView.ViewHolder holder, final KnowledgeParkResponse.DataBean.ListBean listBean) {
        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        // A null folder ends here with a toast asking for a memory card, and nothing is
        // downloaded.
        if (appPath == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else {
            // A title such as "../x" would place the file beside the folder instead of inside it:
            // with base /sdcard/app, the name ../x.pdf resolves to /sdcard/x.pdf and fails the
            // check.
            if (downloadFile == null || !isInsideFolder(appPath, downloadFile)) {
                Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
                return;
            }
            HttpUtils httpUtil = new HttpUtils();

            // Callbacks update the holder captured at click time only while that holder still
            // shows this item; a recycled row is left alone and rebinds from the filesystem.
            httpUtil.download(url, downloadFile.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> info) {
                    String path = info.result.getAbsolutePath();
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).iv_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).tv_skim.setVisibility(View.VISIBLE);
                    }
                    // Recorded even when the row has been recycled, so a later skim click on this
                    // item still finds the name.
                    BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                }

                @Override
                public void onFailure(HttpException arg0, String arg) {
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setVisibility(View.GONE);
                        ((ViewHolder) holder).iv_download.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).tv_skim.setVisibility(View.GONE);
                    }
                    // The toast joins the callback's message string and the exception's message.
                    Toast.makeText(context, "下载失败+" + arg + " --" + arg0.getMessage(), Toast.LENGTH_LONG).show();

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Fraction done, scaled by 100 below: 512 of 2048 bytes gives 0.25 and
                    // progress 25. A total of 0 makes this NaN or Infinity, which the int cast
                    // turns into 0 or Integer.MAX_VALUE.
                    double per = (double) current / total;
                    if (isBoundTo(holder, listBean)) {
                        ((ViewHolder) holder).pb_download.setProgress((int) (per * 100));
                    }
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onStart() {
                    // The download icon stays visible alongside the bar until onSuccess hides it.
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
     * True only while the holder's current adapter position holds this very object; NO_POSITION
     * (detached or pending layout) and a position past the list's end both give false, so stale
     * callbacks leave the row alone.
     */
    private boolean isBoundTo(RecyclerView.ViewHolder holder, KnowledgeParkResponse.DataBean.ListBean listBean) {
        int pos = holder.getAdapterPosition();
        return pos != RecyclerView.NO_POSITION && fileList != null && pos < fileList.size() && fileList.get(pos) == listBean;
    }

    /**
     * Edge cases of the split: a URL with no '/' uses the whole string, "a/b." yields only "b"
     * because trailing empties are dropped and so gives the bare title, and "a/.pdf" gives the
     * title plus ".pdf".
     */
    private static String fileNameFor(String title, String knowledgeUrl) {
        String[] parts = knowledgeUrl.substring(knowledgeUrl.lastIndexOf('/') + 1).split("\\.");
        return parts.length > 1 ? title + "." + parts[parts.length - 1] : title;
    }

    /**
     * The separator is appended before the prefix test so that base /sdcard/app does not accept
     * /sdcard/app2/x; a failed canonical lookup counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return fileList == null ? 0 : fileList.size();
    }

    /**
     * Looks up the row's child views once so that later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar pb_download;
        private final View rl_skim_or_download;
        private final ImageView iv_download;
        public TextView tv_title;
        public TextView tv_skim;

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
