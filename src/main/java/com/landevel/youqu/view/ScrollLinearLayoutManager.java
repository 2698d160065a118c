/*
 * Adds one switch that turns off scrolling on both axes of a linear RecyclerView layout.
 * RecyclerView asks the layout manager before scrolling, so while the switch is off, drags move
 * nothing in either orientation.
 */
package com.landevel.youqu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose scrolling can be switched off (e.g. a list inside a ScrollView).
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the switch and the orientation, so a vertical list never reports
        // horizontal scrolling.
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }
}
