// Stand-in for GifLoadingView (com.roger.gifloadinglibrary): a dialog fragment showing a loading image;
// written from this app's callers; not the library's code.
package com.roger.gifloadinglibrary;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

public class GifLoadingView extends DialogFragment {

    private int imageResource;

    public void setImageResource(int resId) {
        imageResource = resId;
    }

    /** A loading view already on screen stays as it is; it is not added a second time. */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(getActivity());
        if (imageResource != 0) {
            image.setImageResource(imageResource);
        }
        dialog.setContentView(image);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Drawable drawable = image.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        return dialog;
    }
}
