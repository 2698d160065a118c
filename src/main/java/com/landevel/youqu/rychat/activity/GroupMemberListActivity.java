/*
 * Lists a group's members ten per page, loading the next page as the user scrolls and showing the
 * server's total in a header. pageNo and lastPage hold paging state between requests: each
 * successful page is appended to mList, pageNo advances, and lastPage decides whether the
 * more-listener fetches again. A "NOT_LOGGED_IN" response code is routed through mHandler to close
 * open screens and show LoginActivity.
 */
package com.landevel.youqu.rychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.rychat.adapter.TribeMemberListAdapter;
import com.landevel.youqu.rychat.response.TribeMembersResponse;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.DividerItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupMemberListActivity extends BaseActivity {
	private TribeMemberListAdapter adapter;
	private SuperRecyclerView recyclerView;
	private List<TribeMembersResponse.DataBean.ListBean> mList;
	/**
	 * Taken from the latest successful response; once true, more-requests only stop the refresh
	 * and progress indicators.
	 */
	private boolean lastPage;
	/**
	 * Advanced only after a "200" response, so a failed page is requested again on the next
	 * scroll.
	 */
	private int pageNo = 1;
	/**
	 * Message code mHandler treats as the logged-out signal.
	 */
	private static final int NULL_ALL = 10000;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_member_list);
		//设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

	}

	@Override
	protected void findViewById() {
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		recyclerView.hideMoreProgress();
	}

	@Override
	protected void getData() {
		mList = new ArrayList<>();
		final String id = getIntent().getStringExtra("id");
		Log.d("fan", "群id:"+id);
		final String user_id = Util.getString(this, Constants.USER_ID);
		final String session_id = Util.getString(this, Constants.SESSION_ID);
		final TextView tv_group_member_count = (TextView) findViewById(R.id.tv_group_member_count);
		// Page 1 is requested directly below; every later page comes from this listener.
		recyclerView.setupMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
				if (!lastPage) {
					getTribeMembers(id, user_id, session_id, tv_group_member_count);

				} else {
					recyclerView.getSwipeToRefresh().setRefreshing(false);
					recyclerView.hideMoreProgress();
				}
			}
		}, 1);
		getTribeMembers(id, user_id, session_id, tv_group_member_count);
	}

	private void getTribeMembers(String id, String user_id, String session_id, final TextView tv_group_member_count) {
		Map<String, String> mapParam = new HashMap<>();
		Map<String, String> mapSession = new HashMap<>();
		mapParam.put("tribeId", id);
		mapParam.put("pageNo", pageNo + "");
		mapParam.put("pageSize", "10");
		mapSession.put("user_id", user_id);
		mapSession.put("session_id", session_id);
		Subscriber<TribeMembersResponse> tribeMembersResponseSubscriber = new Subscriber<TribeMembersResponse>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Toast.makeText(GroupMemberListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				// The adapter is first built on the page-1 success path, so when nothing is loaded
				// it is built here before notifyDataSetChanged. For example, an error on the very
				// first request shows an empty list instead of failing.
				if (mList.size() == 0) {
					setAdapter();
				}
				adapter.notifyDataSetChanged();
				recyclerView.hideMoreProgress();
			}

			@Override
			public void onNext(TribeMembersResponse tribeMembersResponse) {
				// Checked before the status, and the rest of onNext still runs after the redirect
				// is queued.
				if ("NOT_LOGGED_IN".equals(tribeMembersResponse.getCode())) {
					Toast.makeText(GroupMemberListActivity.this, tribeMembersResponse.getMessage(), Toast.LENGTH_SHORT).show();
					// Sent from a new thread, but mHandler was created with the activity on the
					// main thread, so handleMessage runs there and can start activities.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();
				}
				if ("200".equals(tribeMembersResponse.getStatus())) {
					List<TribeMembersResponse.DataBean.ListBean> list = tribeMembersResponse.getData().getList();
					// Shows the server's total, not the number loaded so far.
					tv_group_member_count.setText("群成员  "+tribeMembersResponse.getData().getCount()+"人");
					mList.addAll(list);
					// Page 1 builds the adapter over mList; later pages only append and notify.
					if (pageNo == 1) {
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					// For example, after page 1 succeeds pageNo becomes 2, and lastPage decides
					// whether onMoreAsked requests it.
					pageNo += 1;
					lastPage = tribeMembersResponse.getData().isLastPage();
				} else {
					// Same guard as in onError, so the notify below has an adapter.
					if (mList.size() == 0) {
						setAdapter();
					}
				}
				adapter.notifyDataSetChanged();
				recyclerView.hideMoreProgress();
			}
		};
		HomeHttpMethods.getInstance().getTribeMembers(tribeMembersResponseSubscriber, mapParam, mapSession);
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NULL_ALL:
					ActivityController.finishAll1();
					startActivity(new Intent(GroupMemberListActivity.this, LoginActivity.class));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	private void setAdapter() {
		adapter = new TribeMemberListAdapter(this,mList);
		recyclerView.setAdapter(adapter);
		// Turns the swipe-refresh indicator on each time the adapter is replaced. The adapter's
		// next change notice turns it off again.
		recyclerView.setRefreshing(true);

	}

	@Override
	protected void setData() {
		((TextView) findViewById(R.id.mTitle)).setText(R.string.tribe_members);
	}

	@Override
	protected void setOnClickListener() {

	}
}
