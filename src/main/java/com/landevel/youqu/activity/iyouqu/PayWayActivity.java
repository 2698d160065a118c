/*
 * Collects delivery details and a quantity for buying a goods item, then submits the order.
 * getData requests the user's saved addresses and fills the form from the first one when the
 * response arrives. setData shows the unit price with an icon chosen by the Intent's type. The
 * minus/add views step the quantity between 1 and 5, and a TextWatcher on the quantity recomputes
 * the displayed total. Pay checks the required fields, posts the order with the address packed as
 * four underscore-joined parts, and shows a dialog whose confirm closes the screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.HistoryAddress;
import com.landevel.youqu.bean.iyouqu.PayResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 商品支付信息填写界面
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The address is entered across province, city, area and street fields, which are joined and
     * split in the order province_city_area_street.
     */
    private EditText et_name;
    private EditText et_phone_number;
    private EditText et_address;
    private EditText et_province;
    private EditText et_city;
    private EditText et_area;
    private EditText et_remarks;
    private Button btn_pay;
    /**
     * Shows the total price: the unit price times the quantity in tv_count.
     */
    private TextView tv_price;
    private TextView tv_count;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        btn_pay.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Starts as the unit price from "goodsPrice" (0 if absent). The watcher replaces it once
        // the count text changes.
        tv_price.setText(getIntent().getIntExtra("goodsPrice", 0) + "");
        Drawable drawable = null;
        // Type 0 uses the bean icon; types 1 and 2 both use the diamond icon.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            drawable = getResources().getDrawable(R.mipmap.ic_youdou);
        } else if (1 == type) {
            drawable = getResources().getDrawable(R.mipmap.ic_diamonds);
        } else if (2 == type) {
            drawable = getResources().getDrawable(R.mipmap.ic_diamonds);
        }
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height before it is placed to the left of the price.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_price.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void getData() {
        getHistoryAddress();
    }

    /**
     * Requests page 1 of up to two saved addresses for the current user, sending user_id and
     * session_id as headers. onError and onCompleted do nothing, so a failed request leaves the
     * form as it is.
     */
    private void getHistoryAddress() {
        final String user_id = Util.getString(this, Constants.USER_ID);
        Map<String, String> map = new HashMap<>();
        Map<String, String> headMap = new HashMap<>();
        map.put("userId", user_id);
        map.put("pageNo", "1");
        map.put("pageSize", "2");
        headMap.put("user_id", user_id);
        headMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<HistoryAddress> subscriber = new Subscriber<HistoryAddress>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HistoryAddress historyAddress) {
                if ("200".equals(historyAddress.getStatus())) {
                    final List<HistoryAddress.DataBean> list = historyAddress.getData();
                    // Only the first returned address is used to fill the form.
                    if (list.size() != 0) {
                        HistoryAddress.DataBean dataBean = list.get(0);
                        et_name.setText(dataBean.getName());
                        et_phone_number.setText(dataBean.getTelephone());
                        // The stored address has the form province_city_area_street. For example,
                        // "A_B_C_D" puts "A" in province and "D" in street, and an empty part sets
                        // its field to "".
                        final String[] address = dataBean.getAddress().split("_");
                        if (!TextUtils.isEmpty(address[0])) {
                            et_province.setText(address[0]);
                        } else {
                            et_province.setText("");
                        }
                        if (!TextUtils.isEmpty(address[1])) {
                            et_city.setText(address[1]);
                        } else {
                            et_city.setText("");
                        }
                        if (!TextUtils.isEmpty(address[2])) {
                            et_area.setText(address[2]);
                        } else {
                            et_area.setText("");
                        }
                        if (!TextUtils.isEmpty(address[3])) {
                            et_address.setText(address[3]);
                        } else {
                            et_address.setText("");
                        }
                    }
                }
            }
        };
        HttpMethods.getInstance().getHistoryAddress(subscriber, map, headMap);
    }

    @Override
    protected void findViewById() {
        TextView tv_title = (TextView) findViewById(R.id.mTitle);
        tv_title.setText("支付信息");
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_address = (EditText) findViewById(R.id.et_address);
        et_province = (EditText) findViewById(R.id.et_province);
        et_city = (EditText) findViewById(R.id.et_city);
        et_area = (EditText) findViewById(R.id.et_area);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_price = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.tv_minus).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        // Every change to the count, including those made by the minus and add clicks, goes
        // through this watcher to update tv_price.
        tv_count.addTextChangedListener(listener);
    }

    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text is skipped, so the price keeps its last value. With goodsPrice 200 and
            // count "3", the price shows "600".
            if (!TextUtils.isEmpty(s.toString().trim())) {
                tv_price.setText((getIntent().getIntExtra("goodsPrice", 0) * Integer.parseInt(s.toString())) + "");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_minus:
                // The count is clamped by comparing its text: at "1", minus writes "1" again, and
                // "2" becomes "1".
                if (!"1".equals(tv_count.getText().toString())) {
                    tv_count.setText((Integer.parseInt(tv_count.getText().toString()) - 1) + "");
                } else {
                    tv_count.setText("1");
                }
                break;
            case R.id.tv_add:
                // At "5", add leaves "5". From "4" it becomes "5", and the watcher then shows 5 ×
                // goodsPrice.
                if (!"5".equals(tv_count.getText().toString())) {
                    tv_count.setText((Integer.parseInt(tv_count.getText().toString()) + 1) + "");
                } else {
                    tv_count.setText("5");
                }
                break;
            case R.id.btn_pay:
                checkAllInfo();
                break;
        }

    }

    private void checkAllInfo() {
        // Area and remarks are optional. Name, phone, street, province and city must be non-blank
        // after trimming.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())
                || TextUtils.isEmpty(et_phone_number.getText().toString().trim())
                || TextUtils.isEmpty(et_address.getText().toString().trim())
                || TextUtils.isEmpty(et_province.getText().toString().trim())
                || TextUtils.isEmpty(et_city.getText().toString().trim())) {
            Toast.makeText(this, "姓名或手机号或地址不能为空", Toast.LENGTH_SHORT).show();
        } else {
            payForIt();
        }
    }

    private void payForIt() {
        // Joins the parts in the same order getHistoryAddress splits them, so an address stored
        // this way splits back into the same fields. An empty area gives "P_C__S".
        final String address = et_province.getText().toString().trim() + "_" + et_city.getText().toString().trim() + "_"
                + et_area.getText().toString().trim() + "_" + et_address.getText().toString().trim();
        // The parts are split again only so each one can be logged.
        final String[] list = address.split("_");
        for (int i = 0; i < list.length; i++) {
            Log.d("fan", i + ":" + list[i]);
        }
        final Map<String, String> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        map.put("goodsId", getIntent().getStringExtra("goodsId"));
        map.put("userId", Util.getString(this, Constants.USER_ID));
        // transCount is the count text exactly as shown, kept within 1..5 by the minus/add clamp.
        map.put("transCount", tv_count.getText().toString());
        map.put("receiverName", et_name.getText().toString().trim());
        map.put("receiveAddress", address);
        map.put("receiverTelephone", et_phone_number.getText().toString().trim());
        map.put("recevierMemo", et_remarks.getText().toString().trim());
        map1.put("user_id", Util.getString(this, Constants.USER_ID));
        map1.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<PayResponse> subscriber = new Subscriber<PayResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PayResponse payResponse) {
                Log.d("fan", "response:" + payResponse);
                // Status "200" shows a fixed success text; any other status shows the server's
                // message.
                if ("200".equals(payResponse.getStatus())) {
                    showPayBackDialog("购买成功");
                } else {
                    showPayBackDialog(payResponse.getMessage());
                }
            }
        };
        HttpMethods.getInstance().payForIt(subscriber, map, map1);
    }

    private void showPayBackDialog(final String message) {
        // The anonymous BaseDialog puts the message text into tv_message when its views are looked
        // up.
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_pay_back) {
            @Override
            public void findViewById() {
                TextView tv_message = (TextView) findViewById(R.id.tv_message);
                tv_message.setText(message);
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                // Confirm dismisses the dialog and finishes this activity, for success and failure
                // alike.
                baseDialog.dismiss();
                finish();
            }
        });
        baseDialog.show();
    }
}
