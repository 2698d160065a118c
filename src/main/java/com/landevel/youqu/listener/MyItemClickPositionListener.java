/*
 * Click callback that receives only an int position, with no view.
 */
package com.landevel.youqu.listener;

public interface MyItemClickPositionListener {
    void onItemClick(int position);
}
