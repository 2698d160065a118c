/*
 * Shows the hot article list in pages of 8 and opens an article when an item is tapped. getData
 * reads the session values and requests page one; after that, getHotArticleList runs again
 * whenever the list nears its end and lastPage is false. Each page is appended to the shared list
 * and advances pageNo. A NOT_LOGGED_IN reply on any page ends the activities through mHandler and
 * opens the login screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.HotArticleListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.HotArticleListBean;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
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

/**
 * 热点文章列表页
 */
public class HotArticleListActivity extends BaseActivity {
	private SuperRecyclerView superRecyclerView;
	/**
	 * Next page to request; it goes up by one only after a reply with status 200.
	 */
	private int pageNo = 1;
	private boolean lastPage;
	private List<HotArticleListBean.DataBean.ListBean> list;
	private HotArticleListAdapter adapter;
	private static final int NULL_ALL = 10000;
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NULL_ALL:
					ActivityController.finishAll1();
					HotArticleListActivity.this.startActivity(new Intent(HotArticleListActivity.this, LoginActivity.class));
					break;
			}
			super.handleMessage(msg);
		}

		;
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle_view);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	protected void setData() {

	}

	@Override
	protected void getData() {
		list = new ArrayList<>();
		// The user id is read from Constants.ID here, and both values are captured by the
		// load-more listener for every later request.
		String user_id = Util.getString(this, Constants.ID);
		String session_id = Util.getString(this, Constants.SESSION_ID);
		// With a threshold of 1 the next page is requested while lastPage is false; once the last
		// page has arrived, the refresh and load-more indicators are just cleared.
		superRecyclerView.setupMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
				if (!lastPage) {
					getHotArticleList(user_id, session_id);
				} else {
					superRecyclerView.getSwipeToRefresh().setRefreshing(false);
					superRecyclerView.hideMoreProgress();
				}
			}
		}, 1);
		getHotArticleList(user_id, session_id);
	}

	private void getHotArticleList(String user_id, String session_id) {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("pageNo", pageNo + "");
		options.put("pageSize", "8");
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", session_id);
		Subscriber<HotArticleListBean> subscriber = new Subscriber<HotArticleListBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Hides the spinner so that a later scroll can try again; pageNo is unchanged, so
				// the same page is requested.
				superRecyclerView.hideMoreProgress();
				Toast.makeText(HotArticleListActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(final HotArticleListBean response) {
				// Unlike the comment list, this check is not limited to the first page.
				if ("NOT_LOGGED_IN".equals(response.getCode())) {
					Toast.makeText(HotArticleListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();
				}
				if ("200".equals(response.getStatus())) {
					list.addAll(response.getData().getList());
					// Page one builds the adapter and later pages only notify it, so page one must
					// succeed before any later page is shown.
					if (pageNo == 1) {
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					lastPage = response.getData().isLastPage();
					pageNo++;
				} else {
					if (list.size() == 0) {
					}
				}
				superRecyclerView.hideMoreProgress();
			}
		};
		HttpMethods.getInstance().getHotArticleList(subscriber, options, sessionMap);
	}

	private void setAdapter() {
		adapter = new HotArticleListAdapter(this, list, new MyItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// Position -1 (view no longer bound) is ignored; otherwise the tapped item's id
				// and title are passed as the extras articleId and title.
				int position = superRecyclerView.getRecyclerView().getChildAdapterPosition(view);
				if (-1 != position) {
					HotArticleListBean.DataBean.ListBean bean = list.get(position);
					String articleId = bean.getId();
					String title = bean.getTitle();
					Intent intent = new Intent(HotArticleListActivity.this, HotArticleActivity.class);
					intent.putExtra("articleId", articleId);
					intent.putExtra("title", title);
					startActivity(intent);
				}

			}
		});
		adapter.notifyDataSetChanged();
		superRecyclerView.setAdapter(adapter);
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.mTitle)).setText("看天下");
		superRecyclerView = (SuperRecyclerView) findViewById(R.id.superRecyclerView);
		// The layout manager and divider are set here, before getData attaches any adapter.
		superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		superRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		superRecyclerView.hideProgress();
		superRecyclerView.hideRecycler();
	}
}
