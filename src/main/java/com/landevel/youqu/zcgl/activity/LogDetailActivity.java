/*
 * Shows or writes one project log. getData reads the intent's type and fills the date, the two
 * texts and the attachment list, and each text row opens an editor whose result is copied back
 * into the matching field. Saving checks that both texts are filled, then sends them with the
 * stored user and session ids, either updating the log by its id or submitting a new one for the
 * stored project. Tapping an attachment asks for storage permission, then opens the local copy or
 * downloads it; both paths first check that the file stays inside the download folder.
 */
package com.landevel.youqu.zcgl.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.utils.OpenFileUtil;
import com.landevel.youqu.utils.SDCardUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.landevel.youqu.zcgl.adapter.item.AttachmentAdapter;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
import com.landevel.youqu.zcgl.response.LogListResponse;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 项目日志: "type" 1 shows the log passed in "listBean" (with its "attachments") and saves changes
 * to it; "type" 2 writes today's log for the current project. Today's summary and tomorrow's plan
 * are typed in TodayAndTomorrowActivity. A saved log answers result code 200, so the list
 * reloads.
 */
public class LogDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code of TodayAndTomorrowActivity; its result says by "type" which text it holds.
     */
    private static final int REQUEST_CONTENT = 100;
    /**
     * Set to this activity in onCreate, so the inner listeners of the attachment list can reach
     * it.
     */
    protected Context context;
    /**
     * From the intent extra: 1 edits an existing log, and any other value, including the default
     * 0, writes a new one.
     */
    private int type;
    /**
     * Only read when type is 1; saveLog takes the log id from here.
     */
    private LogListResponse.DataBean.ListBean listBean;
    private TextView tv_today, tv_tomorrow;
    /**
     * Both start empty and hold the texts that are shown and saved.
     */
    private String todaySummary = "", tomorrowPlan = "";
    private RecycleViewForScrollView recyclerView;
    /**
     * Kept so a finished download can redraw the list.
     */
    private AttachmentAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_detail);
        context = this;
    }

    @Override
    protected void findViewById() {
        tv_today = (TextView) findViewById(R.id.tv_today);
        tv_tomorrow = (TextView) findViewById(R.id.tv_tomorrow);
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void getData() {
        // A missing extra gives 0, which takes the new-log branch below.
        type = getIntent().getIntExtra("type", 0);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        if (1 == type) {
            listBean = getIntent().getParcelableExtra("listBean");
            // Null or empty texts become "", so the editor and the save check start from a string.
            todaySummary = TextUtils.isEmpty(listBean.getTodaySummary()) ? "" : listBean.getTodaySummary();
            tomorrowPlan = TextUtils.isEmpty(listBean.getTomorrowPlan()) ? "" : listBean.getTomorrowPlan();
            // A workTime of 0 means no date and is shown as an empty string; any other value is
            // formatted by getFormatTime8.
            tv_time.setText(0L == listBean.getWorkTime() ? "" : Util.getFormatTime8(listBean.getWorkTime()));
            ArrayList<AttachmentsResponse> attachments = getIntent().getParcelableArrayListExtra("attachments");
            // The attachment section stays hidden unless at least one attachment was passed.
            if (attachments != null && attachments.size() > 0) {
                findViewById(R.id.ll_attachment).setVisibility(View.VISIBLE);
                setAdapter(attachments);
            }
        } else {
            // A new log is always today's.
            tv_time.setText(Util.getFormatTime2());
        }
        tv_today.setText(todaySummary);
        tv_tomorrow.setText(tomorrowPlan);
    }

    /**
     * Reads type, so it must run after getData has set it: type 1 gives 日志详情 and 保存修改, any other
     * value 写日志 and 提交.
     */
    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(1 == type ? "日志详情" : "写日志");
        ((TextView) findViewById(R.id.tv_save)).setText(1 == type ? "保存修改" : "提交");
    }

    @Override
    protected void setOnClickListener() {
        tv_today.setOnClickListener(this);
        tv_tomorrow.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_today:
                editContent(1, todaySummary);
                break;
            case R.id.tv_tomorrow:
                editContent(2, tomorrowPlan);
                break;
            case R.id.tv_save:
                // Today's summary is checked first, so with both texts empty only its prompt
                // appears; saveLog runs only when both are non-empty.
                if (TextUtils.isEmpty(todaySummary)) {
                    Util.toast(this, "请填写今日总结");
                } else if (TextUtils.isEmpty(tomorrowPlan)) {
                    Util.toast(this, "请填写明日计划");
                } else {
                    saveLog();
                }
                break;
        }
    }

    /**
     * Opens the text editor: contentType 1 is today's summary, 2 tomorrow's plan.
     */
    private void editContent(int contentType, String content) {
        Intent intent = new Intent(this, TodayAndTomorrowActivity.class);
        intent.putExtra("type", contentType);
        intent.putExtra("content", content);
        // The editor gets the current text to start from; its answer comes back in
        // onActivityResult under REQUEST_CONTENT.
        startActivityForResult(intent, REQUEST_CONTENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 with data is taken; any other code, such as a cancel, leaves both
        // texts unchanged.
        if (REQUEST_CONTENT == requestCode && 200 == resultCode && data != null) {
            String content = data.getStringExtra("content");
            // The returned type, not the row that was tapped, picks the field; a type other than 1
            // or 2 is ignored.
            switch (data.getIntExtra("type", 0)) {
                case 1:
                    todaySummary = content;
                    tv_today.setText(content);
                    break;
                case 2:
                    tomorrowPlan = content;
                    tv_tomorrow.setText(content);
                    break;
            }
        }
    }

    /**
     * Type 1 updates the log by its id (修改项目日志); type 2 inserts today's log for the project
     * stored under BUSINESS_NO.
     */
    private void saveLog() {
        // User and session ids come from values stored on the device; the session pair goes in its
        // own map, apart from the log fields.
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("todaySummary", todaySummary);
        options.put("tomorrowPlan", tomorrowPlan);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);

        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged; no message is shown and the screen stays open.
                Log.d("fan", "onError() returned: " + e);
            }

            @Override
            public void onNext(BaseResponse response) {
                // The status is compared as the string "200"; any other status shows the server's
                // message and keeps the screen open so the user can try again.
                if ("200".equals(response.getStatus())) {
                    Util.toast(LogDetailActivity.this, 1 == type ? "修改成功" : "提交成功");
                    setResult(200);
                    finish();
                } else {
                    Util.toast(LogDetailActivity.this, response.getMessage());
                }
            }
        };
        if (1 == type) {
            // Editing sends the log id with the two texts; no workTime is sent on this path.
            options.put("id", listBean.getId());
            ZcglHttpMethods.getInstance().modifyLog(subscriber, options, sessionMap);
        } else {
            // A new log is tied to the project stored under BUSINESS_NO and dated with
            // getFormatTime2, the same text shown in tv_time.
            options.put("businessNo", Util.getString(this, ZcglConstants.BUSINESS_NO));
            options.put("workTime", Util.getFormatTime2());
            ZcglHttpMethods.getInstance().submitLog(subscriber, options, sessionMap);
        }
    }

    /**
     * A tapped attachment opens when it is on the device, otherwise it is downloaded first.
     */
    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this, list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // The local copy is looked up by the attachment's file name inside the folder from
                // SDCardUtil.createFilePath.
                final AttachmentsResponse attachment = list.get(position);
                final String fileName = attachment.getFileName();
                final String url = "http://files.example/" + attachment.getPath();
                final File appPath = SDCardUtil.createFilePath();
                final File downloadFile = new File(appPath, fileName);
                // If the file name would place the file outside that folder, the tap does nothing.
                if (!isInDirectory(appPath, downloadFile)) {
                    return;
                }
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (!granted) {
                                    Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                } else if (downloadFile.exists()) {
                                    File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                    if (isInDirectory(appPath, filename)) {
                                        OpenFileUtil.openFile(filename, context, 1);
                                    }
                                } else {
                                    download(url, downloadFile, attachment);
                                }
                            }
                        });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /***下载文件****/
    private void download(String url, final File downloadFile, final AttachmentsResponse attachment) {
        // When the folder is null, new File(null, name) has no parent for a plain name, so this
        // branch asks for a memory card instead of downloading.
        if (downloadFile.getParentFile() == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
            return;
        }
        new HttpUtils().download(url, downloadFile.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Records the attachment id against its file name, which the tap handler reads
                // back to open the file, and marks the item as downloaded (2) before redrawing the
                // list.
                BaseApplication.getInstance().setDownFile(attachment.getId(), attachment.getFileName());
                attachment.setIsDownload(2);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Removes any partial file, so that a later tap downloads again instead of finding
                // it through exists() and opening a broken copy.
                downloadFile.delete();
                Util.toast(LogDetailActivity.this, "下载失败");

            }
        });
    }

    /**
     * Keeps a server-given file name such as "../x" from reaching outside the download folder.
     */
    private static boolean isInDirectory(File dir, File file) {
        // A null folder passes here; download then refuses the file because it has no parent.
        if (dir == null) {
            return true;
        }
        try {
            // The separator is appended so a sibling folder that shares the prefix does not pass:
            // with folder /sd/app, /sd/app2/x fails, and a name of ../x resolves to /sd/x and
            // fails too.
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the file is treated as outside the folder.
            return false;
        }
    }
}
