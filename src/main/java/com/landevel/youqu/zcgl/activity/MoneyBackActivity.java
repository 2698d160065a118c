/*
 * Shows one receivable-payment record passed in through the intent and lets the user open or
 * download its attachments. findViewById fills the detail text views from the "listBean" extra and
 * hands the "attachments" list to an AttachmentAdapter. Tapping a row asks for storage
 * permissions, then either opens a local copy that already exists or downloads the file into the
 * app folder. A finished download records the attachment id and file name in BaseApplication, sets
 * the attachment's download flag to 2 and refreshes the adapter. For this reason the context and
 * adapter fields are shared between the click handler and the download callbacks.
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
import com.landevel.youqu.bean.BaseResponse;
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
import com.landevel.youqu.zcgl.response.MoneyBackListResponse;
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

public class MoneyBackActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous listeners and download callbacks can show toasts,
     * request permissions and open files.
     */
    private Context context;
    private RecycleViewForScrollView recyclerView;
    /**
     * Sent as the page number by getMoneyBackList; nothing in this class moves it off 1.
     */
    private int pageNo = 1;
    /**
     * Kept as a field so the download's onSuccess callback can redraw the rows after it changes an
     * attachment's flag.
     */
    private AttachmentAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_back);
        context = this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        TextView tv_subordinate_project = (TextView) findViewById(R.id.tv_subordinate_project);
        TextView tv_cost_value = (TextView) findViewById(R.id.tv_cost_value);
        TextView tv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_cost_type = (TextView) findViewById(R.id.tv_cost_type);
        TextView tv_back_percent = (TextView) findViewById(R.id.tv_back_percent);
        TextView tv_expect_cost_value = (TextView) findViewById(R.id.tv_expect_cost_value);
        TextView tv_amount_cost_value = (TextView) findViewById(R.id.tv_amount_cost_value);
        TextView tv_note = (TextView) findViewById(R.id.tv_note);

        // The "listBean" extra must be present, because every getter below is called on it without
        // a null check.
        MoneyBackListResponse.DataBean.ListBean listBean = getIntent().getParcelableExtra("listBean");
        // Empty text fields are shown as blank. The ratio falls back to "0%" instead, and a
        // receivable time of 0 is treated as unset and left blank rather than formatted.
        tv_subordinate_project.setText(TextUtils.isEmpty(listBean.getProjectName()) ? "" : listBean.getProjectName());
        tv_cost_value.setText(TextUtils.isEmpty(listBean.getReceivableAmount()) ? "" : listBean.getReceivableAmount());
        tv_time.setText(0L == listBean.getReceivableTime() ? "" : Util.getFormatTime8(listBean.getReceivableTime()));
        tv_cost_type.setText(TextUtils.isEmpty(listBean.getReceivableWayLabel()) ? "" : listBean.getReceivableWayLabel());
        tv_back_percent.setText(TextUtils.isEmpty(listBean.getReceivableRatio()) ? "0%" : listBean.getReceivableRatio());
        tv_expect_cost_value.setText(TextUtils.isEmpty(listBean.getExpectedAmount()) ? "" : listBean.getExpectedAmount());
        tv_amount_cost_value.setText(TextUtils.isEmpty(listBean.getAmountPayable()) ? "" : listBean.getAmountPayable());
        tv_note.setText(TextUtils.isEmpty(listBean.getNote()) ? "" : listBean.getNote());

        // The same list object is displayed by the adapter and indexed by the click position in
        // setAdapter.
        ArrayList<AttachmentsResponse> attachments = getIntent().getParcelableArrayListExtra("attachments");
        setAdapter(attachments);
    }

    /**
     * Wires row clicks to open-or-download. The decision rests only on whether a file named after
     * the attachment's fileName already sits in the app folder.
     */
    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this, list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the list captured by this method, which is the list the
                // adapter displays.
                final AttachmentsResponse attachment = list.get(position);
                final String fileName = attachment.getFileName();
                String path = attachment.getPath();
                String url = "http://attachments.example/" + path;
                final File appPath = SDCardUtil.createFilePath();
                File filename = new File(appPath, fileName);
                //如果本地存在相同的文件名 打开文件
                boolean isExist = filename.exists();
                // An existing file is reopened under the name that onSuccess stored in
                // BaseApplication for this attachment id.
                if (isExist) {
                    // RxPermissions emits a single result for the two permissions, and it is true
                    // only when both are granted; a refusal shows a toast and does nothing else.
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                        Log.d("fan", "打开文件名：" + filename.getName());
                                        OpenFileUtil.openFile(filename, context, 1);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    //下载文件
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // Downloads to appPath/fileName; the stored name and the
                                        // adapter are updated only when the download succeeds.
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
     * Builds the target file, checks that storage is available and that the target stays inside
     * the app folder, and only then starts the download.
     */
    private void updateNewVersion(String url, final String fileName, final AttachmentsResponse attachment) {
        File pathFile = null;
        final File appPath = SDCardUtil.createFilePath();
        try {
            // new File(parent, child) throws when fileName is null. The catch leaves pathFile
            // null, and the check further down then rejects it.
            pathFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }
        // This null check comes after building the file because File accepts a null parent and
        // would otherwise resolve the name against the working directory.
        if (appPath == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else {
            // Rejects names that resolve outside the app folder. For example, with appPath
            // /sdcard/app, the name "../x.pdf" canonicalises to /sdcard/x.pdf, which lacks the
            // "/sdcard/app/" prefix.
            if (pathFile == null || !isInsideFolder(appPath, pathFile)) {
                Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
                return;
            }
            HttpUtils httpUtil = new HttpUtils();
            // Writes the response to pathFile's absolute path and passes no extra request params.
            httpUtil.download(url, pathFile.getAbsolutePath(), null,
                    false, true, new RequestCallBack<File>() {

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // Deleting the partial file keeps the exists() check in the click
                            // handler from treating a failed download as a local copy next time.
                            new File(appPath, fileName).delete();
                            Toast.makeText(context, "下载失败：" + msg, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            // Fraction done, e.g. 512 of 2048 bytes gives 0.25. With a total of 0,
                            // the double division yields NaN or Infinity instead of throwing.
                            double progress = (double) current / total;
                            super.onLoading(total, current, isUploading);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<File> arg0) {
                            // Stores the id-to-name entry that the existing-file branch reads
                            // back, then sets the flag and notifies so the row redraws.
                            BaseApplication.getInstance().setDownFile(attachment.getId(), fileName);
                            attachment.setIsDownload(2);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onStart() {

                            super.onStart();
                        }
                    });
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. Appending the separator
     * stops base /a/app from accepting /a/app2/x. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the business number from the intent and the user and session ids from stored
     * preferences into locals only.
     */
    @Override
    protected void getData() {
        String businessNo = getIntent().getStringExtra("businessNo");
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
    }

    /**
     * Builds the paged request for one business number plus the session map that ZcglHttpMethods
     * sends with it. Its subscriber takes no action on any result or error.
     */
    private void getMoneyBackList(long user_id, String session_id, String businessNo) {
        Map<String, Object> options = new HashMap<>();
        Map<String, Object> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        options.put("pageNo", pageNo);
        // The page size goes out as the string "10", while pageNo is sent as an int.
        options.put("pageSize", "10");
        options.put("businessNo", businessNo);
        sessionMap.put("app_user_id", user_id);
        sessionMap.put("app_session_id", session_id);
        Subscriber<BaseResponse> Subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
            }
        };
        ZcglHttpMethods.getInstance().getMoneyBackList(Subscriber, options, sessionMap);
    }

    @Override
    protected void setData() {
        ((TextView) findViewById(R.id.mTitle)).setText(R.string.money_back);
    }

    @Override
    protected void setOnClickListener() {

    }

}
