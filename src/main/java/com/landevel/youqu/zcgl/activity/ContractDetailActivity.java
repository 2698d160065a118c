/*
 * Shows one contract's details and its attachment list, both passed in by ContractListActivity
 * under the "contract" and "attachments" extras. getData fills the text fields and hands the
 * attachments to setAdapter. The row click handler opens a file that was already downloaded, or
 * downloads it, after asking for storage permissions. updateNewVersion saves the file with xUtils
 * HttpUtils, records the saved name in BaseApplication under the attachment id, then flags the
 * item and refreshes the adapter. isInDirectory checks every path built from an
 * attachment-supplied name, so only files inside the app's download directory are written or
 * opened.
 */
package com.landevel.youqu.zcgl.activity;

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
import com.landevel.youqu.zcgl.response.ContractListResponse;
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
 * 合同详情
 */

public class ContractDetailActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate; the permission callbacks and toasts use it because "this"
     * inside them would mean the anonymous class.
     */
    protected Context context;

    private RecycleViewForScrollView recyclerView;
    /**
     * Kept as a field so that the success callback in updateNewVersion can refresh the rows after
     * a download.
     */
    private AttachmentAdapter adapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        context = this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void getData() {
        // The contract is dereferenced below without a null check, so the caller must always
        // supply this extra.
        ContractListResponse.DataBean.ListBean contract = getIntent().getParcelableExtra("contract");
        ArrayList<AttachmentsResponse> attachments = getIntent().getParcelableArrayListExtra("attachments");

        TextView tv_contract_name_value = (TextView) findViewById(R.id.tv_contract_name_value);// 合同名称
        TextView tv_contract_cash = (TextView) findViewById(R.id.tv_contract_cash);// 合同金额
        TextView tv_contract_classification = (TextView) findViewById(R.id.tv_contract_classification);// 合同分类
        TextView tv_start_time = (TextView) findViewById(R.id.tv_start_time);// 起始时间
        TextView tv_end_time = (TextView) findViewById(R.id.tv_end_time);// 结束时间
        TextView tv_subordinate_project = (TextView) findViewById(R.id.tv_subordinate_project);// 所属项目
        TextView tv_first_party = (TextView) findViewById(R.id.tv_first_party);// 甲方
        TextView tv_second_party = (TextView) findViewById(R.id.tv_second_party);// 乙方
        TextView tv_signing_people = (TextView) findViewById(R.id.tv_signing_people);// 签订人
        TextView tv_settlement_way = (TextView) findViewById(R.id.tv_settlement_way);// 结算方式
        TextView tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);// 付款方式
        TextView tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);// 签订时间
        TextView tv_note = (TextView) findViewById(R.id.tv_note);// 备注
        // 合同信息
        tv_contract_name_value.setText(TextUtils.isEmpty(contract.getContractName()) ? "" : contract.getContractName());
        // Each string field goes through TextUtils.isEmpty, which treats null and "" the same, so
        // both cases set an empty text.
        tv_contract_cash.setText(TextUtils.isEmpty(contract.getContractAmount()) ? "" : contract.getContractAmount());
        tv_contract_classification.setText(TextUtils.isEmpty(contract.getContractTypeLabel()) ? "" : contract.getContractTypeLabel());
        // A time of 0 counts as no value here and shows as blank. For example, a startTime of 0
        // gives "", while any non-zero millisecond value is formatted by Util.getFormatTime8.
        tv_start_time.setText(0L == contract.getStartTime() ? "" : Util.getFormatTime8(contract.getStartTime()));
        tv_end_time.setText(0L == contract.getEndTime() ? "" : Util.getFormatTime8(contract.getEndTime()));
        tv_first_party.setText(TextUtils.isEmpty(contract.getPartyAUnit()) ? "" : contract.getPartyAUnit());
        tv_second_party.setText(TextUtils.isEmpty(contract.getPartyBUnit()) ? "" : contract.getPartyBUnit());
        tv_subordinate_project.setText(TextUtils.isEmpty(contract.getProjectName()) ? "" : contract.getProjectName());
        tv_signing_people.setText(TextUtils.isEmpty(contract.getAPerson()) ? "" : contract.getAPerson());
        tv_settlement_way.setText(TextUtils.isEmpty(contract.getMethodOfPaymentLabel()) ? "" : contract.getMethodOfPaymentLabel());
        tv_pay_way.setText(TextUtils.isEmpty(contract.getTermsOfPaymentLabel()) ? "" : contract.getTermsOfPaymentLabel());
        tv_note.setText(TextUtils.isEmpty(contract.getNote()) ? "" : contract.getNote());
        tv_sign_time.setText(0L == contract.getSigningTime() ? "" : Util.getFormatTime8(contract.getSigningTime()));

        setAdapter(attachments);
    }

    private void setAdapter(final List<AttachmentsResponse> list) {
        adapter = new AttachmentAdapter(this, list, new MyItemClickPositionListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked attachment supplies both the file name used on disk and the path
                // appended to the fixed file host to build the download URL.
                final AttachmentsResponse attachment = list.get(position);
                final String fileName = attachment.getFileName();// 附件名
                String path = attachment.getPath();// 附件路径
                final String url = "http://files.example/" + path;// 地址

                // The target is appPath/fileName. If fileName holds path segments such as "../x",
                // its canonical path leaves appPath and isInDirectory ends the click here.
                final File appPath = SDCardUtil.createFilePath();
                final File downloadFile = new File(appPath, fileName);
                Log.d("dev", "文件名称：" + fileName);
                if (!isInDirectory(appPath, downloadFile)) {
                    return;
                }

                // An existing file with that name means it was downloaded before, so the click
                // opens it; otherwise it starts a download. Both branches first ask for read and
                // write external storage permissions and show a prompt toast if these are refused.
                if (downloadFile.exists()) {
                    // 打开文件
                    RxPermissions.getInstance(context)
                            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // The file opened is named by the entry that onSuccess
                                        // recorded for this attachment id, not by the clicked
                                        // name, so it is checked with isInDirectory again before
                                        // OpenFileUtil receives it.
                                        File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                        Log.d("dev", "打开文件名：" + filename.getName());
                                        if (!isInDirectory(appPath, filename)) {
                                            return;
                                        }
                                        OpenFileUtil.openFile(filename, context, 1);
                                    } else {
                                        Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    // 下载
                    RxPermissions.getInstance(context)
                            .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        // url and fileName were captured when the row was clicked,
                                        // so the download uses the same name that the exists check
                                        // tested.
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

    /***下载文件****/
    private void updateNewVersion(String url, final String fileName, final AttachmentsResponse listBean) {
        // The directory is fetched again rather than taken from the click handler; a null result
        // means no storage and leads to the insert-card toast.
        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }

        // The order matters: the null appPath case is handled before isInDirectory is called,
        // because isInDirectory returns true for a null directory.
        if (appPath == null) {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        } else if (downloadFile == null || !isInDirectory(appPath, downloadFile)) {
            return;
        } else {
            HttpUtils mHttpUtil = new HttpUtils();
            mHttpUtil.download(url, downloadFile.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    double current1 = current;
                    double total1 = total;
                    double result = current1 / total1;
                    super.onLoading(total, current, isUploading);

                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {


                    // Recording the name under the attachment id is what lets the open branch of a
                    // later click find this file.
                    BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);

                    // The download flag is set on the clicked attachment object, then the whole
                    // adapter is refreshed so the rows are drawn again.
                    listBean.setIsDownload(2);
                    adapter.notifyDataSetChanged();

                }

                // A failed download removes the partial file and tells the user.
                @Override
                public void onFailure(HttpException exception, String msg) {
                    new File(appPath, fileName).delete();
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_LONG).show();
                }

            });

        }

    }

    /**
     * Resolves both paths to canonical form, which removes "." and ".." segments and follows
     * symbolic links, then checks that the file lies under dir. The separator added to the base
     * stops a sibling with a longer name from matching: with dir /sd/app, /sd/app/a.pdf passes but
     * /sd/app2/a.pdf and /sd/app/../x.pdf fail. A null dir passes, and an IOException while
     * resolving rejects the file.
     */
    private static boolean isInDirectory(File dir, File file) {
        if (dir == null) {
            return true;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void setData() {
        // Sets the title bar text from a string resource.
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(R.string.contract);
    }

    @Override
    protected void setOnClickListener() {

    }
}
