/*
 * Shows a two-tab pager of knowledge content with a category button in the title bar. getData
 * fetches the category list from the server into the list field. Pressing the button drops down a
 * popup of those categories. Picking one calls refresh with the category id on the fragment of the
 * current tab: tab 0 is cast to KnowledgeParkListFragment and tab 1 to
 * KnowledgeParkVideoListFragment. A NOT_LOGGED_IN reply closes all activities and opens the login
 * screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.KnowledgeParkFragmentAdapter;
import com.landevel.youqu.adapter.home.PopupWindowKnowledgeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.KnowledgeTypeBean;
import com.landevel.youqu.fragment.home.KnowledgeParkListFragment;
import com.landevel.youqu.fragment.home.KnowledgeParkVideoListFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeKnowledgeParkActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * The anchor below which the category popup drops down.
	 */
	private View iv_right;
	private TextView tv_right;
	private PopupWindow popup;
	private KnowledgeParkFragmentAdapter adapter;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Category list from the server. It stays null until a 200 reply to getKnowledgeType arrives.
	 */
	private List<KnowledgeTypeBean.DataBean> list;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_pass_list);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
	}

	@Override
	protected void setOnClickListener() {
		tv_right.setText("分类");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// setupWithViewPager creates tabs from the pager adapter, so the custom tab views can only
		// be set after it, one per tab index.
		adapter = new KnowledgeParkFragmentAdapter(getSupportFragmentManager(),this);
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i<tabLayout.getTabCount(); i++){
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			tab.setCustomView(adapter.getTabView(i));
		}
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void getData() {
		getKnowledgeType();
	}

	@Override
	protected void findViewById() {
		((TextView)findViewById(R.id.mTitle)).setText("知识乐园");
		iv_right = findViewById(R.id.iv_right);
		tv_right = (TextView)findViewById(R.id.tv_right);
		tabLayout = (TabLayout)findViewById(R.id.tabLayout);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_right:
				showPop();
				break;
		}
	}

	/**
	 * Builds the popup on the first call and reuses it afterwards. The list adapter receives the
	 * list reference held at that first call, and the item click reads the list field at click
	 * time.
	 */
	private void showPop() {
		if (null == popup) {
			View view = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
			final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
			View ll_type = view.findViewById(R.id.ll_type);
			ll_type.setVisibility(View.VISIBLE);
			// This local adapter shadows the pager adapter field, which is why the click handler
			// reaches the pager through HomeKnowledgeParkActivity.this.adapter.
			PopupWindowKnowledgeAdapter adapter = new PopupWindowKnowledgeAdapter(list, new MyItemClickListener() {
				@Override
				public void onItemClick(View view) {
					final int pos = recyclerView.getChildAdapterPosition(view);
					if (-1 != pos) {
						popup.dismiss();
						int currentItem = viewPager.getCurrentItem();
						// Only tabs 0 and 1 are handled. The casts assume the pager adapter
						// returns the list fragment at 0 and the video fragment at 1.
						if(currentItem == 0){
							KnowledgeParkListFragment fragment = (KnowledgeParkListFragment)HomeKnowledgeParkActivity.this.adapter.getItem(0);
							fragment.refresh(list.get(pos).getId());
						} else if(currentItem == 1){
							KnowledgeParkVideoListFragment fragment = (KnowledgeParkVideoListFragment) HomeKnowledgeParkActivity.this.adapter.getItem(1);
							fragment.refresh(list.get(pos).getId());
						}
					}
				}
			});
			recyclerView.setAdapter(adapter);
			recyclerView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL,R.mipmap.ic_line_one,10));
			recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			// A non-null background together with outside touchability lets a tap outside close
			// the popup.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.showAsDropDown(iv_right);
		} else {
			popup.showAsDropDown(iv_right);
		}
	}

	/**
	 * Requests the categories with the stored user and session ids. A loading dialog is shown from
	 * onStart and closed on completion or on error.
	 */
	private void getKnowledgeType() {
		String user_id = Util.getString(this, Constants.USER_ID);
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId",user_id);
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
		Subscriber<KnowledgeTypeBean> subscriber = new Subscriber<KnowledgeTypeBean>() {
			@Override
			public void onStart() {
				super.onStart();
				showDialog(HomeKnowledgeParkActivity.this, "loading......");
			}

			@Override
			public void onCompleted() {
				closeDialog();
			}

			@Override
			public void onError(Throwable e) {
				closeDialog();
			}

			@Override
			public void onNext(KnowledgeTypeBean response) {
				// The login redirect is posted to mHandler from a separate thread. The status
				// check below still runs afterwards.
				if ("NOT_LOGGED_IN".equals(response.getCode())) {
					Toast.makeText(HomeKnowledgeParkActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();
				}
				if("200".equals(response.getStatus())){
					// Replaces the list field. A popup built before this reply keeps the reference
					// it received when it was built.
					list = response.getData();
				}
			}
		};
		HomeHttpMethods.getInstance().getKnowledgeType(subscriber, options,sessionMap);
	}

	private static final int NULL_ALL = 10000;
	/**
	 * Handles NULL_ALL on the activity's thread by closing every activity through
	 * ActivityController and starting LoginActivity.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NULL_ALL:
					ActivityController.finishAll1();
					startActivity(new Intent(HomeKnowledgeParkActivity.this, LoginActivity.class));
					break;
			}
			super.handleMessage(msg);
		}
	};
}
