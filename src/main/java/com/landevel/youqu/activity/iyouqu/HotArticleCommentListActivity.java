/*
 * Shows the paged comment list for one article, and lets the logged-in user post a comment or
 * delete one of their own with a long press. getData reads the article id and session values, sets
 * up the list and fetches page one; getCommentsList then appends each further page as the list
 * nears its end, tracking pageNo and lastPage. sendComment and the delete popup change the shared
 * list in place and refresh the adapter, which setAdapter creates. A NOT_LOGGED_IN reply on the
 * first page ends the activities through mHandler and opens the login screen.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.iyouqu.CommentListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.CommentListResponse;
import com.landevel.youqu.bean.iyouqu.CommentResponse1;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.TypeUtil;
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

public class HotArticleCommentListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Next page to request; it starts at 1 and rises by one after each page answered with status
	 * 200, so after two loaded pages it is 3.
	 */
	private int pageNo =1;
	private int pageSize = 10;
	/**
	 * Backing list shared with the adapter: pages are appended, a newly posted comment is inserted
	 * at index 0, and a deletion removes an item by position.
	 */
	private List<CommentListResponse.DataBean.ListBean> list;
	private SuperRecyclerView recyclerView;
	private CommentListAdapter adapter;
	private String articleId;
	private String user_id;
	private String session_id;
	private PopupWindow popup;
	private int deletePosition;
	private EditText et_content;
	private boolean lastPage;
	private static final int NULL_ALL = 10000;
	/**
	 * Built when the activity is constructed, so it is bound to that thread's looper and handles
	 * the NULL_ALL sent from the background thread in onNext there: it calls
	 * ActivityController.finishAll1, then starts LoginActivity.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NULL_ALL:
					ActivityController.finishAll1();
					HotArticleCommentListActivity.this.startActivity(new Intent(HotArticleCommentListActivity.this, LoginActivity.class));
					break;
			}
			super.handleMessage(msg);
		}

		;
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_article_comment_list);
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
	}

	@Override
	protected void setOnClickListener() {
		et_content.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Warns from the 99th character on, and repeats the toast on every later edit
				// while the length stays at 99 or more; the filter set in findViewById is applied
				// separately.
				if (editable.length() >= 99) {
					Toast.makeText(HotArticleCommentListActivity.this, "最多100字，再多我就装不下啦……", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void setData() {

	}

	@Override
	protected void getData() {
		list = new ArrayList<>();
		articleId = getIntent().getStringExtra("articleId");
		user_id = Util.getString(this, Constants.USER_ID);
		session_id = Util.getString(this, Constants.SESSION_ID);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
		// With a threshold of 1, onMoreAsked fetches the next page while lastPage is false, and
		// otherwise only hides the load-more spinner; either way the main progress and the
		// swipe-refresh indicator are cleared.
		recyclerView.setupMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
				if (!lastPage) {
					getCommentsList(false);
					Log.d("fan", "可以加载更多");
				} else {
					Log.d("fan", "不可以加载更多");
					recyclerView.hideMoreProgress();
				}
				recyclerView.hideProgress();
				recyclerView.getSwipeToRefresh().setRefreshing(false);
			}
		}, 1);
		getCommentsList(false);
	}

	/**
	 * Passing true skips appending the returned items while still advancing pageNo; every call
	 * shown here passes false.
	 */
	private void getCommentsList(final boolean isFirstNo) {

		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("articleId", articleId);
		options.put("pageNo", pageNo + "");
		options.put("pageSize", pageSize + "");
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", session_id);
		Subscriber<CommentListResponse> subscriber = new Subscriber<CommentListResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Builds a new adapter over the current list even after a failed request, so the
				// list is attached even if it is empty.
				setAdapter();
			}

			@Override
			public void onNext(final CommentListResponse response) {
				// Only a first-page NOT_LOGGED_IN reply triggers the logout, and it goes through
				// mHandler so that finishing activities and starting LoginActivity run on the
				// handler's thread.
				if (1 == pageNo && ("NOT_LOGGED_IN".equals(response.getCode()))) {
					Toast.makeText(HotArticleCommentListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();
				}
				Log.d("fan", "response:" + response);
				if ("200".equals(response.getStatus())) {
					if (!isFirstNo)
						list.addAll(response.getData().getList());
					// Page one creates the adapter and later pages only notify it, which relies on
					// page one having succeeded first.
					if (pageNo == 1) {
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					lastPage = response.getData().isLastPage();
					// Advanced only on status 200, so a failed page is requested again with the
					// same number on the next scroll.
					pageNo++;
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
				recyclerView.hideMoreProgress();
			}
		};
		HttpMethods.getInstance().getCommentList(subscriber, options, sessionMap);
	}

	@Override
	protected void findViewById() {
		((TextView)findViewById(R.id.mTitle)).setText("评论");
		findViewById(R.id.tv_send).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.tv_content1);
		et_content.setFilters(new InputFilter[]{TypeUtil.setInputFilter(this)});
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView_comment);
		recyclerView.hideMoreProgress();
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		InputMethodManager imm1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (view.getId()) {
			case R.id.tv_send:
				imm1.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
				if (!TextUtils.isEmpty(et_content.getText().toString())) {
					sendComment();
				} else {
					Util.showSnackBar(getApplicationContext(), et_content, "评论内容不能为空");
				}
				// sendComment has already copied the trimmed text into its request map, so
				// clearing here does not change what is posted; an empty field is cleared as well.
				et_content.setText("");
				break;
			case R.id.tv_cancel:
				imm1.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
				break;
			case R.id.tv_content1:
				et_content.setFocusable(true);
				et_content.setFocusableInTouchMode(true);
				et_content.requestFocus();
		}
	}

	/**
	 * Posts the trimmed text with the user and article ids. On status 200 it builds a list item
	 * from the reply plus the stored name and photo, stamped with the current time, rather than
	 * reloading the page.
	 */
	private void sendComment() {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId", user_id);
		options.put("articleId", articleId);
		options.put("content", et_content.getText().toString().trim());
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", session_id);
		Subscriber<CommentResponse1> subscriber = new Subscriber<CommentResponse1>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.d("fan", "e:" + e);
			}

			@Override
			public void onNext(final CommentResponse1 response) {
				if ("200".equals(response.getStatus())) {
					long l = System.currentTimeMillis();

					CommentListResponse.DataBean.ListBean listBean = new CommentListResponse.DataBean.ListBean();
					CommentListResponse.DataBean.ListBean.PlatUserBean platUser = new CommentListResponse.DataBean.ListBean.PlatUserBean();
					platUser.setNick(Util.getString(HotArticleCommentListActivity.this, Constants.NAME));
					platUser.setImgUrl(Util.getString(HotArticleCommentListActivity.this, Constants.PHOTO));
					platUser.setOfficeUserId(response.getData().getPlatUser().getOfficeUserId());
					listBean.setUserId(response.getData().getPlatUser().getOfficeUserId());
					listBean.setContent(response.getData().getContent());
					listBean.setId(response.getData().getId());
					listBean.setUpdateTime(l);
					listBean.setPlatUser(platUser);
					listBean.setPhoto(Util.getString(HotArticleCommentListActivity.this, Constants.PHOTO));
					listBean.setName(Util.getString(HotArticleCommentListActivity.this, Constants.NAME));
					// The new comment goes in at the top of the list, so it shows without
					// reloading. If no page has built the adapter yet, it is built here.
					list.add(0, listBean);
					if (adapter == null) {
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					Toast.makeText(HotArticleCommentListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
					// Once two or more pages are loaded (pageNo above 2), the last item is dropped
					// so the count stays at the loaded size: 20 items after two pages become 21
					// with the insert, and this brings them back to 20.
					if (pageNo > 2)
						list.remove(list.size() - 1);
				}
			}
		};
		HttpMethods.getInstance().sendComment(subscriber, options, sessionMap);

	}

	/**
	 * Replaces any earlier adapter with one bound to the shared list. A long press opens the
	 * delete popup only when the comment's officeUserId equals the stored user_id; position -1
	 * means the view is no longer bound to an item, so it is ignored.
	 */
	private void setAdapter() {
		adapter = new CommentListAdapter(this, list, 0, new MyItemLongClickListener() {
			@Override
			public void onItemLongClick(View view) {
				int position = recyclerView.getRecyclerView().getChildAdapterPosition(view);
				if (-1 == position)
					return;
				String userId1 = list.get(position).getPlatUser().getOfficeUserId();
				Log.d("fan", "userId:" + user_id + "\nuserId1:" + userId1);
				if (user_id.equals(userId1)) {
					longClickDelete(position, view);
				}
			}
		});
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		recyclerView.setRefreshing(true);
	}

	private void longClickDelete(int position, View view) {
		// the popup is reused, so the click handler reads the position of the latest long click
		deletePosition = position;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Built on the first long press and reused afterwards; the background drawable together
		// with setOutsideTouchable lets a touch outside the popup dismiss it.
		if (popup == null) {
			View view1 = LayoutInflater.from(this).inflate(R.layout.popup_delete, null);
			View bb_all = view1.findViewById(R.id.bb_all);
			bb_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Must run before list.remove because it reads the comment id at
					// deletePosition; the local removal does not wait for the server reply.
					deleteMyComment(deletePosition);
					list.remove(deletePosition);
					popup.dismiss();
					adapter.notifyDataSetChanged();
				}
			});
			popup = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
		}
		// Places the popup's left edge at the middle of the pressed item and its top at the item's
		// top; an item at x=0 with width 600 puts it at x=300.
		popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2, location[1]);
	}

	/**
	 * Sends only the comment id with the session values; the subscriber ignores both the reply and
	 * any error.
	 */
	private void deleteMyComment(int position) {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		String id = list.get(position).getId();
		options.put("id", id);
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", session_id);
		Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(BaseResponse response) {

			}
		};
		HttpMethods.getInstance().deleteArticleComment(subscriber, options, sessionMap);
	}

	@Override
	public void back(View v) {
		// Hides the keyboard with the window token of the view passed in, after the base class has
		// handled going back.
		super.back(v);
		InputMethodManager imm1 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm1.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
	}
}
