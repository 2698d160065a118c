package com.landevel.youqu.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same switchable pager under the name and setter that the check-point screen uses.
 */
public class CustomViewPager1 extends CustomViewPager {

    public CustomViewPager1(Context context) {
        super(context);
    }

    public CustomViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only forwards to setScanScroll, so both names set the same flag.
     */
    public void setCanScroll(boolean canScroll) {
        setScanScroll(canScroll);
    }
}
