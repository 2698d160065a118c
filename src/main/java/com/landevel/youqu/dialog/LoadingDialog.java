/*
 * Builds a message dialog on a transparent window entirely inside the constructor, so the text
 * view already exists and setMessage works even before show().
 */
package com.landevel.youqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.landevel.youqu.R;

public class LoadingDialog extends Dialog {
    private TextView tv_text;

    public LoadingDialog(Context context, String msg, int rId) {
        super(context, rId);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_loading);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText(msg);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Returns this so a caller can chain setMessage straight into show().
     */
    public LoadingDialog setMessage(String message) {
        tv_text.setText(message);
        return this;
    }
}
