/*
 * Shows a small dialog with gallery, camera and cancel entries and reports the user's pick to the
 * ChooseListener passed in; a touch outside closes it like cancel.
 */
package com.landevel.youqu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.landevel.youqu.R;

/*
 *
 * 选择图片来源（相册 / 拍照）的 dialog
 */
public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {
    public interface ChooseListener {
        void chooseGallery();

        void chooseCamera();
    }

    private Context context;
    private ChooseListener listener;

    public ChoosePhotoDialog(Context context, ChooseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);
        // Must run after setContentView, since the ids are looked up in the inflated layout.
        findViewById();
    }

    /**
     * A no-argument overload beside Dialog's findViewById(int); all three entries share this
     * dialog as their click listener.
     */
    private void findViewById() {
        findViewById(R.id.tv_gallery).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gallery:
                // The dialog closes before the callback runs; the listener must not be null on
                // this path.
                dismiss();
                listener.chooseGallery();
                break;
            case R.id.tv_camera:
                dismiss();
                listener.chooseCamera();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
}
