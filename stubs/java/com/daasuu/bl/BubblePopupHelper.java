// Stand-in for BubbleLayout (com.daasuu.bl): builds a popup window around a BubbleLayout;
// written from this app's callers; not the library's code.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupHelper {

    private BubblePopupHelper() {
    }

    /** A popup sized to the bubble's content; a touch outside it closes it. */
    public static PopupWindow create(Context context, BubbleLayout bubbleLayout) {
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(bubbleLayout);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        return popup;
    }
}
