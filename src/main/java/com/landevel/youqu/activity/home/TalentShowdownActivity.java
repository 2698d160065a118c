/*
 * Shows the list of head-to-head quiz rooms, lets the user search for one by room number, and
 * walks them through creating a new room before opening the match screen. On resume it loads every
 * room through getPkList with an empty room name; a search uses the same request and only replaces
 * the list when something matches. getData loads the categories into list and listTypeName, which
 * the create dialog's type popup reads by position. The create dialog's popups write libraryId,
 * gold, diamonds and type into activity fields; on confirm, checkMyCount compares the local
 * balance and createPk sends the choices and starts PkActivity with the returned room. A
 * NOT_LOGGED_IN reply is routed through mHandler to the login screen.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.PopupWindowAdapter;
import com.landevel.youqu.adapter.home.PkListAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.CreatePkBean;
import com.landevel.youqu.bean.home.PkListBean;
import com.landevel.youqu.bean.home.SelfStudyCategoriesBean;
import com.landevel.youqu.bean.home.SubjectBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.CustomDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TalentShowdownActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_create_room;
	private ImageView iv_find_room;
	private EditText et_room_number;
	private EditText et_password;
	private SuperRecyclerView recyclerView;
	private TextView tv_right;
	/**
	 * Always 1 here, so getCategories only ever requests the first page.
	 */
	private int pageNo = 1;
	/**
	 * Category entries from the last successful getCategories reply; index i matches listTypeName
	 * index i, which showPopType uses to map a tapped row back to its id.
	 */
	private List<SelfStudyCategoriesBean.DataBean.ListBean> list;
	private List<String> listTypeName;
	/**
	 * libraryId, gold and diamonds live on the activity rather than the dialog, so they keep their
	 * values across create dialogs until a popup overwrites them.
	 */
	private String libraryId;
	private String gold;
	private String diamonds;
	/**
	 * Kept as fields so the listeners created alongside them can dismiss the matching popup:
	 * popup1 is the reward picker, popup2 the category picker, popup3 the level picker.
	 */
	PopupWindow popup1;
	PopupWindow popup2;
	PopupWindow popup3;
	/**
	 * Message code sent to mHandler when the server reports the user as not logged in.
	 */
	private static final int NULL_ALL = 10000;

	/**
	 * Created while the activity is constructed, so handleMessage runs on the main thread's
	 * looper; this lets a background thread trigger the navigation to login.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message mes) {
			switch (mes.what) {
				// session invalid: close all activities and go to login
				case NULL_ALL:
					ActivityController.finishAll1();
					Intent intent = new Intent(TalentShowdownActivity.this, LoginActivity.class);
					TalentShowdownActivity.this.startActivity(intent);
					break;
			}
			super.handleMessage(mes);
		}
	};
	/**
	 * Selects which balance checkMyCount reads: 0 for the gold stake, 1 for the diamond stake. It
	 * is set by showPopReward and is 0 until then.
	 */
	private int type = 0;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_talent_showdown);
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
	}

	@Override
	protected void setOnClickListener() {
		// Uses views assigned in findViewById, so that method must run first.
		iv_create_room.setOnClickListener(this);
		iv_find_room.setOnClickListener(this);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("历史对决");
		tv_right.setOnClickListener(this);
	}

	@Override
	protected void setData() {
	}

	@Override
	protected void getData() {
		String user_id = Util.getString(this, Constants.USER_ID);
		// Recreated before each category load so its positions start at 0 and line up with list.
		listTypeName = new ArrayList<>();
		getCategories(user_id);
	}

	/**
	 * An empty roomName with isList true loads all rooms; a room number with isList false searches
	 * for one. Replies without status 200 are ignored, and the current list stays on screen.
	 */
	private void getPkList(final String roomName, final boolean isList) {
		String user_id = Util.getString(this, Constants.USER_ID);
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId", user_id);
		options.put("roomName", roomName);
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
		Subscriber<PkListBean> subscriber = new Subscriber<PkListBean>() {
			@Override
			public void onStart() {
				super.onStart();
				showDialog(TalentShowdownActivity.this,"loading......");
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
			public void onNext(PkListBean pkListBean) {
				if ("200".equals(pkListBean.getStatus())) {
					List<PkListBean.DataBean> pkListBeanData = pkListBean.getData();
					// A full load replaces the list even when it is empty. A search with no match
					// only shows a toast and leaves the current list in place.
					if (isList) {
						setAdapter(pkListBeanData);
					} else {
						if (pkListBeanData.size() == 0) {
							Toast.makeText(TalentShowdownActivity.this, "没有查到该房号", Toast.LENGTH_SHORT).show();
						} else {
							setAdapter(pkListBeanData);
						}
					}
				}
			}
		};
		HomeHttpMethods.getInstance().getPkList(subscriber, options, sessionMap);
	}

	private void setAdapter(List<PkListBean.DataBean> pkListBeanData) {
		// One timestamp per load is passed to the adapter, so every row of this list is built
		// against the same current time.
		final long now_time = System.currentTimeMillis();
		PkListAdapter adapter = new PkListAdapter(this, pkListBeanData, now_time, new MyItemClickListener() {
			@Override
			public void onItemClick(View v) {

			}
		});

		// Each load installs a new adapter instead of updating the old one.
		recyclerView.setAdapter(adapter);

	}

	private void getCategories(String user_id) {
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId", user_id);
		// Page 1 with size 30, so categories beyond the first 30 never reach the type popup.
		options.put("pageNo", pageNo + "");
		options.put("pageSize", "30");
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
		Subscriber<SelfStudyCategoriesBean> subscriber = new Subscriber<SelfStudyCategoriesBean>() {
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
			public void onNext(SelfStudyCategoriesBean response) {
				// not logged in: show the message and send the user back to login
				if ("NOT_LOGGED_IN".equals(response.getCode())) {
					Toast.makeText(TalentShowdownActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();

					// sendEmptyMessage queues NULL_ALL on mHandler, so the login navigation runs
					// later in handleMessage rather than inside this callback.
					new Thread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(NULL_ALL);
						}
					}).start();

				}
				// This check is independent of the one above, so a reply carrying both values
				// would still fill the lists.
				if ("200".equals(response.getStatus())) {
					list = response.getData().getList();
					for (int i = 0; i < list.size(); i++) {
						// Inserting at index i into the freshly created list appends in order,
						// which keeps listTypeName.get(i) and list.get(i) on the same category.
						listTypeName.add(i,list.get(i).getCategoryName());
					}
				}

			}
		};
		HomeHttpMethods.getInstance().getCategories(subscriber, options, sessionMap);
	}

	@Override
	protected void findViewById() {
		((TextView) findViewById(R.id.mTitle)).setText("达人对决");
		iv_create_room = (ImageView) findViewById(R.id.iv_create_room);
		iv_find_room = (ImageView) findViewById(R.id.iv_find_room);
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		tv_right = (TextView) findViewById(R.id.tv_right);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return to this screen. A search result is therefore
		// replaced by the full list after coming back from another activity.
		getPkList("", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_create_room:
				// The two icons work as a toggle that shows which action was chosen last.
				iv_find_room.setImageResource(R.mipmap.ic_find_room_default);
				iv_create_room.setImageResource(R.mipmap.ic_create_room_selected);
				showCreatePopupWindow();
				break;
			case R.id.iv_find_room:
				iv_find_room.setImageResource(R.mipmap.ic_find_room_selected);
				iv_create_room.setImageResource(R.mipmap.ic_create_room_default);
				showFindPopupWindow();
				break;
			case R.id.tv_right:
				Intent intent = new Intent(this, HistoryPkActivity.class);
				startActivity(intent);
				break;
		}
	}

	private void showCreatePopupWindow() {
		// categoriesId belongs to this dialog instance, so each new dialog needs a category before
		// a level can be picked. libraryId, by contrast, is shared with the activity.
		final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_create_room) {

			private TextView tv_reward;
			private TextView tv_type;
			private TextView tv_level;
			private String categoriesId;

			@Override
			public void findViewById() {
				tv_reward = (TextView) findViewById(R.id.tv_reward);
				tv_type = (TextView) findViewById(R.id.tv_type);
				tv_level = (TextView) findViewById(R.id.tv_level);
				et_password = (EditText) findViewById(R.id.et_password);
				View rl_reward = findViewById(R.id.rl_reward);
				View rl_type = findViewById(R.id.rl_type);
				View rl_level = findViewById(R.id.rl_level);
				setOnClickListener1(rl_reward, rl_type, rl_level);
			}

			private void setOnClickListener1(View rl_reward, View rl_type, View rl_level) {
				rl_reward.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopReward(v);
					}
				});
				rl_type.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopType(v);
					}
				});
				rl_level.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Levels are fetched per category, so without categoriesId there is
						// nothing to request.
						if (!TextUtils.isEmpty(categoriesId)) {
							showPopLevel(v);
						} else {
							Toast.makeText(TalentShowdownActivity.this, "请先选择分类", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			// Requests the subject libraries for the chosen category each time the row is tapped.
			// The results are shown in a popup as wide as the tapped row.
			private void showPopLevel(final View v1) {
				String user_id = Util.getString(TalentShowdownActivity.this, Constants.USER_ID);
				Map<String, String> options = new HashMap<>();
				Map<String, String> sessionMap = new HashMap<>();
				options.put("categoriesId", categoriesId);
				options.put("userId", user_id);
				sessionMap.put("user_id", user_id);
				sessionMap.put("session_id", Util.getString(TalentShowdownActivity.this, Constants.SESSION_ID));
				Subscriber<SubjectBean> subscriber = new Subscriber<SubjectBean>() {

					private List<String> listLibraryName;
					private List<SubjectBean.DataBean> data;

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(SubjectBean subjectBean) {
						if ("200".equals(subjectBean.getStatus())) {
							listLibraryName = new ArrayList<>();
							data = subjectBean.getData();
							// listLibraryName is built in the same order as data, so a row
							// position maps back to its library id.
							for (int i = 0; i < data.size(); i++) {
								listLibraryName.add(i, data.get(i).getLibraryName());
							}

							int width = v1.getWidth();
							View view = LayoutInflater.from(TalentShowdownActivity.this).inflate(R.layout.popup_list, null);
							final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
							PopupWindowAdapter adapter1 = new PopupWindowAdapter(listLibraryName, new MyItemClickListener() {
								@Override
								public void onItemClick(View v) {
									int position = recyclerView.getChildAdapterPosition(v);
									// getChildAdapterPosition returns -1
									// (RecyclerView.NO_POSITION) when the row has no current
									// adapter position, and such taps do nothing.
									if (-1 != position) {
										libraryId = data.get(position).getId();
										tv_level.setText(listLibraryName.get(position));
										popup3.dismiss();
									}
								}
							});
							recyclerView.setAdapter(adapter1);
							recyclerView.addItemDecoration(new CustomDecoration(TalentShowdownActivity.this, 1, R.mipmap.ic_null_line, 10));

							recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
							popup3 = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
							// The background drawable, together with outside-touchable and
							// focusable, lets a tap outside the popup or the back key close it.
							popup3.setBackgroundDrawable(new BitmapDrawable());
							popup3.setOutsideTouchable(true);
							popup3.setFocusable(true);
							popup3.showAsDropDown(v1);

						}
					}
				};
				HomeHttpMethods.getInstance().getSubjects(subscriber, options, sessionMap);

			}

			// Builds the category popup from listTypeName as already loaded; if getCategories has
			// not yet succeeded, the list is empty.
			private void showPopType(final View v1) {
				int width = v1.getWidth();
				View view = LayoutInflater.from(TalentShowdownActivity.this).inflate(R.layout.popup_list, null);
				final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
				PopupWindowAdapter adapter1 = new PopupWindowAdapter(listTypeName, new MyItemClickListener() {
					@Override
					public void onItemClick(View v) {
						int position = recyclerView.getChildAdapterPosition(v);
						if (-1 != position) {
							categoriesId = list.get(position).getId();
							tv_type.setText(listTypeName.get(position));
							tv_level.setText("请选择考试等级");
							// A library belongs to one category, so changing category clears
							// libraryId and the level label. Confirm then fails until a new level
							// is picked.
							libraryId = null;
							popup2.dismiss();
						}
					}
				});
				recyclerView.setAdapter(adapter1);
				recyclerView.addItemDecoration(new CustomDecoration(TalentShowdownActivity.this, 1, R.mipmap.ic_null_line, 10));

				recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
				popup2 = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				popup2.setBackgroundDrawable(new BitmapDrawable());
				popup2.setOutsideTouchable(true);
				popup2.setFocusable(true);

				popup2.showAsDropDown(v1);
			}

			// Offers two fixed stakes: 20 gold with no diamonds (type 0), or 10 diamonds with no
			// gold (type 1). Both listeners set gold and diamonds together, so createPk sends
			// exactly one non-zero stake.
			private void showPopReward(final View v1) {
				View view = LayoutInflater.from(TalentShowdownActivity.this).inflate(R.layout.popup_reward, null);
				View tv_gold = view.findViewById(R.id.tv_gold);
				View tv_diamonds = view.findViewById(R.id.tv_diamonds);
				tv_gold.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_reward.setText("20优豆");
						gold = "20";
						diamonds = "0";
						type = 0;
						popup1.dismiss();
					}
				});
				tv_diamonds.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tv_reward.setText("10钻石");
						gold = "0";
						diamonds = "10";
						type = 1;
						popup1.dismiss();
					}
				});
				popup1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				popup1.setBackgroundDrawable(new BitmapDrawable());
				popup1.setOutsideTouchable(true);
				popup1.setFocusable(true);
				popup1.showAsDropDown(v1);
			}
		};
		baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
			@Override
			public void onConfirmClick() {
				// All three values must be non-empty, and gold and diamonds are only set by the
				// reward popup, so a stake must be picked. The dialog closes even when
				// checkMyCount then refuses because the balance is too low.
				if (!TextUtils.isEmpty(libraryId) && !TextUtils.isEmpty(gold) && !TextUtils.isEmpty(diamonds)) {
					checkMyCount();
					baseDialog.dismiss();
				} else {
					Toast.makeText(TalentShowdownActivity.this, "部分参数未设置完全！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
			@Override
			public void onCancelClick() {
				baseDialog.dismiss();
			}
		});
		baseDialog.show();
	}

	/**
	 * Compares the chosen stake with the locally stored balance before calling the server. For
	 * example, type 0 with GOLD_COUNT "15" shows the gold snackbar because 20 > 15, while "20"
	 * goes on to createPk. The stored value must parse as a long, or Long.parseLong throws.
	 */
	private void checkMyCount() {
		if (type == 0) {
			long my_count = Long.parseLong(Util.getString(this, Constants.GOLD_COUNT));
			if (20 > my_count) {
				Util.showSnackBar(this, tv_right, "您的优豆不足");
			} else {
				createPk();
			}
		} else {
			long my_count = Long.parseLong(Util.getString(this, Constants.DIAMOND_COUNT));
			if (10 > my_count) {
				Util.showSnackBar(this, tv_right, "您的钻石不足");
			} else {
				createPk();
			}
		}
	}

	private void createPk() {
		String user_id = Util.getString(this, Constants.USER_ID);
		Map<String, String> options = new HashMap<>();
		Map<String, String> sessionMap = new HashMap<>();
		options.put("userId", user_id);
		options.put("libraryId", libraryId);
		options.put("goldCount", gold);
		options.put("diamondCount", diamonds);
		// The password is trimmed, and an empty string is sent when none is entered. et_password
		// is the field from the most recent create dialog.
		options.put("password", et_password.getText().toString().trim());
		sessionMap.put("user_id", user_id);
		sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
		Subscriber<CreatePkBean> subscriber = new Subscriber<CreatePkBean>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Every error, whatever its cause, is reported with the same balance-shortage
				// message.
				Toast.makeText(TalentShowdownActivity.this, "您的金币或钻石不足", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNext(CreatePkBean createPkBean) {
				Log.d("fan", "createPkBean:" + createPkBean);
				if ("200".equals(createPkBean.getStatus())) {
					String id = createPkBean.getData().getId();
					String roomPwd = createPkBean.getData().getRoomPwd();
					Intent intent = new Intent(TalentShowdownActivity.this, PkActivity.class);
					intent.putExtra("pkId", id);
					intent.putExtra("questionIds", createPkBean.getData().getQuestionids());
					intent.putExtra("room_num", createPkBean.getData().getRoomName());
					intent.putExtra("nickname1", createPkBean.getData().getParticipantName());
					intent.putExtra("headImg1", createPkBean.getData().getParticipantImg());
					// Marks this user as the room's creator and passes 180 as the second extra. A
					// null or empty room password is passed as an empty string.
					intent.putExtra("isCreator", true);
					intent.putExtra("second", 180);
					intent.putExtra("password", TextUtils.isEmpty(roomPwd) ? "" : roomPwd);
					startActivity(intent);
				} else {
					// Replies without status 200 show the server's message instead of opening the
					// match.
					Util.showSnackBar(TalentShowdownActivity.this, iv_find_room, createPkBean.getMessage());
				}
			}
		};
		HomeHttpMethods.getInstance().createPk(subscriber, options, sessionMap);
	}

	private void showFindPopupWindow() {
		final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_find_room) {
			@Override
			public void findViewById() {
				// Stored on the activity so the confirm listener, created outside the dialog, can
				// read the entered number.
				et_room_number = (EditText) findViewById(R.id.et_room_number);
			}
		};
		baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
			@Override
			public void onConfirmClick() {
				String room_number = et_room_number.getText().toString().trim();
				// An empty number keeps the dialog open and shows a toast. Otherwise the dialog
				// searches through getPkList with isList false and then closes.
				if (!TextUtils.isEmpty(room_number)) {
					getPkList(room_number, false);
					baseDialog.dismiss();
				} else {
					Toast.makeText(TalentShowdownActivity.this, "房号不能为空", Toast.LENGTH_SHORT).show();
				}
			}
		});
		baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
			@Override
			public void onCancelClick() {
				baseDialog.dismiss();
			}
		});
		baseDialog.show();
	}
}
