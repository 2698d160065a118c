/*
 * Shows one cost record's details and its attachments, and downloads or opens an attachment when
 * it is tapped. getData reads the cost and the attachment list from the launching Intent, fills
 * the text fields and passes the attachments to setAdapter, whose click handler needs the
 * recyclerView prepared in findViewById. A tap first asks for both storage permissions. If a file
 * with the attachment's name already exists in the app folder, the app opens the name
 * BaseApplication recorded for that attachment's id; otherwise updateNewVersion downloads it. A
 * successful download records that id-to-name pair, marks the item and refreshes the adapter.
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
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.AttachmentAdapter;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
import com.landevel.youqu.zcgl.response.CostListResponse;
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
 * 费用详情
 */

public class ProjectCostActivity extends BaseActivity {

    private RecycleViewForScrollView recyclerView;
    /**
     * Kept as a field so the download callback can refresh the list after it marks an item.
     */
    private AttachmentAdapter adapter;
    /**
     * Set in onCreate and used by the permission and download callbacks for toasts and for opening
     * files.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_cost);
        context = ProjectCostActivity.this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void getData() {
        // The "cost" and "attachments" keys must match the ones the launching list screen puts
        // into the Intent.
        final CostListResponse.DataBean.ListBean cost = getIntent().getParcelableExtra("cost");
        Log.d("fan", "getData() returned: " + cost);
        TextView tv_subordinate_project = (TextView) findViewById(R.id.tv_subordinate_project);
        TextView tv_cost_name = (TextView) findViewById(R.id.tv_cost_name);
        TextView tv_cost_value = (TextView) findViewById(R.id.tv_cost_value);
        TextView tv_cost_type = (TextView) findViewById(R.id.tv_cost_type);
        TextView tv_marks = (TextView) findViewById(R.id.tv_marks);
        // TextUtils.isEmpty is true for null as well as for "", so each missing field is shown
        // blank.
        tv_subordinate_project.setText(TextUtils.isEmpty(cost.getProjectName()) ? "" : cost
                .getProjectName());
        tv_cost_name.setText(TextUtils.isEmpty(cost.getCostName()) ? "" : cost.getCostName());
        tv_cost_value.setText(TextUtils.isEmpty(cost.getCostAmount()) ? "" : cost.getCostAmount());
        tv_cost_type.setText(TextUtils.isEmpty(cost.getCostTypeLable()) ? "" : cost
                .getCostTypeLable());
        tv_marks.setText(TextUtils.isEmpty(cost.getNote()) ? "" : cost.getNote());

        //获取传递过来的附件
        ArrayList<AttachmentsResponse> attachments = getIntent().getParcelableArrayListExtra(
                "attachments");
        //设置adapter
        setAdapter(attachments);
    }

    /**
     * The list is final because the click handler indexes into it by the clicked position, so it
     * must be the same list the adapter shows.
     */
    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this, list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                //下载文件--请求网络.内存存储路径的权限
                final AttachmentsResponse attachment = list.get(position);
                final String fileName = attachment.getFileName();
                String path = attachment.getPath();
                final String url = "http://files.example/" + path;
                final File appPath = SDCardUtil.createFilePath();
                final File downloadFile = new File(appPath, fileName);
                Log.d("fan", "文件名称：" + fileName);
                // Existence is checked under the attachment's file name, but the branch below
                // opens the name stored for the attachment id by an earlier successful download.
                // updateNewVersion stores that same fileName.
                if (downloadFile.exists()) {
                    //文件已经下载过，则打开文件
                    //权限的申请 注意是2个权限，一个缺一不可
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // RxPermissions gives true only when both permissions are
                                    // granted. A refusal only shows a toast, and the tap does
                                    // nothing else.
                                    if (aBoolean) {
                                        // getDownFile returns the name saved by setDownFile in the
                                        // download callback, so this opens the file written for
                                        // this attachment id.
                                        File filename = new File(appPath,
                                                BaseApplication.getInstance().getDownFile
                                                        (attachment.getId()));
                                        Log.d("fan", "打开文件名：" + filename.getName());
                                        OpenFileUtil.openFile(filename, context, 1);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    //第一次下载--申请权限
                    //权限的申请 注意是2个权限，一个缺一不可
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        //真正开始下载文件
                                        updateNewVersion(url, fileName, attachment);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Downloads url into the app folder as fileName. listBean is the clicked attachment and is
     * updated on success.
     */
    private void updateNewVersion(final String url, final String fileName, final
    AttachmentsResponse listBean) {
        File downloadFile = null;
        File appPath = null;
        // A null folder means no usable storage; the check below reports it before any file is
        // used.
        appPath = SDCardUtil.createFilePath();
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        if (appPath == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else {
            // isInsideDir rejects names that resolve outside appPath, so a fileName such as
            // "../x.pdf" is never written beyond the app folder.
            if (downloadFile == null || !isInsideDir(appPath, downloadFile)) {
                Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
                return;
            }
            // A final copy is needed because downloadFile is reassigned above, so the anonymous
            // callback cannot capture it.
            final File target = downloadFile;
            HttpUtils httpUtil = new HttpUtils();
            httpUtil.download(url, downloadFile.getAbsolutePath(), null, false, true, new
                    RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // Storing id to fileName here lets a later tap open this file without
                            // downloading it again.
                            BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                            // The adapter re-reads this flag when it is notified on the next line.
                            listBean.setIsDownload(2);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            // Removing a partial file matters because the click handler treats any
                            // existing file with this name as already downloaded.
                            if (target.exists()) {
                                target.delete();
                            }
                            Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Fraction done; for example, current 512 of total 2048 gives 0.25.
                            // Multiplying by 1.0 forces floating division, where long division
                            // would give 0.
                            double progress = (current * 1.0) / total;
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }
                    });
        }
    }

    /**
     * Compares canonical paths, so ".." segments are resolved first. For example, dir /sdcard/app
     * and file /sdcard/app/../x resolve to /sdcard/x, which fails the prefix test. The separator
     * is appended so a sibling such as /sdcard/app2/f does not pass as inside /sdcard/app, and the
     * dir itself does not count as inside. An IOException while resolving either path counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.cost);
    }

    @Override
    protected void setOnClickListener() {

    }
}
