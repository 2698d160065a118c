/*
 * Fetches the whole category tree in one request, sorts its entries into three lists by level and
 * shows the first level in a RecyclerView. Tapping a row opens SecondLevelActivity with that row's
 * id and name plus the full category list. getData resets the lists and starts the request, and
 * setAdapter runs from the response callback, so superRecyclerView must already be assigned by
 * findViewById before a response arrives. A NOT_LOGGED_IN reply shows the server message and,
 * through mHandler, calls ActivityController.finishAll1 and opens LoginActivity. The activity
 * registers itself with ActivityController in onCreate and removes itself in onDestroy.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.FirstLevelAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.CategoryResponse;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 考试院界面
 */

public class ExaminationActivity extends BaseActivity {
    /**
     * Message code posted to mHandler when the reply says the user is not logged in; it only has
     * to match the case in handleMessage.
     */
    private static final int NULL_ALL = 10000;

    private SuperRecyclerView superRecyclerView;

    /**
     * Level-1, level-2 and level-3 entries as string maps; level 1 holds id and name, while levels
     * 2 and 3 also hold pid, the id of their parent entry.
     */
    private List<Map<String, String>> mapList1;
    private List<Map<String, String>> mapList2;
    private List<Map<String, String>> mapList3;

    /**
     * Raw entries of every level as the server returned them; passed whole to the adapter and, as
     * a Parcelable list, to SecondLevelActivity.
     */
    private ArrayList<CategoryResponse.DataBean> list;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

        // Paired with removeActivity in onDestroy.
        ActivityController.addActivity(this);
    }

    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        // Fresh lists on each call, so a repeated getData starts from empty instead of appending a
        // second copy of the categories.
        mapList1 = new ArrayList<>();
        mapList2 = new ArrayList<>();
        mapList3 = new ArrayList<>();

        list = new ArrayList<>();

        getCategory();
    }

    /**
     * 获取分类
     */
    private void getCategory() {
        // The category request sends no query options; only the two header values below go with
        // it.
        Map<String, String> options = new HashMap<>();
        Map<String, String> headersMap = new HashMap<>();

        // user_id and session_id are read from values stored under Constants keys.
        headersMap.put("user_id", Util.getString(this, Constants.USER_ID));
        headersMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<CategoryResponse> subscriber = new Subscriber<CategoryResponse>() {
            @Override
            public void onCompleted() {
            }

            // A failed request leaves the screen without an adapter and shows no message.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(CategoryResponse categoryResponse) {
                // The login check does not return, so the status check below still runs on the
                // same response.
                if ("NOT_LOGGED_IN".equals(categoryResponse.getCode())) {
                    Toast.makeText(ExaminationActivity.this, categoryResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // The message is sent from a new thread, but mHandler was created on the main
                    // thread with the activity, so handleMessage runs there and may start
                    // activities.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(categoryResponse.getStatus())) {
                    list.addAll(categoryResponse.getData());
                    // Each entry goes to at most one map by its level; an entry with any level
                    // other than 1, 2 or 3 stays in list but enters no map. For example, an entry
                    // with level 2, id 7 and pid 3 becomes {id=7, pid=3, name=...} in mapList2.
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        if (list.get(i).getLevel() == 1) {
                            map.put("id", list.get(i).getId());
                            map.put("name", list.get(i).getName());
                            mapList1.add(map);
                        } else if (list.get(i).getLevel() == 2) {
                            map.put("id", list.get(i).getId());
                            map.put("pid", list.get(i).getPid());
                            map.put("name", list.get(i).getName());
                            mapList2.add(map);
                        } else if (list.get(i).getLevel() == 3) {
                            map.put("id", list.get(i).getId());
                            map.put("pid", list.get(i).getPid());
                            map.put("name", list.get(i).getName());
                            mapList3.add(map);
                        }
                    }
                    // Called only after the loop has filled all three maps, so the adapter
                    // receives the complete split.
                    setAdapter();
                }
            }
        };
        HttpMethods.getInstance().getCategory(subscriber, options, headersMap);
    }

    /**
     * RecyclerView适配器
     */
    private void setAdapter() {
        // The click handler indexes mapList1 by adapter position, so FirstLevelAdapter's rows must
        // follow mapList1 order.
        FirstLevelAdapter adapter = new FirstLevelAdapter(this, list, mapList1, mapList2, mapList3, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = superRecyclerView.getRecyclerView().getChildAdapterPosition(v);
                // -1 is RecyclerView.NO_POSITION, returned when the tapped view is not bound to an
                // adapter row; such taps are ignored.
                if (-1 != position) {
                    Intent intent = new Intent(ExaminationActivity.this, SecondLevelActivity.class);
                    intent.putExtra("id", mapList1.get(position).get("id"));
                    // putParcelableArrayListExtra needs an ArrayList of Parcelable items, which is
                    // why list is declared as ArrayList of DataBean.
                    intent.putParcelableArrayListExtra("listBean", list);
                    intent.putExtra("name", mapList1.get(position).get("name"));
                    startActivity(intent);
                }
            }
        });
        superRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void findViewById() {
        // This screen hides the shared title view from the layout.
        findViewById(R.id.mTitle).setVisibility(View.GONE);

        superRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        superRecyclerView.setVisibility(View.VISIBLE);
        superRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only NULL_ALL is handled; any other what value goes straight to the superclass.
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(ExaminationActivity.this, LoginActivity.class));
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityController.removeActivity(this);
    }
}
