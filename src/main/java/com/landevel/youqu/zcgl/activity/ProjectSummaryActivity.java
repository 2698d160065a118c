/*
 * Shows one project summary passed in through the intent and lists its attachments, downloading or
 * opening each one when it is tapped. getData fills the text views from the parcelled listBean and
 * builds an AttachmentAdapter over the parcelled attachments. A tap first requests external
 * storage read and write permission. If a file with the attachment's name already exists in
 * SDCardUtil's folder, the app opens the file name that BaseApplication recorded for that
 * attachment id; otherwise updateNewVersion downloads it. A successful download records that
 * id-to-name mapping, marks the attachment as downloaded and refreshes the list.
 */
package com.landevel.youqu.zcgl.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.utils.OpenFileUtil;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.AttachmentAdapter;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
import com.landevel.youqu.zcgl.response.ProjectSummaryListResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 项目总结
 */
public class ProjectSummaryActivity extends BaseActivity {
    private RecycleViewForScrollView recyclerView;
    /**
     * This activity, set in onCreate, is used by the permission, toast and open-file calls made
     * from callbacks.
     */
    private Context context;
    /**
     * Kept as a field so that a successful download can refresh the list.
     */
    private AttachmentAdapter adapter;
     @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_summary);
        context=this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

    }

    @Override
    protected void getData() {
        getIntent().getStringExtra("businessNo");
        // The caller must supply a listBean extra, because its getters are called without a null
        // check.
        ProjectSummaryListResponse.DataBean.ListBean listBean=getIntent().getParcelableExtra("listBean");
        TextView tv_project = (TextView) findViewById(R.id.tv_project);
        TextView tv_true_cost = (TextView) findViewById(R.id.tv_true_cost);
        TextView tv_actual_cost = (TextView) findViewById(R.id.tv_actual_cost);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_note = (TextView) findViewById(R.id.tv_note);
        // Each text field shows an empty string when its value is null or empty, since
        // TextUtils.isEmpty is true for both.
        tv_project.setText(TextUtils.isEmpty(listBean.getProjectName())?"":listBean.getProjectName());
        tv_actual_cost.setText(TextUtils.isEmpty(listBean.getActualCost())?"":listBean.getActualCost());
        tv_true_cost.setText(TextUtils.isEmpty(listBean.getActualSettlementAmount())?"":listBean.getActualSettlementAmount());
        // A summaryTime of 0 leaves the time blank; any other value is formatted by
        // Util.getFormatTime8.
        tv_time.setText(0==listBean.getSummaryTime()?"":Util.getFormatTime8(listBean.getSummaryTime()));
        tv_note.setText(TextUtils.isEmpty(listBean.getNote())?"":listBean.getNote());
        // The attachment list comes from ProjectSummaryListActivity and goes straight to the
        // adapter, which indexes the same list on click.
        ArrayList<AttachmentsResponse> attachments=getIntent().getParcelableArrayListExtra("attachments");
        setAdapter(attachments);
    }

    private void setAdapter( List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this,list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(final int p) {
                // p is the position reported by the adapter's listener and indexes the same list
                // the adapter displays.
                final AttachmentsResponse attachment=list.get(p);
                final String fileName=attachment.getFileName();
                final String path =  attachment.getPath();
                // The download address is a fixed base followed by the attachment's stored path.
                final String url ="http://attachments.example/"+path;
                final File appPath = SDCardUtil.createFilePath();
                // The existence check uses fileName, but the open branch resolves the file name
                // recorded under the attachment id in BaseApplication.
                File downloadFile = new File(appPath, fileName);
                Log.d("fan", "文件名称：" + fileName);
                if (downloadFile.exists()) {//如果文件存在
                    // With RxPermissions, granted is true only when both storage permissions are
                    // granted.
                    RxPermissions.getInstance(context).request
                            (Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {

                                        File file = new File(appPath,
                                                BaseApplication.getInstance().getDownFile(attachment.getId()));
                                        Log.d("fan", "打开文件名：" + file.getName());
                                        OpenFileUtil.openFile(file, context, 1);
                                    } else {
                                        Toast.makeText(context,"请同意软件的权限，才能继续提供服务",Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }else {
                    RxPermissions.getInstance(context).request
                            (Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // This branch downloads into appPath under fileName and
                                        // does not open the file itself.
                                        updateNewVersion(url,fileName,attachment);
                                    } else {
                                        Toast.makeText(context,"请同意软件的权限，才能继续提供服务",Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Validates the target location, then starts an asynchronous download. The checks run in a
     * fixed order: build the file, require appPath, then require the file to lie inside appPath.
     */
    private void updateNewVersion(String url, final String fileName,final AttachmentsResponse listBean) {
        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        // If the File constructor throws, downloadFile stays null and the check below stops the
        // download.
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        // 判断是否挂载了SD卡

        if (null == appPath) {
            // A null appPath means there is no download folder, so nothing is downloaded.
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
            return;
        }
        // Rejects names that resolve outside appPath. For example, fileName "../a.pdf"
        // canonicalises to appPath's parent and fails the prefix test.
        if (null == downloadFile || !isInsideFolder(appPath, downloadFile)) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
            return;
        }

        // 下载附件
        HttpUtils httpUtil = new HttpUtils();

        // On failure the callback removes the partial file and tells the user the download failed.
        httpUtil.download(url, downloadFile.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {
            // 下载进度变化时回调
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                double result = ((double) current) / ((double) total);
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Recording id to fileName makes a later tap open this file by its id.
                // setIsDownload(2) marks the item so the adapter can show it as downloaded.
                BaseApplication.getInstance().setDownFile(listBean.getId(),fileName);
                listBean.setIsDownload(2);
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(HttpException e, String msg) {
                new File(appPath, fileName).delete();
                Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Resolves both paths canonically, which removes ".." and symbolic links, then tests whether
     * the file path starts with the base path. An IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Appending a separator stops a sibling folder from matching. With base "/sd/app", the
            // path "/sd/app2/x" does not start with "/sd/app/", so it is rejected.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sets the screen title.
     */
    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.project_summary);
    }

    @Override
    protected void setOnClickListener() {
    }
}
