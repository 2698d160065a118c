/*
 * Shows the details of one project approval record and lets the user open or download its
 * attachments. getData reads a businessNo from the intent and requests page 1 (size 10) of the
 * approval list, using the user id and session id stored through Util. On a "200" response the
 * records go into the shared list and setDateResponse fills the text views from the first record
 * and builds the attachment adapter. A failed request, a non-"200" status or an empty list hides
 * the scroll view and shows the tip view instead. Tapping an attachment requests storage
 * permissions, then opens the local copy if a file with its name exists, or downloads it into the
 * directory from SDCardUtil.createFilePath and records the saved name by attachment id in
 * BaseApplication.
 */
package com.landevel.youqu.zcgl.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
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
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ApprovalListResponse;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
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

public class ProjectApprovalActivity extends BaseActivity {
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_department_name;
    private TextView tv_classification;
    private TextView tv_status;
    private TextView tv_project;
    private TextView tv_customer;
    private TextView tv_actual_end_time;
    private TextView tv_project_leader;
    private  RecycleViewForScrollView recyclerView;
    /**
     * Filled by onNext from the response; only the element at index 0 is ever displayed.
     */
    private List<ApprovalListResponse.DataBean.ListBean> list;
    /**
     * Kept so the anonymous callbacks can show toasts, request permissions and open files.
     */
    private Context context;
    /**
     * Held as a field so a finished download can refresh the attachment rows.
     */
    private AttachmentAdapter adapter;
    private TextView tv_amount;
    private TextView tv_desc;
    private TextView tv_location_name;
    private TextView tv_tip;
    private ScrollView scrollView;
    private TextView tv_note;
    private TextView tv_project_no;
    private TextView tv_ratio;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_approval);
        // Assigned before any request is made, because every callback below reads this field.
        context=this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_department_name = (TextView) findViewById(R.id.tv_department_name);
        tv_classification = (TextView) findViewById(R.id.tv_classification);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_actual_end_time = (TextView) findViewById(R.id.tv_actual_end_time);
        tv_project_leader = (TextView) findViewById(R.id.tv_project_leader);
        tv_actual_end_time = (TextView) findViewById(R.id.tv_actual_end_time);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_location_name = (TextView) findViewById(R.id.tv_location_name);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_project_no = (TextView) findViewById(R.id.tv_project_no);
        tv_ratio = (TextView) findViewById(R.id.tv_ratio);
    }

    @Override
    protected void getData() {
        // Must exist before the request, because onNext appends to it without a null check.
        list = new ArrayList<> ();
        // May be null when the extra is absent; getApprovalList sends "" in that case.
        String businessNo=getIntent().getStringExtra("businessNo");
        getApprovalList(businessNo);
    }

    /**
     * Builds two maps, query options and session fields, and hands them with the subscriber to
     * ZcglHttpMethods; results arrive only through the callbacks.
     */
    private void getApprovalList(String businessNo) {
        long user_id = Util.getLong(this, ZcglConstants.USER_ID);
        String session_id = Util.getString(this, ZcglConstants.SESSION_ID);
        Map<String, Object> options = new HashMap<>();
        Map<String,Object> sessionMap = new HashMap<>();
        // Page size and page number are fixed strings, so only the first 10 records can be
        // fetched.
        options.put("pageSize","10");
        options.put("pageNo","1");
        options.put("userId",user_id);
        options.put("businessNo", TextUtils.isEmpty(businessNo)?"":businessNo);
        sessionMap.put("app_user_id",user_id);
        sessionMap.put("app_session_id",session_id);
        Subscriber<ApprovalListResponse> subscriber = new Subscriber<ApprovalListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(Util.showLog()){
                    Log.d("fan","onError() returned: " + e);
                }
                scrollView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(ApprovalListResponse response) {
                // Comparing from the literal side means a null status takes the else branch
                // instead of throwing.
                if("200".equals(response.getStatus())){
                    // On "200" the data and its list are used without null checks.
                    list.addAll(response.getData().getList());
                    setDateResponse();
                }else{
                    scrollView.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                }
            }
        };
        ZcglHttpMethods.getInstance().getApprovalList(subscriber,options,sessionMap);
    }

    /**
     * Empty or null list shows the tip; otherwise both views are switched so that a reload can
     * bring the details back.
     */
    private void setDateResponse() {
        if (list == null || list.size() == 0) {
            scrollView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            ApprovalListResponse.DataBean.ListBean listBean = list.get(0);
            ArrayList<AttachmentsResponse> attachments = listBean.getAttachments();

            // TextUtils.isEmpty is true for null and "", so each field shows "" rather than the
            // text "null".
            tv_project.setText(TextUtils.isEmpty(listBean.getProjectName())?"":listBean.getProjectName());
            tv_department_name.setText(TextUtils.isEmpty(listBean.getDepartmentName())?"":listBean.getDepartmentName());
            tv_classification.setText(TextUtils.isEmpty(listBean.getProjectClassificationLabel())?"":listBean.getProjectClassificationLabel());
            tv_status.setText(TextUtils.isEmpty(listBean.getProjectStatusLabel())?"":listBean.getProjectStatusLabel());
            // A time of 0 counts as not set and shows blank; any other value is formatted by
            // Util.getFormatTime8.
            tv_start_time.setText(0L==listBean.getProjectStartTime()?"":Util.getFormatTime8(listBean.getProjectStartTime()));
            tv_end_time.setText(0L==listBean.getProjectExpectedEndTime()?"":Util.getFormatTime8(listBean.getProjectExpectedEndTime()));
            tv_actual_end_time.setText(0L==listBean.getProjectActualEndTime()?"":Util.getFormatTime8(listBean.getProjectActualEndTime()));
            tv_customer.setText(TextUtils.isEmpty(listBean.getCustomer())?"":listBean.getCustomer());
            tv_project_leader.setText(TextUtils.isEmpty(listBean.getProjectLeader())?"":listBean.getProjectLeader());
            tv_amount.setText(TextUtils.isEmpty(listBean.getProjectAmount())?"":listBean.getProjectAmount());
            tv_desc.setText(TextUtils.isEmpty(listBean.getDescription())?"":listBean.getDescription());
            tv_location_name.setText(TextUtils.isEmpty(listBean.getPlace())?"":listBean.getPlace());
            tv_note.setText(TextUtils.isEmpty(listBean.getNote())?"":listBean.getNote());
            tv_project_no.setText(TextUtils.isEmpty(listBean.getProjectNo())?"":listBean.getProjectNo());
            // Unlike the other fields, a missing completion ratio shows "0%".
            tv_ratio.setText(TextUtils.isEmpty(listBean.getProjectCompletionRatio())?"0%":listBean.getProjectCompletionRatio());
            setAdapter(attachments);
        }
    }

    /**
     * The parameter shadows the field list, so position in the click handler indexes attachments,
     * not approval records.
     */
    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this,list,new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                final AttachmentsResponse attachment = list.get(position);
                final  String fileName = attachment.getFileName();
                String path = attachment.getPath();
                // The download address is a fixed base address followed by the attachment's server
                // path.
                final String url ="http://attachments.example/"+path;

                File appPath = SDCardUtil.createFilePath();
                // The existence check below looks for a file named after the attachment's fileName
                // inside the app directory.
                File downloadFile=new File(appPath,fileName);

                Log.d("fan","文件名称："+fileName);

                // Open the already downloaded file, otherwise download it first
                if(downloadFile.exists()) {
                    // Permissions are asked on every tap; RxPermissions emits true only when all
                    // requested permissions are granted.
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // The name opened here is the one stored by id at download
                                        // time, not fileName read from the attachment.
                                        File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                        Log.d("fan","打开文件名："+filename.getName());

                                        OpenFileUtil.openFile(filename, context,1);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                }else{
                    RxPermissions.getInstance(context)
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // No local copy yet, so the file is downloaded; the row is
                                        // only refreshed after onSuccess.
                                        updateNewVersion(url,fileName,attachment);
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
     * Downloads updateUrl into appPath/fileName with xUtils HttpUtils, then marks the attachment
     * as downloaded so its row can redraw.
     */
    private void updateNewVersion(String updateUrl,final String fileName, final AttachmentsResponse listBean) {
        File appPath = SDCardUtil.createFilePath();
        File file = null;
        // If building the File throws, file stays null, and the null check at the next guard stops
        // the download.
        try {
            file=new File(appPath,fileName);
        }catch (Exception e){
            Toast.makeText(context,"new file error",Toast.LENGTH_LONG).show();
        }
        // A null directory from SDCardUtil.createFilePath leads to the storage toast instead of a
        // download.
        if(appPath!=null) {
            // fileName comes from the server and may contain path segments; a target whose
            // canonical path leaves appPath is refused. For example, "../x.pdf" resolves to the
            // parent directory and fails the prefix test.
            if (file == null || !isInsideFolder(appPath, file)) {
                Toast.makeText(context,"new file error",Toast.LENGTH_LONG).show();
                return;
            }
            final HttpUtils httpUtil = new HttpUtils();
            httpUtil.download(updateUrl, file.getAbsolutePath(), null,false, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> arg0) {
                    // Stores id to fileName so later taps can open the file through getDownFile.
                    BaseApplication.getInstance().setDownFile(listBean.getId(),fileName);

                    // 2 is the value this code assigns to a finished download;
                    // notifyDataSetChanged lets the adapter redraw every row.
                    listBean.setIsDownload(2);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // A partial file is deleted so that the next tap's exists() check does not
                    // treat it as a finished download.
                    new File(appPath, fileName).delete();
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Fraction completed, for example 512 of 1024 bytes gives 0.5; a total of 0
                    // gives NaN or Infinity in double arithmetic, with no exception.
                    double downSize = current * 1.0 / total;
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        }else{
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Canonical paths resolve "." and ".." and symbolic links before comparing. The separator is
     * appended so that base "/a/app" does not match "/a/apple/x"; an IOException counts as
     * outside.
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
    protected void setData() {
        // The title view is looked up here rather than in findViewById.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("立项");
    }

    @Override
    protected void setOnClickListener() {

    }
}
