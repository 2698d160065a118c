/*
 * Shows a chat group's details: it asks the server for the first ten members and for the group's
 * name, synopsis and notice, and asks RongIM for the group conversation's notification status.
 * Server requests use the intent extra "id" plus the stored user and session ids, while RongIM
 * calls use the separate extra "targetId". Tapping iv_free reads the status again, flips it and
 * writes it back, keeping isOpen and the icon in step. Tapping tv_check_more opens
 * GroupMemberListActivity for the same "id".
 */
package com.landevel.youqu.rychat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.rychat.adapter.TribeMemberAdapter;
import com.landevel.youqu.rychat.response.TribeDetailResponse;
import com.landevel.youqu.rychat.response.TribeMembersResponse;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.SwitchButton;
import com.githang.statusbar.StatusBarCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 群详情页面
 */

public class GroupDetailActivity extends BaseActivity {

	/**
	 * True when the status read from RongIM has value 0, false otherwise; it only picks between
	 * the group_on and group_off images on iv_free.
	 */
	private boolean isOpen;
	private SwitchButton sb_message_free;
	private TextView tv_free;
	private ImageView iv_free;

	private boolean flag = false;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);
		//设置状态栏颜色
		StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
	}

	/**
	 * iv_free must be bound here before setOnClickListener attaches its handler, or that call
	 * fails on a null view.
	 */
	@Override
	protected void findViewById() {
		sb_message_free = (SwitchButton) findViewById(R.id.sb_message_free);
		tv_free = (TextView) findViewById(R.id.tv_free);
		iv_free = (ImageView) findViewById(R.id.iv_free);
	}

	@Override
	protected void getData() {
		// "id" names the group for the server API and "targetId" names its RongIM conversation;
		// both are passed on as read, even if null.
		String id = getIntent().getStringExtra("id");
		final String targetId = getIntent().getStringExtra("targetId");

		String user_id = Util.getString(this, Constants.USER_ID);
		String session_id = Util.getString(this, Constants.SESSION_ID);
		RecyclerView recyclerView5 = (RecyclerView) findViewById(R.id.recyclerView5);
		// Five columns per row, so a full first page of ten members fills two rows.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
		recyclerView5.setLayoutManager(gridLayoutManager);

		// Both requests start without waiting for each other and fill separate views, so they may
		// complete in either order.
		getTribeMembers(id, user_id, session_id, recyclerView5);

		getTribeDetail(id, user_id, session_id);

		// A failed read leaves iv_free with whatever image the layout gave it.
		RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				int value = conversationNotificationStatus.getValue();
				if (value == 0) {
					isOpen = true;
				} else {
					isOpen = false;
				}
				iv_free.setImageResource(isOpen ? R.mipmap.group_on : R.mipmap.group_off);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});

	}

	/**
	 * 获取群成员
	 *
	 * @param id
	 * @param user_id
	 * @param session_id
	 * @param recyclerView5
	 */

	private void getTribeMembers(String id, String user_id, String session_id, final RecyclerView recyclerView5) {
		// Only page 1 of size 10 is requested here; the full paged list is in
		// GroupMemberListActivity.
		Map<String, String> mapParam = new HashMap<>();
		Map<String, String> mapSession = new HashMap<>();

		mapParam.put("tribeId", id);
		mapParam.put("pageNo", "1");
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

			}

			@Override
			public void onNext(TribeMembersResponse tribeMembersResponse) {
				// Comparing against the literal makes a null status count as failure; any
				// non-"200" response or an error leaves the grid without an adapter.
				if ("200".equals(tribeMembersResponse.getStatus())) {
					List<TribeMembersResponse.DataBean.ListBean> list = tribeMembersResponse.getData().getList();
					TribeMemberAdapter tribeMemberAdapter = new TribeMemberAdapter(GroupDetailActivity.this, list);
					recyclerView5.setAdapter(tribeMemberAdapter);
				}
			}
		};
		HomeHttpMethods.getInstance().getTribeMembers(tribeMembersResponseSubscriber, mapParam, mapSession);
	}

	/**
	 * 获取群详情
	 *
	 * @param id
	 * @param user_id
	 * @param session_id
	 */

	private void getTribeDetail(String id, String user_id, String session_id) {
		// Looked up before the request and captured as finals so the callback can write into them.
		final TextView tv_tribe_name = (TextView) findViewById(R.id.tv_tribe_name);
		final TextView tv_tribe_detail = (TextView) findViewById(R.id.tv_tribe_detail);
		final TextView tv_tribe_notice = (TextView) findViewById(R.id.tv_tribe_notice);

		Map<String, String> mapParam = new HashMap<>();
		Map<String, String> mapSession = new HashMap<>();
		mapParam.put("id", id);
		mapSession.put("user_id", user_id);
		mapSession.put("session_id", session_id);
		Subscriber<TribeDetailResponse> tribeDetailResponseSubscriber = new Subscriber<TribeDetailResponse>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Unlike the member request, a failure here is shown to the user.
				Util.onErrorToast(GroupDetailActivity.this, e);
			}

			@Override
			public void onNext(TribeDetailResponse tribeDetailResponse) {
				if ("200".equals(tribeDetailResponse.getStatus())) {
					TribeDetailResponse.DataBean data = tribeDetailResponse.getData();
					tv_tribe_name.setText(data.getTribeName());
					tv_tribe_detail.setText(data.getTribeSynopsis());
					tv_tribe_notice.setText(data.getTribeNotice());

				}
			}
		};

		HomeHttpMethods.getInstance().getTribeDetail(tribeDetailResponseSubscriber, mapParam, mapSession);
	}

	@Override
	protected void setData() {
		((TextView) findViewById(R.id.mTitle)).setText(R.string.group_detail);
	}

	@Override
	protected void setOnClickListener() {
		// Read again because the values in getData are locals of that method.
		final String id = getIntent().getStringExtra("id");
		final String targetId = getIntent().getStringExtra("targetId");
		findViewById(R.id.tv_check_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GroupDetailActivity.this, GroupMemberListActivity.class);
				// Only "id" is passed, the one extra GroupMemberListActivity reads for its member
				// query.
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		iv_free.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap fetches the stored status instead of trusting isOpen, so the flip
				// starts from RongIM's current value.
				RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
					@Override
					public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
						int value = conversationNotificationStatus.getValue();
						final Conversation.ConversationNotificationStatus status;
						// The request is the opposite of the current state: value 0 asks for
						// NOTIFY, anything else for DO_NOT_DISTURB. For example, current value 1
						// sets isOpen false, shows group_off, then requests DO_NOT_DISTURB.
						if (value == 0) {
							isOpen = true;
							status = Conversation.ConversationNotificationStatus.NOTIFY;
						} else {
							isOpen = false;
							status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
						}
						// The icon changes before the write is sent, so it stays changed even if
						// the write fails.
						iv_free.setImageResource(isOpen ? R.mipmap.group_on : R.mipmap.group_off);
						RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
							@Override
							public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
								// Reads the requested status captured above, not the callback
								// argument; 0 sets isOpen true, 1 sets it false, and any other
								// value keeps the earlier setting.
								int value = status.getValue();
								if (value == 0) {
									isOpen = true;
								} else if (1 == value) {
									isOpen = false;
								}
								iv_free.setImageResource(isOpen ? R.mipmap.group_on : R.mipmap.group_off);
							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});
					}

					@Override
					public void onError(RongIMClient.ErrorCode errorCode) {

					}
				});
			}
		});
	}
}
