/*
 * Callback that hands over a clicked view together with a list of strings.
 */
package com.landevel.youqu.listener;

import android.view.View;

import java.util.List;

public interface MyExpandItemListener {
    void onItemClick(View view, List<String> list);
}
