/*
 * Shows the text scanned from a QR code, sends it to the server as a user id lookup along with the
 * signed-in user's stored credentials, and fills a profile card from the first record returned.
 * getData reads the "result" intent extra, displays it, and starts the request. The anonymous
 * subscriber opens a progress dialog when it starts, writes the labels and loads a photo in
 * onNext, and closes the dialog on completion or error. The subscriber is kept in a field so
 * onDestroy can cancel a request still in flight.
 */
package com.landevel.youqu.zxing.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.personcenter.QRCodeResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Description:     扫描结果
 */
public class CaptureResultActivity extends BaseActivity{
    private TextView tv_result,tv_name,tv_type,tv_deadtime,tv_company,tv_birthday,tv_company_name;
    private ImageView iv_pic;
    /**
     * Subscriber of the current lookup; stays null until getQRResult runs, which is why onDestroy
     * checks for null.
     */
    private Subscriber<QRCodeResponse> qrSubscriber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_result);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.green1));
    }

    @Override
    protected void findViewById() {
        tv_result= (TextView) findViewById(R.id.tv_result);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_birthday= (TextView) findViewById(R.id.tv_birthday);
        tv_company= (TextView) findViewById(R.id.tv_company);
        tv_deadtime= (TextView) findViewById(R.id.tv_deadtime);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        iv_pic= (ImageView) findViewById(R.id.iv_pic);
        findViewById(R.id.mTitle).setVisibility(View.GONE);
    }

    @Override
    protected void getData() {
        // With no "result" extra this is null; the null is shown as empty text and still put into
        // the request map as the userId value.
        String result = getIntent().getStringExtra("result");
        tv_result.setText(result);

        // The subscriber writes into the label views, so findViewById must have bound them before
        // this runs.
        getQRResult(result);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops further callbacks, so a reply arriving after the activity is
        // destroyed does not touch its views or dialog.
        if (qrSubscriber != null && !qrSubscriber.isUnsubscribed()) {
            qrSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private void getQRResult(String result){
        String user_id = Util.getString(this,Constants.USER_ID);
        String session_id = Util.getString(this,Constants.SESSION_ID);
        // The scanned value goes in map under "userId", while map1 carries the session
        // credentials; both maps are handed to HomeHttpMethods.getQRResult.
        Map<String, String> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        map.put("userId", result);
        map1.put("user_id", user_id);
        map1.put("session_id", session_id);
        Subscriber<QRCodeResponse> subscriber = new Subscriber<QRCodeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs when the subscription begins, before any item arrives, so the
                // dialog covers the whole request.
                CaptureResultActivity.this.showDialog(CaptureResultActivity.this, "");
            }

            @Override
            public void onCompleted() {
                CaptureResultActivity.this.closeDialog();
            }

            @Override
            public void onError(Throwable e) {
                Util.onErrorToast(CaptureResultActivity.this, e);
                // The dialog is closed in both terminal callbacks, since a request ends with
                // either onCompleted or onError.
                CaptureResultActivity.this.closeDialog();
            }

            @Override
            public void onNext(QRCodeResponse response) {
                // The status is compared as a string, and calling equals on the literal means a
                // null status falls to the else branch.
                if ("200".equals(response.getStatus())) {
                    List<QRCodeResponse.DataBean> data = response.getData();
                    if (data != null && !data.isEmpty()) {
                        // Only the first record is shown; any further records are ignored.
                        QRCodeResponse.DataBean dataBean = data.get(0);
                        tv_name.setText("姓名:          " + dataBean.getUserName());
                        tv_type.setText("类型:          " + dataBean.getWorkType());
                        long birthday1 = dataBean.getBirthday();
                        String birthday = Util.getFormatTime7(birthday1);
                        tv_birthday.setText("出生年月:    " + birthday);
                        tv_company.setText("单位:          "+dataBean.getOfficeName());
                        // Start and end times are each formatted by getFormatTime7 and joined with
                        // a dash.
                        tv_deadtime.setText("有效日期:    " + Util.getFormatTime7(dataBean.getStartEffectiveTime()) + "—" + Util.getFormatTime7(dataBean.getEndEffectiveTime()));
                        // The photo value is appended to a fixed base URL before Glide loads it
                        // into iv_pic.
                        Glide.with(CaptureResultActivity.this).load("http://media.example/"+dataBean.getMyPhoto()).into(iv_pic);
                    }else{
                        Toast.makeText(CaptureResultActivity.this,"查无此人",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 status shows the same toast as an empty data list.
                    Toast.makeText(CaptureResultActivity.this,"查无此人",Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Stored before the request starts, so onDestroy can cancel it at any point.
        qrSubscriber = subscriber;
        HomeHttpMethods.getInstance().getQRResult(subscriber,map,map1);
    }

}
