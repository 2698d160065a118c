/*
 * Long-click callback that takes the position first and the pressed view second.
 */
package com.landevel.youqu.listener;

import android.view.View;

public interface MyItemLongClickPositionListener {
    void onItemLongClickPosition(int position, View view);
}
