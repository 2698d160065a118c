/*
 * Shows the comments of one company article in a paged list, lets the user post a new comment and
 * delete their own comments. getData reads the article id and the stored user and session ids,
 * then loads page 1 through getCommentsList. Further pages load as the list scrolls, until the
 * server reports the last page. Every page appends to the shared list field, which the adapter,
 * the delete popup and sendComment all read and change in place. A NOT_LOGGED_IN reply closes all
 * activities through mHandler and opens the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.landevel.youqu.bean.home.CommentResponse;
import com.landevel.youqu.listener.MyItemLongClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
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

public class HomeHotArticleCommentListActivity extends BaseActivity
		implements View.OnClickListener {

	private PopupWindow popup;
	// Position of the comment the delete popup currently refers to
	private int deletePosition;
	private SuperRecyclerView recyclerView;
	private List<CommentListResponse.DataBean.ListBean> list;
	private CommentListAdapter adapter;
	private boolean lastPage;
	/**
	 * Next page to request, starting at 1. It goes up after each successful load, so after two
	 * loaded pages it is 3.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private EditText et_content;
	private String companyArticleId;
	private String session_id;
	private String user_id;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_article_comment_list);
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void setData() {
	}

	/**
	 * Needs recyclerView to be set already by findViewById. Only page 1 is requested here; later
	 * pages come from onMoreAsked while lastPage is false.
	 */
	@Override
	protected void getData() {
		list = new ArrayList<>();
		Intent intent = getIntent();
		companyArticleId = intent.getStringExtra("companyArticleId");
		user_id = Util.getString(this, Constants.USER_ID);
		session_id = Util.getString(this, Constants.SESSION_ID);
		recyclerView.setupMoreListener(new OnMoreListener() {
			@Override
			public void onMoreAsked(int size, int position, int pos) {
				if(!lastPage){
					getCommentsList(companyArticleId,false);
				} else {
					// Past the last page, only the refresh and load-more indicators are cleared;
					// no request is sent.
					recyclerView.getSwipeToRefresh().setRefreshing(false);
					recyclerView.hideMoreProgress();
				}
			}
		}, 1);
		getCommentsList(companyArticleId,false);
	}

	/**
	 * Sends companyArticleId, pageNo and pageSize with the session pair, then appends the returned
	 * page to list. When isFirstNo is true the page is not appended but pageNo still advances;
	 * both calls in this class pass false.
	 */
	private void getCommentsList(String companyArticleId,final boolean isFirstNo) {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("companyArticleId",companyArticleId);
		options.put("pageNo",pageNo+"");
		options.put("pageSize",pageSize+"");
		sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
		sessionMap.put("session_id",Util.getString(this,Constants.SESSION_ID));
		Subscriber<CommentListResponse> subscriber = new Subscriber<CommentListResponse>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// A failed request still installs an adapter over whatever list holds, so an empty
				// first load still gets one.
				setAdapter();
			}

			@Override
			public void onNext(CommentListResponse response) {
				if ("NOT_LOGGED_IN".equals(response.getCode())) {
					Toast.makeText(HomeHotArticleCommentListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
					// Posting from a separate thread still runs handleMessage on the thread that
					// created mHandler. Processing continues below with the status check.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();
				}
				if("200".equals(response.getStatus())){
					if(!isFirstNo){
						list.addAll(response.getData().getList());
					}
					// Page 1 creates the adapter; later pages only notify it. For example, pageNo
					// 1 calls setAdapter and becomes 2, and pageNo 2 notifies and becomes 3.
					if(pageNo == 1){
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					pageNo++;
					lastPage = response.getData().isLastPage();
				} else {
					// A non-200 reply before any comment was loaded still installs an adapter, so
					// the notify below has one to act on.
					if(list.size() == 0){
						setAdapter();
					}
				}
				adapter.notifyDataSetChanged();
				recyclerView.hideMoreProgress();
			}
		};
		HomeHttpMethods.getInstance().getCommentList(subscriber, options, sessionMap);
	}

	/**
	 * Builds a new adapter over the shared list each time it is called, so earlier adapter
	 * references are dropped.
	 */
	private void setAdapter() {
		adapter = new CommentListAdapter(this,list,1, new MyItemLongClickListener() {
			@Override
			public void onItemLongClick(View v) {
				final int position = recyclerView.getRecyclerView().getChildAdapterPosition(v);
				// -1 means the pressed view is not bound to an adapter position.
				if(-1!=position){
					// The delete popup opens only for comments whose userId equals the stored
					// user_id; other comments ignore long presses.
					if(user_id.equals(list.get(position).getUserId())){
						longClickDelete(position,v);
					}
				}
			}
		});
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		recyclerView.setRefreshing(true);
	}

	/**
	 * Stores the target position in deletePosition because the popup and its click listener are
	 * built only once, on the first press, and must act on the latest pressed item.
	 */
	private void longClickDelete(final int position, View v) {
		deletePosition = position;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		if(null==popup){
			View view = LayoutInflater.from(this).inflate(R.layout.popup_delete, null);
			View bb_all = view.findViewById(R.id.bb_all);
			bb_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The comment id is read inside deleteMyComment before list.remove shifts the
					// positions. Swapping these two lines would send the id of the following
					// comment.
					deleteMyComment(deletePosition);
					list.remove(deletePosition);
					popup.dismiss();
					adapter.notifyDataSetChanged();
				}
			});
			popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			// A non-null background lets touches outside close the popup.
			popup.setBackgroundDrawable(new BitmapDrawable());
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
		}
		// Places the popup at the horizontal centre of the pressed item, level with its top edge.
		popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2, location[1]);
	}

	/**
	 * Sends the delete request and ignores its result and any error. The caller has already
	 * removed the entry from the local list, whatever the server replies.
	 */
	private void deleteMyComment(int position) {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		String id = list.get(position).getId();
		options.put("id",id);
		sessionMap.put("user_id",user_id);
		sessionMap.put("session_id",session_id);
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
		HomeHttpMethods.getInstance().deleteArticleComment(subscriber, options, sessionMap);
	}

	@Override
	protected void findViewById() {
		((TextView)findViewById(R.id.mTitle)).setText("评论");
		findViewById(R.id.tv_send).setOnClickListener(this);
		et_content = (EditText) findViewById(R.id.tv_content1);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView_comment);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
		recyclerView.hideMoreProgress();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		switch (v.getId()){
			case R.id.tv_cancel:
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.tv_content1:
				et_content.setFocusable(true);
				et_content.setFocusableInTouchMode(true);
				et_content.requestFocus();
				break;
			case R.id.tv_send:
				// The keyboard is hidden with the send button's window token, which belongs to the
				// same window as the input field.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if(!TextUtils.isEmpty(et_content.getText().toString())){
					// sendComment reads the field text while building its request, before the
					// setText below clears it, so this order must stay.
					sendComment();
				} else {
					Util.showSnackBar(getApplicationContext(),et_content,"评论内容不能为空");
				}
				et_content.setText("");
				break;
		}
	}

	/**
	 * Posts the trimmed input. On status 200 it adds a local list entry built from the reply plus
	 * the stored name and photo, without reloading the list.
	 */
	private void sendComment(){
		Intent intent = getIntent();
		String companyArticleId = intent.getStringExtra("companyArticleId");
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId", user_id);
		options.put("companyArticleId",companyArticleId);
		options.put("content",et_content.getText().toString().trim());
		sessionMap.put("user_id",user_id);
		sessionMap.put("session_id",session_id);
		Subscriber<CommentResponse> subscriber = new Subscriber<CommentResponse>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(CommentResponse response) {
				if("200".equals(response.getStatus())){
					// The device clock supplies the displayed time, since the entry is built
					// locally instead of loaded from the server.
					long updateTime = System.currentTimeMillis();
					CommentListResponse.DataBean.ListBean listBean = new CommentListResponse.DataBean.ListBean();
					CommentListResponse.DataBean.ListBean.PlatUserBean platUser = new CommentListResponse.DataBean.ListBean.PlatUserBean();
					platUser.setNick(Util.getString(HomeHotArticleCommentListActivity.this,Constants.NAME));
					listBean.setUserId(response.getData().getUserId());
					listBean.setContent(response.getData().getContent());
					listBean.setId(response.getData().getId());
					listBean.setUpdateTime(updateTime);
					listBean.setPlatUser(platUser);
					listBean.setPhoto(Util.getString(HomeHotArticleCommentListActivity.this,Constants.PHOTO));
					listBean.setName(Util.getString(HomeHotArticleCommentListActivity.this,Constants.NAME));
					list.add(0,listBean);
					adapter.notifyDataSetChanged();
					Toast.makeText(HomeHotArticleCommentListActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
					// Once two or more pages have loaded (pageNo above 2), the last entry is
					// dropped so the list keeps its length after the insert at the top.
					if(pageNo>2){
						list.remove(list.size()-1);
					}
				}
			}
		};
		HomeHttpMethods.getInstance().sendComment(subscriber, options, sessionMap);
	}

	private static final int NULL_ALL = 10000;
	/**
	 * Created on the activity's thread. handleMessage closes every activity through
	 * ActivityController, then starts LoginActivity.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case NULL_ALL:
					ActivityController.finishAll1();
					startActivity(new Intent(HomeHotArticleCommentListActivity.this, LoginActivity.class));
					break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Runs the base back handling, then hides the soft keyboard using the window token of the
	 * pressed view.
	 */
	public void back(View view){
		super.back(view);
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
