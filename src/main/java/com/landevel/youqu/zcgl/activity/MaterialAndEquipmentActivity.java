/*
 * Shows the details of one material or equipment record passed in by the list screen and lets the
 * user open or download its attachments. getData fills the text views from the "listBean"
 * parcelable, switches two labels by material classification and binds the "attachments" list to
 * AttachmentAdapter. Tapping an attachment checks whether a file with its name already exists in
 * the folder from SDCardUtil.createFilePath. If it does, the user is asked for storage permissions
 * and the file name remembered for the attachment id is opened; otherwise, after the same
 * permission request, the file is downloaded through updateNewVersion. A finished download records
 * that id-to-name mapping in BaseApplication, which ties the two paths together.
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
import com.landevel.youqu.zcgl.response.MaterialAndEquipmentListResponse;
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
 * 材料设备
 */

public class MaterialAndEquipmentActivity extends BaseActivity {


    private TextView tv_mm; //名称
    private TextView tv_model; //型号
    private TextView tv_subordinate_project; //所属项目
    private TextView tv_classification;  //物料分类
    private TextView tv_cost;   //成本费用
    private TextView tv_company; //所属公司
    private TextView tv_count; //数量
    private TextView tv_use_name; //领用人/购买人
    private TextView tv_use_company; //领用单位
    private TextView tv_supplier; //供应商
    private TextView tv_price; //单价
    private TextView tv_note; //备注
    private RecycleViewForScrollView recyclerView;
    /**
     * Label beside tv_supplier; getData chooses its text from the material classification.
     */
    private TextView tv_supplier_left; //领用公司/供应商标签
    /**
     * Label beside tv_use_name, set together with tv_supplier_left.
     */
    private TextView tv_use_name_left; //领用人/购买人标签
    private AttachmentAdapter adapter;
    /**
     * This activity, kept so the adapter, permission and download callbacks can show toasts and
     * open files with it.
     */
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_and_equipment);
        context = this;
    }

    @Override
    protected void findViewById() {
        recyclerView = (RecycleViewForScrollView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        tv_mm = (TextView) findViewById(R.id.tv_mm);
        tv_model = (TextView) findViewById(R.id.tv_model);
        tv_subordinate_project = (TextView) findViewById(R.id.tv_subordinate_project);
        tv_classification = (TextView) findViewById(R.id.tv_classification);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_use_name = (TextView) findViewById(R.id.tv_use_name);
        tv_use_company = (TextView) findViewById(R.id.tv_use_company);
        tv_supplier = (TextView) findViewById(R.id.tv_supplier);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_supplier_left = (TextView) findViewById(R.id.tv_supplier_left);
        tv_use_name_left = (TextView) findViewById(R.id.tv_use_name_left);
        tv_note = (TextView) findViewById(R.id.tv_note);
    }

    @Override
    protected void setData() {
        ((TextView)findViewById(R.id.mTitle)).setText(R.string.material_equipment);
    }

    @Override
    protected void getData() {
        getIntent().getStringExtra("businessNo");
        // Must be present in the intent, because it is read below without a null check;
        // MaterialAndEquipmentListActivity puts it there.
        MaterialAndEquipmentListResponse.DataBean.ListBean listBean = getIntent().getParcelableExtra("listBean");
        // Null or empty fields are shown as an empty string.
        tv_mm.setText(TextUtils.isEmpty(listBean.getMaterialName()) ? "" : listBean.getMaterialName());
        tv_model.setText(TextUtils.isEmpty(listBean.getSpecifications()) ? "" : listBean.getSpecifications());
        tv_subordinate_project.setText(TextUtils.isEmpty(listBean.getProjectName()) ? "" : listBean.getProjectName());
        tv_classification.setText(TextUtils.isEmpty(listBean.getMaterialClassificationLabel()) ? "" : listBean.getMaterialClassificationLabel());
        tv_cost.setText(TextUtils.isEmpty(listBean.getMaterialAmount() ) ? "" : listBean.getMaterialAmount());
        tv_company.setText(TextUtils.isEmpty(listBean.getDeptName() ) ? "" : listBean.getDeptName());
        // The quantity is an int and is turned into text by concatenation, so zero shows as "0".
        tv_count.setText(listBean.getMaterialNumber() == 0 ? "0" : listBean.getMaterialNumber() + "");
        tv_use_name.setText(TextUtils.isEmpty(listBean.getRecipientsWho() ) ? "" : listBean.getRecipientsWho());
        tv_use_company.setText(TextUtils.isEmpty(listBean.getRecipientsUnit() ) ? "": listBean.getRecipientsUnit());
        tv_supplier.setText(TextUtils.isEmpty(listBean.getMaterialSource()) ? "" : listBean.getMaterialSource());
        tv_price.setText(TextUtils.isEmpty(listBean.getPrice()) ? "" : listBean.getPrice());
        tv_note.setText(TextUtils.isEmpty(listBean.getNote()) ? "" :listBean.getNote());

        // Classification 1 labels the rows for a requisition (recipient, receiving company) and 2
        // for a purchase (buyer, supplier); any other value keeps the labels from the layout.
        int materialClassification = listBean.getMaterialClassification();

        if (1 == materialClassification){
            tv_use_name_left.setText("领用人");
            tv_supplier_left.setText("领用公司");
        }
        else if (2 == materialClassification){
            tv_use_name_left.setText("购买人");
            tv_supplier_left.setText("供应商");
        }

        ArrayList<AttachmentsResponse> attachments = getIntent().getParcelableArrayListExtra("attachments");

        setAdapter(attachments);

    }

    private void setAdapter(final List<AttachmentsResponse> list) {

        adapter = new AttachmentAdapter(this, list,
                new MyItemClickPositionListener() {

                    @Override
                    public void onItemClick(int position) {

                        // The tapped position indexes the same list that was handed to the
                        // adapter.
                        final AttachmentsResponse attachment = list.get(position);
                        final String fileName = attachment.getFileName();
                        String path = attachment.getPath();
                        final String url = "http://files.example/" + path   ;
                        final File appPath = SDCardUtil.createFilePath();
                        // Whether a local copy exists is decided only by the presence of a file
                        // with the attachment's file name in the app folder.
                        File downloadFile = new File(appPath, fileName);
                        Log.d("fan","文件名称："+fileName);
                        if (downloadFile.exists()){
                            // The permission result arrives asynchronously; a denial only shows a
                            // toast.
                            RxPermissions.getInstance(context)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if(granted){
                                                // The file opened is the name BaseApplication stored
                                                // for this attachment id when its download finished,
                                                // not necessarily fileName.
                                                File filename = new File(appPath, BaseApplication.getInstance().getDownFile(attachment.getId()));
                                                Log.d("fan","打开文件名："+filename.getName());
                                                OpenFileUtil.openFile(filename, context, 1);
                                            } else {
                                                Toast.makeText(context, "请同意软件的权限，才能继续提供服务", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                        }else {
                            RxPermissions.getInstance(context)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean granted) {
                                            if(granted){
                                                // url joins a fixed host prefix with the
                                                // attachment's stored path.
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
     * Downloads url to fileName inside the app folder, refusing names that resolve outside that
     * folder. Example: with folder /sdcard/app, "report.pdf" becomes /sdcard/app/report.pdf and is
     * fetched, while "../report.pdf" resolves to /sdcard/report.pdf and only shows "new file
     * error".
     */
    private void updateNewVersion(String url, final String fileName,
                                  final AttachmentsResponse listBean) {

        final File appPath = SDCardUtil.createFilePath();
        File downloadFile = null;
        // new File throws on a null name; the exception is caught here, so downloadFile stays null
        // and is rejected by the check below.
        try {
            downloadFile = new File(appPath, fileName);
        } catch (Exception e) {
            Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
        }

        // A null folder skips the download and shows the insert-memory-card message at the end.
        if (appPath != null) {
            if (downloadFile == null || !isInsideFolder(appPath, downloadFile)) {
                Toast.makeText(context, "new file error", Toast.LENGTH_LONG).show();
                return;
            }
            HttpUtils httpUtil = new HttpUtils();
            // The file is written to downloadFile's absolute path, and the callbacks below run
            // when the transfer progresses or ends.
            httpUtil.download(url, downloadFile.getAbsolutePath(), null, false, true, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // Storing the id-to-name mapping lets the open branch find this file on a
                    // later tap; the flag value 2 and the refresh let the adapter redraw the row.
                    BaseApplication.getInstance().setDownFile(listBean.getId(), fileName);
                    listBean.setIsDownload(2);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Removing the partial file matters because the click handler treats any
                    // existing file with this name as already downloaded.
                    new File(appPath, fileName).delete();
                    Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    // Fraction of bytes received, e.g. 512 of 2048 gives 0.25.
                    double progress = (double) current / (double) total;
                    super.onLoading(total, current, isUploading);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
        } else {
            Toast.makeText(context, "请插入内存卡后再执行更新", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Canonicalises both paths, which resolves ".." and symbolic links, and checks that the file
     * lies under base. The separator is appended first so that /sdcard/app2/x does not count as
     * inside /sdcard/app. An IOException while resolving counts as outside.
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

    @Override
    protected void setOnClickListener() {

    }


}
