/*
 * Base for dialogs whose layout comes from a subclass but which share a confirm view and a cancel
 * view. onCreate sets the content view first, then looks up R.id.tv_confirm and R.id.tv_cancel,
 * then calls the subclass's findViewById() hook, then wires clicks. That order matters because
 * lookups only work once the layout is set. Each click is forwarded to an optional listener.
 */
package com.landevel.youqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.landevel.youqu.R;

public abstract class BaseDialog extends Dialog {
    private View tv_confirm;
    private View tv_cancel;
    /**
     * Overloads Dialog.findViewById(int) with no arguments; subclasses bind their own views here,
     * and it runs after the content view is set.
     */
    public abstract void findViewById();
    private OnConfirmOnclickListener confirmOnclickListener;
    private OnCancelOnclickListener cancelOnclickListener;
    private int layoutResID;

    public BaseDialog(Context context, int layoutResID) {
        // Every subclass gets the R.style.BaseDialog theme, whatever layout it passes in.
        super(context, R.style.BaseDialog);
        this.layoutResID = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);//传入布局
        // Touching outside the window does not close it, so only the buttons or back can end it.
        setCanceledOnTouchOutside(false);
        initView();
        findViewById();
        initEvent();
    }

    private void initEvent() {
        // Both views must exist in the subclass layout; otherwise findViewById returns null and
        // this call throws. Clicks never dismiss the dialog here, so the listener has to call
        // dismiss() itself.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so they may be set before or after show(), and
                // a null listener makes the click do nothing.
                if (confirmOnclickListener != null) {
                    confirmOnclickListener.onConfirmClick();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });
    }

    private void initView() {
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
    }

    public void setCancelOnclickListener(OnCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }

    public void setConfirmOnclickListener(OnConfirmOnclickListener confirmOnclickListener) {
        this.confirmOnclickListener = confirmOnclickListener;
    }

    // 获取确认按钮的监听器
    public interface OnConfirmOnclickListener {
        void onConfirmClick();
    }

    // 获取取消按钮的监听器
    public interface OnCancelOnclickListener {
        void onCancelClick();
    }
}
