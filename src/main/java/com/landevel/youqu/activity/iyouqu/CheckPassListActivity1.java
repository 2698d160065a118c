/*
 * Shows a level map for one question library, fetching the user's score, then the level list, then
 * laying out one numbered button per level inside six region containers and styling each as
 * passed, current or locked. Control runs getData to getMyScore to getCheckPassList to setAllState
 * to scrollToPosition, and each network step continues only from a "200" reply. The fields num,
 * isPass, data and flag carry state between these steps and across the refetch done on later
 * resumes. Tapping an unlocked level opens CheckPointActivity with the whole list, the ranking
 * icon opens a paged leaderboard dialog, and a looping MediaPlayer plays music tied to the
 * lifecycle.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassRankingAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.iyouqu.MyScoreResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class CheckPassListActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * Levels reached, from the score reply; setAllState adds one when isPass is "1", and every
     * level index below the result is unlocked and clickable.
     */
    private int num;
    /**
     * A value of "1" marks the level at num as passed, which moves the current-level marker one
     * level on.
     */
    private String isPass;
    private ScrollView sv_check_pass;
    private RelativeLayout rl_wuhan;
    private RelativeLayout rl_shanghai;
    private RelativeLayout rl_beijing;
    private RelativeLayout rl_guangzhou;
    private RelativeLayout rl_chengdu;
    private RelativeLayout rl_xian;
    private RelativeLayout rl_all;
    /**
     * True until the first setAllState run; only that run creates the level TextViews and their
     * wrappers, and later runs find them by id and just restyle them. It is cleared even when that
     * first run had maxLevel 0.
     */
    private boolean flag = true;
    /**
     * Still false during the first onResume, so the fetch already started in getData is not
     * repeated; onResume then sets it, so every later resume refetches score and levels.
     */
    private boolean isPause = false;
    private String user_id;
    private String libraryId;
    /**
     * Level entries from the last "200" list reply, indexed like the level buttons; click handlers
     * read it at click time, so a button's index must be below its size.
     */
    private ArrayList<CheckPassListResponse.DataBean> data;
    /**
     * Background music player; null before the first resume and after onDestroy or killAll has
     * released it.
     */
    private MediaPlayer mp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_pass);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {
        rl_wuhan = (RelativeLayout) findViewById(R.id.rl_wuhan);
        rl_xian = (RelativeLayout) findViewById(R.id.rl_xian);
        rl_shanghai = (RelativeLayout) findViewById(R.id.rl_shanghai);
        rl_beijing = (RelativeLayout) findViewById(R.id.rl_beijing);
        rl_guangzhou = (RelativeLayout) findViewById(R.id.rl_guangzhou);
        rl_chengdu = (RelativeLayout) findViewById(R.id.rl_chengdu);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        sv_check_pass = (ScrollView) findViewById(R.id.sv_check_pass);
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_home_check_pass).setOnClickListener(this);
        findViewById(R.id.iv_home_wrong_item).setOnClickListener(this);
        findViewById(R.id.iv_ranking_check_pass).setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onPause() {
        // Stopping leaves this player in the stopped state; onRestart replaces it with a fresh
        // player when the activity returns from being stopped.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen size is measured here and passed down the fetch chain so setAllState can scale
        // level positions.
        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);
        // The player is created lazily on the first resume; after a stop, onRestart has already
        // built and started a new one, so the isPlaying check skips a second start.
        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_change_k);
        }
        if (!mp.isPlaying()) {
            mp.start();
            mp.setLooping(true);
        }

        Log.d("fan", "题库id ： " + libraryId);
        Log.d("fan", "isPause:" + isPause);
        // True on every resume after the first, so returning to the map reloads score and levels
        // and restyles the existing buttons.
        if (isPause) {
            getMyScore(screenWidth, screenHeight);
        }
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        super.onDestroy();
        isPause = false;
    }

    /**
     * When a player object still exists after a stop, it is released and a new one is created and
     * started with looping.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mp != null) {
            // Android calls onRestart before onStart and onResume, so the new player is already
            // playing by the time onResume checks it.
            mp.release();
            mp = MediaPlayer.create(this, R.raw.pass_change_k);
            mp.start();
            mp.setLooping(true);
        }
    }

    @Override
    public void back(View view) {
        super.back(view);
        // The music is stopped after the base back handling runs.
        killAll();
    }

    private void killAll() {
        // Releases only a playing player; one that is already paused or stopped stays held until
        // onDestroy.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void getData() {
        libraryId = getIntent().getStringExtra("libraryId");
        user_id = Util.getString(CheckPassListActivity1.this, Constants.USER_ID);
        libraryId = getIntent().getStringExtra("libraryId");
        // Created once here; every later list reply clears and refills this same instance, which
        // the click handlers read.
        data = new ArrayList<>();
        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);
        // Starts the fetch chain that ends in setAllState drawing the map.
        getMyScore(screenWidth, screenHeight);
    }

    private void getMyScore(final int screenWidth, final int screenHeight) {
        // options carry the query values and sessionMap the stored login pair, both read from the
        // fields set in getData.
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("libraryId",libraryId);
        options.put("userId",user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<MyScoreResponse> subscriber = new Subscriber<MyScoreResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","我的成绩e:"+e);
            }

            @Override
            public void onNext(MyScoreResponse myScoreResponse) {
                // Only a "200" status stores the score and fetches the level list; any other
                // status ends the chain with nothing drawn, and errors are only logged.
                if("200".equals(myScoreResponse.getStatus())){
                    isPass = myScoreResponse.getData().getIsPass();
                    num = myScoreResponse.getData().getNum();
                    getCheckPassList(screenWidth, screenHeight);
                }
            }
        };

        HttpMethods.getInstance().getMyScore(subscriber,options,sessionMap);
    }

    private void getCheckPassList(final int screenWidth, final int screenHeight) {
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("libraryId",libraryId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));

        Subscriber<CheckPassListResponse> subscriber = new Subscriber<CheckPassListResponse>() {

            // Held in the subscriber so the value seen in onNext is available when onCompleted
            // draws the map; it stays 0 if no "200" reply arrived.
            private int maxLevel;
            @Override
            public void onCompleted() {
                // onCompleted runs whether or not onNext accepted the status, so with maxLevel 0
                // setAllState only shows ll_all, skips the level loop and clears flag.
                setAllState(maxLevel, screenWidth, screenHeight);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
            }

            @Override
            public void onNext(CheckPassListResponse checkPassListResponse) {
                if("200".equals(checkPassListResponse.getStatus())){
                    // maxLevel is read from the first entry only, so a "200" response with an
                    // empty list throws here. The entries replace the contents of data, which the level
                    // click handlers and doStartActivity read.
                    maxLevel = checkPassListResponse.getData().get(0).getMaxLevel();
                    data.clear();
                    data.addAll(checkPassListResponse.getData());
                    Log.d("fan","data.size():"+data.size());
                }

            }
        };

        HttpMethods.getInstance().getCheckPassList(subscriber,options,sessionMap);
    }

    /**
     * Shows the regions for maxLevel, builds the level buttons on the first run, and styles each
     * as passed, current or locked from num before scrolling to the current level.
     */
    private void setAllState(int maxLevel, int screenWidth, int screenHeight) {
        // For example a reply num of 3 with isPass "1" becomes 4, making index 3 the current
        // level.
        if ("1".equals(isPass)) {
            num += 1;
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(
                getResources(), R.mipmap.ic_checkpoint_pass);
        Bitmap bitmap2 = BitmapFactory.decodeResource(
                getResources(), R.mipmap.ic_check_point_going);
        int height1 = bitmap1.getHeight();
        int height2 = bitmap2.getHeight();
        // Paddings are fractions of the icon heights; for a 200 px pass icon sidePadding is px2dip
        // of 2 and passTopPadding px2dip of 100. The integer division makes sidePadding 0 for
        // icons under 100 px.
        int sidePadding = Util.px2dip(this, 1 * height1 / 100);
        int passTopPadding = Util.px2dip(this, 50 * height1 / 100);
        int goingTopPadding = Util.px2dip(this, 10 * height2 / 100);
        findViewById(R.id.ll_all).setVisibility(View.VISIBLE);
        // Each region container holds ten levels, so maxLevel 10 reveals one region and 60
        // reveals all six. Any other maxLevel leaves the regions at their layout visibility.
        if (maxLevel == 10) {
            rl_wuhan.setVisibility(View.VISIBLE);
        } else if (maxLevel == 20) {
            rl_wuhan.setVisibility(View.VISIBLE);
            rl_xian.setVisibility(View.VISIBLE);
        } else if (maxLevel == 30) {
            rl_wuhan.setVisibility(View.VISIBLE);
            rl_xian.setVisibility(View.VISIBLE);
            rl_shanghai.setVisibility(View.VISIBLE);
        } else if (maxLevel == 40) {
            rl_wuhan.setVisibility(View.VISIBLE);
            rl_xian.setVisibility(View.VISIBLE);
            rl_shanghai.setVisibility(View.VISIBLE);
            rl_beijing.setVisibility(View.VISIBLE);
        } else if (maxLevel == 50) {
            rl_wuhan.setVisibility(View.VISIBLE);
            rl_xian.setVisibility(View.VISIBLE);
            rl_shanghai.setVisibility(View.VISIBLE);
            rl_beijing.setVisibility(View.VISIBLE);
            rl_guangzhou.setVisibility(View.VISIBLE);
        } else if (maxLevel == 60) {
            rl_wuhan.setVisibility(View.VISIBLE);
            rl_xian.setVisibility(View.VISIBLE);
            rl_shanghai.setVisibility(View.VISIBLE);
            rl_beijing.setVisibility(View.VISIBLE);
            rl_guangzhou.setVisibility(View.VISIBLE);
            rl_chengdu.setVisibility(View.VISIBLE);
        }
        // Level index i drives the view id i, the label i + 1, the region i / 10 and the POSITION
        // row i.
        for (int i = 0; i < maxLevel; i++) {
            TextView textView = null;
            try {
                // Buttons from an earlier run were given id i, so this finds them; the catch
                // covers a view with that id that is not a TextView, in which case a new TextView
                // is made.
                textView = (TextView) findViewById(i);
            } catch (Exception e) {
                // ignore exception
            }
            if (textView == null) {
                textView = new TextView(this);
            }
            if (flag) {
                textView.setId(i);
                textView.setText((i + 1) + "");
                // Each level gets its own wrapper layout so its margins are measured from the
                // region's top-left corner.
                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Indices 60 and above match no branch, so their wrapper is added to no region.
                if (i < 10 && i >= 0) {
                    rl_wuhan.addView(relativeLayout);
                } else if (i < 20 && i >= 10) {
                    rl_xian.addView(relativeLayout);
                } else if (i < 30 && i >= 20) {
                    rl_shanghai.addView(relativeLayout);
                } else if (i < 40 && i >= 30) {
                    rl_beijing.addView(relativeLayout);
                } else if (i < 50 && i >= 40) {
                    rl_guangzhou.addView(relativeLayout);
                } else if (i < 60 && i >= 50) {
                    rl_chengdu.addView(relativeLayout);
                }
                textView.setTextColor(getResources().getColor(R.color.white));
                // positions are given for a 720x1280 screen and scaled to the real one
                int left = Constants.POSITION[i][0] * screenWidth / 720;
                int top = Constants.POSITION[i][1] * screenHeight / 1280;
                // Only left and top are scaled: on a 1080x1920 screen a row starting 360, 640
                // gives left 540 and top 960, while the right and bottom margins are used as
                // given. POSITION needs a row for every level index below maxLevel.
                params.setMargins(left, top, Constants.POSITION[i][2], Constants.POSITION[i][3]);
                textView.setGravity(Gravity.CENTER);
                relativeLayout.addView(textView, params);
            }
            // With num 4, indices 0 to 2 get the pass icon and index 3 the going icon, all four
            // are clickable, and index 4 onward takes the locked branch, which sets no listener.
            if (i < num) {
                if (i + 1 == num) {
                    textView.setPadding(sidePadding, goingTopPadding, sidePadding, sidePadding);
                    textView.setBackgroundResource(R.mipmap.ic_check_point_going);
                } else {
                    textView.setPadding(sidePadding, -passTopPadding, sidePadding, sidePadding);
                    textView.setBackgroundResource(R.mipmap.ic_checkpoint_pass);
                }
                // The index is copied into a final local so the listener looks up the matching
                // data entry when tapped.
                final int position = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = data.get(position).getId();
                        doStartActivity(id, position);
                    }
                });
            } else {
                textView.setPadding(sidePadding, -passTopPadding, sidePadding, sidePadding);
                textView.setBackgroundResource(0);
                // The background is cleared before the default icon is set.
                textView.setBackgroundResource(R.mipmap.ic_checkpoint_btn_default);
            }
            // num is one past maxLevel only when every level is passed, for example maxLevel 10
            // with reply num 10 and isPass "1" gives 11, so the last index 9 is switched back to
            // the going icon.
            if ((num - 1) == maxLevel) {
                if (i == (maxLevel - 1)) {
                    textView.setPadding(sidePadding, goingTopPadding, sidePadding, sidePadding);
                    textView.setBackgroundResource(R.mipmap.ic_check_point_going);
                }
            }
        }
        // From now on, runs only restyle existing buttons and no longer create them.
        flag = false;
        scrollToPosition(num, maxLevel);
    }

    /**
     * Sends the whole level list, its size and the incremented num along with the tapped entry's
     * id and index.
     */
    private void doStartActivity(String id, int position) {
        Intent intent = new Intent(CheckPassListActivity1.this, CheckPointActivity.class);
        intent.putExtra("checkPassList", data);
        intent.putExtra("id", id);
        intent.putExtra("size", data.size());
        intent.putExtra("num", num);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private void scrollToPosition(final int num, final int maxLevel) {
        Handler mHandler = new Handler();
        // Delayed 100 ms so rl_all can be measured after the buttons were added; a still-zero
        // height gives a scroll of 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_check_pass != null && rl_all != null && maxLevel > 0) {
                    int screenHeight = Util.getScreenHeight(CheckPassListActivity1.this);
                    // Row height times the levels above num, minus half a screen: height 6000,
                    // maxLevel 60, num 4 and screen 1280 give 100 * 56 - 640 = 4960. When num is
                    // near maxLevel the result goes negative and is clamped to 0.
                    int positionHeight = (rl_all.getMeasuredHeight() / maxLevel) * (maxLevel - num) - (screenHeight / 2);
                    if (positionHeight < 0) {
                        positionHeight = 0;
                    }
                    sv_check_pass.scrollTo(0, positionHeight);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case here fall through with no action.
        switch (v.getId()) {
            case R.id.iv_ranking_check_pass:
                showRankingDialog();
                break;
            case R.id.iv_home_wrong_item:
                //错题集
                Intent intent2 = new Intent(CheckPassListActivity1.this, CheckPassWrongListActivity.class);
                intent2.putExtra("libraryId", libraryId);
                startActivity(intent2);
                break;
            case R.id.tv_ranking: {
                Intent intent = new Intent(CheckPassListActivity1.this, RankActivity.class);
                intent.putExtra("libraryId", libraryId);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Builds a leaderboard dialog whose first page fills a header card with one entry and lists
     * the rest, loading ten entries per page as the list is scrolled.
     */
    private void showRankingDialog() {
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_ranking_list) {
            private SuperRecyclerView recyclerView;
            private List<RankResponse.DataBean.ListBean> list;
            private HomeCheckPassRankingAdapter adapter;
            // pageNo is the next page to request and goes up after each "200" page; lastPage comes
            // from the last reply and stops further requests.
            private int pageNo = 1;
            private boolean lastPage;

            // Binds the header views and starts the first page request with them.
            @Override
            public void findViewById() {
                recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(CheckPassListActivity1.this));
                SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
                TextView tv_ranking = (TextView) findViewById(R.id.tv_ranking);
                ImageView iv_ranking = (ImageView) findViewById(R.id.iv_ranking);
                TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
                TextView tv_score = (TextView) findViewById(R.id.tv_score);
                TextView tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
                TextView tv_pass_at = (TextView) findViewById(R.id.tv_pass_at);
                getData1(iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }


            private void getData1(final SimpleDraweeView iv_head,
                                  final TextView tv_ranking,
                                  final ImageView iv_ranking,
                                  final TextView tv_nickname,
                                  final TextView tv_score,
                                  final TextView tv_wast_time,
                                  final TextView tv_pass_at) {
                // A new list each time the dialog is built, filled page by page and shared with
                // the adapter.
                list = new ArrayList<>();

                // Further pages are requested only while lastPage is false; otherwise the footer
                // progress is hidden, and either way the swipe and main progress indicators are
                // turned off.
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                        if (!lastPage) {
                            getHomeCheckPassRanking(iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
                            Log.d("fan", "可以加载更多");
                        } else {
                            Log.d("fan", "不可以加载更多");
                            recyclerView.hideMoreProgress();
                        }
                        recyclerView.getSwipeToRefresh().setRefreshing(false);
                        recyclerView.hideProgress();
                    }
                }, 1);

                getHomeCheckPassRanking(iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }

            private void getHomeCheckPassRanking(final SimpleDraweeView iv_head,
                                                 final TextView tv_ranking,
                                                 final ImageView iv_ranking,
                                                 final TextView tv_nickname,
                                                 final TextView tv_score,
                                                 final TextView tv_wast_time,
                                                 final TextView tv_pass_at) {
                String user_id = Util.getString(CheckPassListActivity1.this, Constants.USER_ID);
                // The library id is read from the launching intent, the same extra getData stores
                // in the field.
                String libraryId = CheckPassListActivity1.this.getIntent().getStringExtra("libraryId");

                Map<String, String> options = new HashMap<>();
                Map<String, String> sessionMap = new HashMap<>();
                options.put("userId", user_id);
                options.put("libraryId", libraryId);
                options.put("pageNo", pageNo + "");
                options.put("pageSize", "10");
                sessionMap.put("user_id", user_id);
                sessionMap.put("session_id", Util.getString(CheckPassListActivity1.this, Constants.SESSION_ID));

                Subscriber<RankResponse> subscriber = new Subscriber<RankResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("fan", "e:" + e);
                    }

                    @Override
                    public void onNext(RankResponse rankResponse) {
                        Log.d("fan", "rankResponse:" + rankResponse);
                        if ("200".equals(rankResponse.getStatus())) {
                            // Entries are appended, so the adapter built on page 1 shows later
                            // pages after notifyDataSetChanged.
                            list.addAll(rankResponse.getData().getList());
                            if (pageNo == 1) {
                                // The first entry of page 1 fills the header card and is removed
                                // from the list below; a "200" first page with an empty list
                                // throws here.
                                RankResponse.DataBean.ListBean listBean = list.get(0);
                                int ranking = listBean.getRanking();
                                // Ranks 1 to 3 show a medal image; 0 and every other rank show the
                                // number as text.
                                if (ranking == 0) {
                                    tv_ranking.setText(listBean.getRanking() + "");
                                    tv_ranking.setVisibility(View.VISIBLE);
                                    iv_ranking.setVisibility(View.GONE);
                                } else if (ranking == 1) {
                                    iv_ranking.setImageResource(R.mipmap.ic_check_pass_gold_medal);
                                    iv_ranking.setVisibility(View.VISIBLE);
                                    tv_ranking.setVisibility(View.GONE);
                                } else if (ranking == 2) {
                                    iv_ranking.setImageResource(R.mipmap.ic_check_pass_silver_medal);
                                    iv_ranking.setVisibility(View.VISIBLE);
                                    tv_ranking.setVisibility(View.GONE);
                                } else if (ranking == 3) {
                                    iv_ranking.setImageResource(R.mipmap.ic_check_pass_bronze_medal);
                                    iv_ranking.setVisibility(View.VISIBLE);
                                    tv_ranking.setVisibility(View.GONE);
                                } else {
                                    tv_ranking.setText(listBean.getRanking() + "");
                                    tv_ranking.setVisibility(View.VISIBLE);
                                    iv_ranking.setVisibility(View.GONE);
                                }
                                // The nickname comes from the stored user name, not from the
                                // entry.
                                tv_nickname.setText(Util.getString(CheckPassListActivity1.this, Constants.NAME));
                                iv_head.setImageURI("http://files.example/" + listBean.getPlatUserVo().getImgUrl());
                                tv_score.setText(listBean.getScore() + "分");
                                tv_wast_time.setText(Util.FormatSecondTime(listBean.getDuration()));
                                tv_pass_at.setText(listBean.getNum() + "关");
                            }
                            // Page 1 drops its header entry and builds the adapter; later pages
                            // only refresh it.
                            if (pageNo == 1) {
                                list.remove(0);
                                setAdapter();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            lastPage = rankResponse.getData().isLastPage();
                            pageNo++;

                        } else {
                            // A failed status with nothing loaded still builds the adapter, so the
                            // dialog shows an empty list rather than a null adapter.
                            if (list.size() == 0) {
                                setAdapter();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.hideMoreProgress();
                    }
                };

                HttpMethods.getInstance().getRank(subscriber, options, sessionMap);
            }

            // Creates the adapter over the shared list with style 1 and an item click handler that
            // does nothing.
            private void setAdapter() {
                Log.d("fan", "list.size():" + list.size());
                adapter = new HomeCheckPassRankingAdapter(CheckPassListActivity1.this, list, 1, new MyItemClickListener() {
                    @Override
                    public void onItemClick(View view) {

                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setRefreshing(true);
            }

        };
        // Confirm and cancel both just close the dialog.
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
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
