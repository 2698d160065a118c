/*
 * Declares the callback for a plain click that reports only the clicked view.
 */
package com.landevel.listener;

import android.view.View;

public interface MyItemClickListener {
	void onItemClick(View v);
}
