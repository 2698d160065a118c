/*
 * Runs a camera barcode scan and passes the decoded text on. The extras are read into latitude and
 * longitude, and a single decode is started. The camera resumes and pauses along with the
 * activity. When a decode arrives, empty text restarts the scan; otherwise the text goes back to
 * the caller as a result or on to a result screen, and the activity finishes in both cases.
 */
package com.landevel.youqu.zxing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

import java.util.List;

/**
 * 扫一扫。带 "latitude"/"longitude" 打开时（首页的签到码）把扫到的内容作为 "id" 连同位置以
 * RESULT_CODE 返回；否则（个人中心的证书码）打开 CaptureResultActivity 查看扫描结果。
 */
public class CaptureActivity extends BaseActivity implements BarcodeCallback {
    /**
     * Equals Activity.RESULT_FIRST_USER (1), not RESULT_OK, so the caller must compare the result
     * code with this constant.
     */
    public static final int RESULT_CODE = 1;
    private DecoratedBarcodeView barcodeView;
    private double latitude;
    private double longitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        mTitle = (TextView) findViewById(R.id.mTitle);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_view);
    }

    @Override
    protected void getData() {
        // Defaults to 0 when absent; the branch below uses hasExtra, so a real coordinate of 0
        // still selects the return path.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
    }

    @Override
    protected void setData() {
        mTitle.setText("扫一扫");
        barcodeView.setStatusText("将二维码放入框内，即可自动扫描");
    }

    @Override
    protected void setOnClickListener() {
        // decodeSingle reports one result and then stops decoding, which is why it is started
        // again after an empty result.
        barcodeView.decodeSingle(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts here and is released in onPause, so it is held only while the screen
        // is in the foreground.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        String text = result.getText();
        // Empty or null text counts as a failure: a toast is shown, scanning continues, and the
        // activity stays open.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
            barcodeView.decodeSingle(this);
            return;
        }
        // Tests whether the extra is present, not its value.
        if (getIntent().hasExtra("latitude")) {
            Intent data = new Intent();
            data.putExtra("id", text);
            data.putExtra("latitude", latitude);
            data.putExtra("longitude", longitude);
            setResult(RESULT_CODE, data);
        } else {
            Intent intent = new Intent(this, CaptureResultActivity.class);
            intent.putExtra("result", text);
            startActivity(intent);
        }
        // Finishes in both branches, so the scanner is not left on the back stack behind the
        // result screen.
        finish();
    }

    /**
     * Required by BarcodeCallback; candidate points are ignored.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
