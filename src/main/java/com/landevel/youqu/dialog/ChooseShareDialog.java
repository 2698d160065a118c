/*
 * Shows a dialog of five share targets and maps each tapped view to one method of ButtonListener.
 * The listener comes in through the constructor. Each handled tap closes the dialog first and then
 * calls the matching method.
 */
package com.landevel.youqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.landevel.youqu.R;

/*
*
* 选择分享平台的  dialog
 */
public class ChooseShareDialog extends Dialog implements View.OnClickListener {
    //五个点击事件接口
    public interface ButtonListener {
        void qq();

        void qqSpace();

        void weChat();

        void weChatCircle();

        void microBlog();
    }
    private Context context;
    private ButtonListener listener;

    public ChooseShareDialog(Context context, ButtonListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        // Set in the constructor, so a tap outside closes the dialog without calling any listener
        // method.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_share);
        // Calls the private no-argument helper, not Dialog.findViewById(int), and must run after
        // setContentView or the lookups would return null.
        findViewById();
    }

    private void findViewById() {
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_qq_space).setOnClickListener(this);
        findViewById(R.id.tv_weChat).setOnClickListener(this);
        findViewById(R.id.tv_micro_Blog).setOnClickListener(this);
        findViewById(R.id.tv_weChat_circle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Each case dismisses before calling the listener,
        // and the listener must be non-null or the call throws.
        switch (view.getId()) {
            case R.id.tv_qq:
                dismiss();
                listener.qq();
                break;

            case R.id.tv_qq_space:
                dismiss();
                listener.qqSpace();
                break;

            case R.id.tv_weChat:
                dismiss();
                listener.weChat();
                break;

            case R.id.tv_weChat_circle:
                dismiss();
                listener.weChatCircle();
                break;

            case R.id.tv_micro_Blog:
                dismiss();
                listener.microBlog();
                break;

            default:
                break;
        }
    }
}
