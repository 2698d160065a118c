/*
 * Collects a recipient's name, phone, region and address for a gift exchange and hands the trimmed
 * values to SureListener. The button runs the checks in order and shows a snackbar for the first
 * failure. It calls the listener only when all the checks pass. It never dismisses the dialog, so
 * closing is left to the caller or to an outside touch.
 */
package com.landevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.landevel.youqu.utils.Util;
import com.landevel.youqu.R;

//礼品兑换收货人信息填写
public class ShopExchangeDialog extends Dialog {

    private Context context;
    private EditText name;
    private EditText telphone;
    private EditText country;
    private EditText address;
    private ImageView button;
    private SureListener listener;

    public ShopExchangeDialog(Context context, SureListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // An outside touch closes the dialog without calling the listener, and anything typed is
        // not passed on.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_exchange_dialog);
        name = findViewById(R.id.name);
        telphone = findViewById(R.id.telphone);
        country = findViewById(R.id.country);
        address = findViewById(R.id.address);
        button = findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty checks use trimmed text, so input made only of whitespace counts as
                // empty. Every snackbar is anchored to the name field, whichever field failed.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    Util.showSnackBar(context, name, "请输入姓名");
                } else if (TextUtils.isEmpty(telphone.getText().toString().trim())) {
                    Util.showSnackBar(context, name, "请输入电话");
                } else if (TextUtils.isEmpty(country.getText().toString().trim())) {
                    Util.showSnackBar(context, name, "请输入省市区");
                } else if (TextUtils.isEmpty(address.getText().toString().trim())) {
                    Util.showSnackBar(context, name, "请输入详细地址");
                } else if (!Util.isMobileNO(telphone.getText().toString())) {
                    Util.showSnackBar(context, name, "电话号码格式不正确");
                } else {
                    // All four values are trimmed before being passed on, e.g. " abc " becomes
                    // "abc".
                    listener.sure(name.getText().toString().trim(), telphone.getText().toString().trim(), country.getText().toString().trim(), address.getText().toString().trim());
                }
            }
        });
    }

    public interface SureListener {
        void sure(String name, String telphone, String country, String address);
    }
}
