package com.landevel.youqu.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.WorkerSearchAdapter;

/**
 * 职工调查：问卷调查和民主评优两页。
 */
public class WorkerSearchActivity extends BaseActivity {

	private TabLayout tabLayout;
	private ViewPager viewPager;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_search);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
	}

	/**
	 * The title is set directly here, so mTitle stays unset on this screen.
	 */
	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.mTitle)).setText("职工调查");
		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void getData() {

	}

	@Override
	protected void setData() {
		// The tab icons are set after setupWithViewPager, which rebuilds the tabs from the adapter.
		WorkerSearchAdapter adapter = new WorkerSearchAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		// getTabAt never returns null for an index below getTabCount.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(adapter.getTabView(i));
		}
		// Always opens on the first page.
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void setOnClickListener() {

	}
}
