/*
 * Gives fragment-based screens a shared title field and a back handler that closes the current
 * screen.
 */
package com.landevel.youqu.rychat.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

public class BaseFragmentActivity extends FragmentActivity {
	public TextView mTitle;
	public void back(View v) {
		finish();
	}
}
