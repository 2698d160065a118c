/*
 * Long-click callback that receives only the view that was pressed.
 */
package com.landevel.youqu.listener;

import android.view.View;

public interface MyItemLongClickListener {
    void onItemLongClick(View view);
}
