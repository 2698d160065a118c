/*
 * Click callback that receives only the view, with no position or data.
 */
package com.landevel.youqu.listener;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view);
}
