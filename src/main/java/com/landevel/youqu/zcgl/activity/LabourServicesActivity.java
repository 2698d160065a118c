/*
 * Shows one labour-service record and its attachment list, both taken from the launching intent,
 * and lets the user open or fetch each attachment. getData fills the text views and builds the
 * adapter. A row tap requests storage permission, then opens an existing file or hands off to
 * updateNewVersion to download it. A completed download stores the file name under the attachment
 * id in the application object, which the open path later reads, then flags the item and refreshes
 * the list. A failed download removes any partial file.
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
import com.landevel.youqu.zcgl.response.LabourServicesListResponse;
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
 * getData reads the bound text views, so findViewById must run before it.
 */
public class LabourServicesActivity extends BaseActivity {

    private RecycleViewForScrollView recyclerView;
    /**
     * The activity itself, read by the permission and download callbacks for toasts and for
     * opening files.
     */
    private Context context;

    private TextView tv_project;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_pay_way;
    private TextView tv_cash_count;
    private TextView tv_all_cash_count;
    private TextView tv_note;

    /**
     * Kept as a field so the download success callback can refresh the rows.
     */
    private AttachmentAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labour_services);
        // Set after the layout is inflated and before any row can be tapped, so the callbacks
        // always find it.
        context = this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tv_cash_count = (TextView) findViewById(R.id.tv_cash_count);
        tv_all_cash_count = (TextView) findViewById(R.id.tv_all_cash_count);
        tv_note = (TextView) findViewById(R.id.tv_note);
    }

    @Override
    protected void getData() {
        // The record arrives under the "listBean" key and its attachments under "attachments".
        LabourServicesListResponse.DataBean.ListBean listBean = getIntent().getParcelableExtra("listBean");
        List<AttachmentsResponse> list = getIntent().getParcelableArrayListExtra("attachments");

        tv_project.setText(TextUtils.isEmpty(listBean.getProjectName()) ? "" : listBean.getProjectName());
        // A timestamp of 0 leaves the field blank; any other value goes through
        // Util.getFormatTime8.
        tv_start_time.setText(0 == listBean.getStartTime() ? "" : Util.getFormatTime8(listBean.getStartTime()));
        tv_end_time.setText(0 == listBean.getEndTime() ? "" : Util.getFormatTime8(listBean.getEndTime()));
        tv_pay_way.setText(TextUtils.isEmpty(listBean.getMethodOfPayment()) ? "" : listBean.getMethodOfPayment());
        // Amounts are read as strings and shown as-is, with an empty value shown as "".
        tv_cash_count.setText(TextUtils.isEmpty(listBean.getAdvancePayment()) ? "" : listBean.getAdvancePayment());
        tv_all_cash_count.setText(TextUtils.isEmpty(listBean.getLaborAmount()) ? "" : listBean.getLaborAmount());
        tv_note.setText(TextUtils.isEmpty(listBean.getNote()) ? "" : listBean.getNote());

        // The click listener uses this same list, so adapter positions index directly into it.
        setAdapter(list);
    }

    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this, list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                final AttachmentsResponse attachment = list.get(position);
                final String fileName = attachment.getFileName();
                String path = attachment.getPath();
                final String url = "http://attachments.example/" + path;

                // Existence is checked under the attachment's own file name, while the open branch
                // uses the name recorded for its id.
                final File appPath = SDCardUtil.createFilePath();
                File downloadFile = new File(appPath, fileName);
                Log.d("fan", "文件名称：" + fileName);
                if (downloadFile.exists()) {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // getDownFile returns the name that onSuccess stored for
                                        // this attachment id.
                                        File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                        Log.d("fan", "打开文件名：" + filename.getName());
                                        OpenFileUtil.openFile(filename, context, 1);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // The download path runs only after both storage
                                        // permissions are granted and no file of that name exists.
                                        updateNewVersion(url, fileName, attachment);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 下载附件
     */
    private void updateNewVersion(String url, final String fileName, final AttachmentsResponse listBean) {

        // Fetches the storage folder again; a null result produces the memory-card message instead
        // of a download.
        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        // If building the file throws, downloadFile stays null; isInsideFolder then returns false
        // and a second error toast follows.
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        if(appPath == null){
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        }else if(!isInsideFolder(appPath, downloadFile)){
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }else{
            HttpUtils httpUtil = new HttpUtils();
            // The file is written to the absolute path that was just checked against the folder.
            httpUtil.download(url, downloadFile.getAbsolutePath()
                    , null, false, true, new RequestCallBack<File>() {

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            double a = (double)current/(double)total;
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // The file is deleted only if it exists, so a failure before any bytes
                            // were written just shows the toast.
                            File partFile = new File(appPath, fileName);
                            if (partFile.exists()) {
                                partFile.delete();
                            }
                            Toast.makeText(context, "附件下载失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            // Records the name for later opens, sets the download flag to 2 and
                            // redraws the list.
                            BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                            listBean.setIsDownload(2);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Canonical paths resolve "." and ".." before comparing. The trailing separator means base
     * "/data/app" matches "/data/app/f" but not "/data/app2/f". A null file or an IOException
     * returns false.
     */
    private static boolean isInsideFolder(File base, File file) {
        if (file == null) {
            return false;
        }
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

        TextView titleTv = (TextView) findViewById(R.id.mTitle);
        // The title is a fixed literal here rather than a string resource.
        titleTv.setText("劳务");
    }
}
