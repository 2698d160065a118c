/*
 * Shows a scrollable map of level buttons for one question library, marks each button by the
 * user's progress, and opens a level screen when a reached button is tapped. getData, and every
 * resume after the first, calls getMyHomeScore, which stores isPass and num and then chains into
 * getHomeCheckPassList. That result fills data and drives setAllState, which inflates the buttons
 * once into list, restyles them and scrolls toward the current level. A looping background track
 * in mp is started, stopped, recreated and released across the lifecycle callbacks. A ranking
 * dialog pages through the leaderboard ten rows at a time and keeps its own state.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassRankingAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.home.MyHomeScoreBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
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

/**
 * Overrides the BaseActivity hooks findViewById, getData, setData and setOnClickListener; getData
 * is the one that starts the network chain that builds the level map.
 */
public class HomeCheckPassListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in getData and reused by the refresh that onResume triggers.
     */
    private String user_id;
    /**
     * Taken from the "libraryId" intent extra; it is sent with every request and forwarded to the
     * wrong-item screen.
     */
    private String libraryId;
    private ScrollView sv_check_pass;
    private RelativeLayout rl_wuhan, rl_xian, rl_shanghai, rl_beijing, rl_guangzhou, rl_chengdu;
    private RelativeLayout rl_all;
    private MediaPlayer mp;
    /**
     * Inflated level views, where index i holds level i + 1; it stays null until the first
     * successful load and is then reused.
     */
    private List<View> list;
    private List<TextView> textViewList;
    /**
     * When this is "1", setAllState adds one to num so the next level also unlocks.
     */
    private String isPass;
    /**
     * Count from the score response, possibly raised by one in setAllState; levels at index below
     * num can be tapped, and index num - 1 gets the "going" icon.
     */
    private int num;
    /**
     * Stays false until the first onResume, which sets it, so every later resume reloads the
     * progress.
     */
    private boolean isPause;
    /**
     * Level records from the list response, filled with addAll; it is cleared in onPause and after
     * a level tap so a reload never stacks duplicates.
     */
    private ArrayList<CheckPassListResponse.DataBean> data;
    // Level button positions (left, top, right, bottom) on a 720x1280 reference screen
    private int[][] position = {
            {415, 1214, 0, 0},
            {200, 1135, 0, 0},
            {77, 1041, 0, 0},
            {38, 904, 0, 0},
            {250, 746, 0, 0},
            {348, 617, 0, 0},
            {430, 435, 0, 0},
            {432, 268, 0, 0},
            {311, 208, 0, 0},
            {155, 109, 0, 0},

            {340, 1159, 0, 0},
            {538, 1077, 0, 0},
            {559, 925, 0, 0},
            {389, 842, 0, 0},
            {248, 757, 0, 0},
            {112, 596, 0, 0},
            {99, 410, 0, 0},
            {184, 304, 0, 0},
            {312, 210, 0, 0},
            {557, 99, 0, 0},

            {311, 1171, 0, 0},
            {165, 1116, 0, 0},
            {29, 1040, 0, 0},
            {195, 905, 0, 0},
            {251, 754, 0, 0},
            {347, 625, 0, 0},
            {430, 442, 0, 0},
            {433, 274, 0, 0},
            {311, 211, 0, 0},
            {155, 114, 0, 0},

            {309, 1161, 0, 0},
            {422, 1072, 0, 0},
            {580, 960, 0, 0},
            {360, 831, 0, 0},
            {196, 721, 0, 0},
            {145, 611, 0, 0},
            {68, 398, 0, 0},
            {161, 295, 0, 0},
            {311, 213, 0, 0},
            {535, 84, 0, 0},

            {300, 1160, 0, 0},
            {136, 1088, 0, 0},
            {13, 989, 0, 0},
            {64, 843, 0, 0},
            {250, 756, 0, 0},
            {349, 627, 0, 0},
            {439, 490, 0, 0},
            {370, 238, 0, 0},
            {236, 201, 0, 0},
            {70, 141, 0, 0},

            {321, 1154, 0, 0},
            {529, 1090, 0, 0},
            {459, 966, 0, 0},
            {361, 831, 0, 0},
            {235, 743, 0, 0},
            {198, 583, 0, 0},
            {68, 399, 0, 0},
            {162, 294, 0, 0},
            {311, 213, 0, 0},
            {537, 85, 0, 0},
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView; the framework rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_check_pass_position);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));

        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once; looping keeps the track repeating until onStop or onDestroy stops it.
        mp = MediaPlayer.create(this, R.raw.pass_change_k);
        mp.start();
        mp.setLooping(true);
    }

    @Override
    protected void findViewById() {
        // Each of these six containers holds ten level buttons; createAllButton makes them visible
        // according to maxLevel.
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
    protected void getData() {
        user_id = Util.getString(this, Constants.USER_ID);
        libraryId = getIntent().getStringExtra("libraryId");
        data = new ArrayList<>();
        textViewList = new ArrayList<>();
        // The screen size is captured here and passed down the whole request chain, where it
        // scales the reference positions.
        final int screenWidth = Util.getScreenWidth(this);
        final int screenHeight = Util.getScreenHeight(this);

        Log.d("fan", "题库id ： " + libraryId);

        // isFirst is true only on this path, so the level buttons get inflated on the first
        // successful load.
        getMyHomeScore(libraryId, user_id, screenWidth, screenHeight, true);
    }

    /**
     * Sends libraryId and userId as options and the stored user and session ids as session data.
     * Only a "200" status continues the chain; any other status or an error stops here and leaves
     * the map as it was.
     */
    private void getMyHomeScore(final String libraryId, String user_id, final int screenWidth,
                                final int screenHeight,
                                final boolean isFirst) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<MyHomeScoreBean> subscriber = new Subscriber<MyHomeScoreBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(MyHomeScoreBean myScoreResponse) {
                if ("200".equals(myScoreResponse.getStatus())) {
                    isPass = myScoreResponse.getData().getIsPass();
                    num = myScoreResponse.getData().getNum();
                    Log.d("fan", "num:" + num);

                    if (isFirst) {
                        Log.d("fan", "第一次进来" + isPass);
                    } else {
                        Log.d("fan", "第二次进来" + isPass);
                    }

                    // The level list is requested only after num and isPass are stored, because
                    // setAllState reads both of them.
                    getHomeCheckPassList(libraryId, screenWidth, screenHeight, isFirst);
                }
            }
        };
        HomeHttpMethods.getInstance().getMyHomeScore(subscriber, options, sessionMap);
    }

    /**
     * A loading dialog is shown in onStart and closed on completion or error. A non-"200" status
     * shows the server message in a toast.
     */
    private void getHomeCheckPassList(final String libraryId,
                                      final int screenWidth,
                                      final int screenHeight, final boolean isFirst) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        sessionMap.put("user_id", Util.getString(HomeCheckPassListActivity.this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(HomeCheckPassListActivity.this, Constants.SESSION_ID));
        Subscriber<CheckPassListResponse> subscriber = new Subscriber<CheckPassListResponse>() {
            private int maxLevel;

            @Override
            public void onStart() {
                super.onStart();
                showDialog(HomeCheckPassListActivity.this, "loading......");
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
            public void onNext(CheckPassListResponse checkPassListResponse) {
                if ("200".equals(checkPassListResponse.getStatus())) {
                    // maxLevel is read from the first record, so the response has to contain at
                    // least one record.
                    maxLevel = checkPassListResponse.getData().get(0).getMaxLevel();
                    // Appends rather than replaces, which is why data has to be cleared before
                    // each reload.
                    data.addAll(checkPassListResponse.getData());
                    setAllState(maxLevel, screenWidth, screenHeight, isFirst);
                } else {
                    Toast.makeText(HomeCheckPassListActivity.this, checkPassListResponse.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        HomeHttpMethods.getInstance().getHomeCheckPassList(subscriber, options, sessionMap);
    }

    /**
     * Works out the icon paddings, applies the pass bump to num, builds or restyles the buttons,
     * and then scrolls.
     */
    private void setAllState(final int maxLevel, final int screenWidth,
                             final int screenHeight, final boolean isFirst) {

        // Both icons are decoded only to measure their heights for the padding.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_checkpoint_pass);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_check_point_going);

        int height1 = bitmap1.getHeight();
        int height2 = bitmap2.getHeight();

        // Example: if both icons are 80 px tall, passPadding comes from 20 px and goingPadding
        // from 56 px (70 percent), each converted by Util.px2dip. The larger top padding on the
        // going icon pushes its number lower.
        int passPadding = Util.px2dip(HomeCheckPassListActivity.this, height1 / 4);
        int goingPadding = Util.px2dip(HomeCheckPassListActivity.this, height2 * 70 / 100);

        // The level area is shown only after data has arrived.
        findViewById(R.id.ll_all).setVisibility(View.VISIBLE);

        if ("1".equals(isPass)) {
            // Example: num 4 and isPass "1" give num 5, so levels 1 to 5 can be tapped and level 5
            // shows the going icon. The next refresh reloads num from the server, so the bump
            // never adds up twice.
            num = num + 1;
        }

        final LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

        // On the first load the buttons are inflated and positioned (also later, if the first load
        // failed). Later refreshes only restyle the existing views in list.
        if (isFirst || list == null) {
            // The level buttons are created once and reused on later refreshes
            list = new ArrayList<>();
            // The buttons must be created before they are styled, because setAllButtonState
            // indexes into list.
            createAllButton(maxLevel, mInflater, screenHeight, screenWidth);
            setAllButtonState(maxLevel, passPadding, goingPadding);
        } else {
            setAllButtonState(maxLevel, passPadding, goingPadding);
        }

        // The scroll uses the num value after any bump.
        scrollToPosition(num, maxLevel);
    }

    /**
     * Restyles every reused view each time, so a level that changed state since the last load is
     * redrawn. list has to hold at least maxLevel views.
     */
    private void setAllButtonState(final int maxLevel, final int passPadding, final int goingPadding) {
        for (int i = 0; i < maxLevel; i++) {
            View item_position = list.get(i);
            final TextView tv = (TextView) item_position.findViewById(R.id.tv_position);
            final int position = i;
            // Levels below num start with the passed icon; the one at num - 1 then gets the going
            // icon and larger top padding in its place.
            if (position < num) {
                tv.setPadding(passPadding, passPadding, passPadding, passPadding);
                tv.setBackgroundResource(R.mipmap.ic_checkpoint_pass);

                if (position + 1 == num) {
                    tv.setPadding(passPadding, goingPadding, passPadding, passPadding);
                    tv.setBackgroundResource(R.mipmap.ic_check_point_going);
                }

                // The listener captures position and looks up data at tap time, so it reads
                // whatever data holds at that moment.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = data.get(position).getId();
                        doStartActivity(id, position);
                        // data is cleared right after the intent is sent; the refresh on return to
                        // this screen reloads it.
                        data.clear();
                    }
                });
            } else {
                // Locked levels get the default icon and no click listener is set here; the
                // background is cleared first and then replaced.
                tv.setPadding(passPadding, passPadding, passPadding, passPadding);
                tv.setBackgroundResource(0);
                tv.setBackgroundResource(R.mipmap.ic_checkpoint_btn_default);
            }
            // Asks for a redraw of the item after its padding and background change.
            item_position.postInvalidate();
        }
    }

    private void createAllButton(int maxLevel, LayoutInflater mInflater, int screenHeight, int screenWidth) {
        // Containers are shown only for maxLevel values of exactly 20, 30, 40, 50 or 60, each
        // revealing one more container; any other value leaves their visibility unchanged.
        if (maxLevel == 20) {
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

        // maxLevel can be at most 60, because position has 60 rows and only six containers of ten
        // exist.
        for (int i = 0; i < maxLevel; i++) {
            // Inflated without a parent; the layout params are applied when the view is added to
            // its wrapper below.
            View item_position = mInflater.inflate(R.layout.item_position, null);
            list.add(i, item_position);
            final TextView tv = (TextView) item_position.findViewById(R.id.tv_position);
            tv.setText("" + (i + 1));

            // Every button gets its own RelativeLayout wrapper, so its margins are measured from
            // the top-left of its group container.
            RelativeLayout relativeLayout = new RelativeLayout(HomeCheckPassListActivity.this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Index i goes to container i / 10: levels 1 to 10 go into the first, 11 to 20 into
            // the second, and so on up to 60.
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

            tv.setTextColor(getResources().getColor(R.color.white));

            // Scales the reference position to the real screen, multiplying before dividing to
            // keep precision. Example on 1080x1920: row 0 {415, 1214} gives left 415*1080/720 =
            // 622 and top 1214*1920/1280 = 1821.
            int left = position[i][0] * screenWidth / 720;
            int top = position[i][1] * screenHeight / 1280;

            // The right and bottom margins come from the table, where they are always 0.
            params.setMargins(left, top, position[i][2], position[i][3]);
            item_position.setLayoutParams(params);
            relativeLayout.addView(item_position, params);
        }
    }

    /**
     * Hands the full level list, the tapped level's id and index, and the current num to
     * HomeCheckPointActivity.
     */
    private void doStartActivity(String id, int position) {
        Intent intent = new Intent(HomeCheckPassListActivity.this, HomeCheckPointActivity.class);
        intent.putExtra("checkPassList", data);
        intent.putExtra("id", id);
        intent.putExtra("num", num);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * The scroll is posted 100 ms later so rl_all has been measured after the new buttons were
     * added.
     */
    private void scrollToPosition(final int num, final int maxLevel) {

        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_check_pass != null && rl_all != null) {
                    int screenHeight = Util.getScreenHeight(HomeCheckPassListActivity.this);
                    // Divides rl_all's height equally among the levels, counts num levels up from
                    // the bottom, and subtracts half a screen to centre that level. Example:
                    // height 6000, maxLevel 60, num 5, screen 1920 gives 100 * 55 - 960 = 4540.
                    int positionHeight = rl_all.getMeasuredHeight() / maxLevel * (maxLevel - num) - screenHeight / 2; //滚动的距离
                    // Levels near the top would give a negative offset, so the offset is clamped
                    // to the top.
                    if (positionHeight < 0) {
                        positionHeight = 0;
                    }
                    sv_check_pass.scrollTo(0, positionHeight);
                }
            }
        }, 100);
    }

    /**
     * Does nothing; the screen is filled by the network callbacks instead.
     */
    @Override
    protected void setData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Cleared here so the reload started by onResume fills data from empty rather than
        // appending to the old records.
        data.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final int screenWidth = Util.getScreenWidth(this);
        final int screenHeight = Util.getScreenHeight(this);
        Log.d("fan", "题库id ： " + libraryId);
        Log.d("fan", "isPause:" + isPause);
        // On the first resume after onCreate, isPause is still false, so getData's load is not
        // repeated. Every later resume reloads with isFirst false and restyles the existing
        // buttons.
        if (isPause) {
            getMyHomeScore(libraryId, user_id, screenWidth, screenHeight, false);
        }

        isPause = true;
    }

    @Override
    protected void onDestroy() {
        // The player is stopped only while it is playing, then released and nulled so no other
        // callback touches a released player.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
        isPause = false;
    }

    @Override
    protected void setOnClickListener() {
        // Only these three header icons are wired to onClick.
        findViewById(R.id.iv_home_check_pass).setOnClickListener(this);
        findViewById(R.id.iv_home_wrong_item).setOnClickListener(this);
        findViewById(R.id.iv_ranking_check_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This icon only shows a toast.
            case R.id.iv_home_check_pass:
                Toast.makeText(HomeCheckPassListActivity.this, "答题闯关切换分类", Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_home_wrong_item:
                // Opens the wrong-answer list for the same libraryId.
                Intent intent = new Intent(HomeCheckPassListActivity.this, HomeCheckPassWrongListActivity.class);
                intent.putExtra("libraryId", libraryId);
                startActivity(intent);
                break;
            case R.id.iv_ranking_check_pass:
                showRankingDialog();
                break;
        }
    }

    /**
     * Builds an anonymous BaseDialog whose fields hold the leaderboard paging state: pageNo starts
     * at 1, lastPage stops further loads, and list holds the rows. That list is separate from the
     * activity's list of level views.
     */
    private void showRankingDialog() {

        final BaseDialog baseDialog = new BaseDialog(HomeCheckPassListActivity.this, R.layout.dialog_ranking_list) {

            private HomeCheckPassRankingAdapter adapter;
            private SuperRecyclerView recyclerView;
            private int pageNo = 1;
            private List<RankResponse.DataBean.ListBean> list;
            private boolean lastPage;

            @Override
            public void findViewById() {
                // The recycler view needs a layout manager before an adapter is set.
                recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeCheckPassListActivity.this));

                SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
                TextView tv_ranking = (TextView) findViewById(R.id.tv_ranking);
                ImageView iv_ranking = (ImageView) findViewById(R.id.iv_ranking);
                TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
                TextView tv_score = (TextView) findViewById(R.id.tv_score);
                TextView tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
                TextView tv_pass_at = (TextView) findViewById(R.id.tv_pass_at);
                // item_my is the header row that shows the current user's own ranking.
                View item_my = findViewById(R.id.item_my);

                getData1(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }

            private void getData1(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {

                // A new row list is made each time the dialog builds its views, so rows never
                // carry over from an earlier opening.
                list = new ArrayList<>();


                // Asks for the next page when the list comes within one item of its end, but only
                // until the server reports the last page.
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                        if (!lastPage) {
                            getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
                            Log.d("fan", "可以加载更多");
                        } else {
                            Log.d("fan", "不可以加载更多");
                            recyclerView.hideMoreProgress();
                        }
                        // Hides the refresh spinner and progress indicator whether or not another
                        // page was requested.
                        recyclerView.getSwipeToRefresh().setRefreshing(false);
                        recyclerView.hideProgress();
                    }
                }, 1);

                // Loads page 1, which also fills the header row.
                getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }

            private void getHomeCheckPassRanking(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {
                String user_id = Util.getString(HomeCheckPassListActivity.this, Constants.USER_ID);
                // getIntent resolves to the activity's intent, so the ranking uses the same
                // library as the level map.
                String libraryId = getIntent().getStringExtra("libraryId");

                Map<String, String> options = new HashMap<>();
                Map<String, String> sessionMap = new HashMap<>();
                options.put("userId", user_id);
                options.put("libraryId", libraryId);
                // pageNo is sent as a string; pages hold 10 rows each.
                options.put("pageNo", "" + pageNo);
                options.put("pageSize", "10");
                sessionMap.put("user_id", user_id);
                sessionMap.put("session_id", Util.getString(HomeCheckPassListActivity.this, Constants.SESSION_ID));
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
                            list.addAll(rankResponse.getData().getList());
                            if (pageNo == 1) {
                                // The first entry of the first page is the current user's own ranking
                                final RankResponse.DataBean.ListBean listBean = list.get(0);
                                iv_head.setImageURI("http://cdn.app.example/" + listBean.getPlatUserVo().getImgUrl());
                                int ranking = listBean.getRanking();
                                // A ranking of 0 hides the user's own row. Ranks 1 to 3 show a
                                // medal image and hide the number, and any other rank shows the
                                // number as text.
                                if (ranking == 0) {
                                    item_my.setVisibility(View.GONE);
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
                                    tv_ranking.setText("" + listBean.getRanking());
                                    tv_ranking.setVisibility(View.VISIBLE);
                                    iv_ranking.setVisibility(View.GONE);
                                }
                                tv_nickname.setText(listBean.getPlatUserVo().getUserName());
                                tv_score.setText(listBean.getScore() + "分");
                                // The duration is formatted by Util.FormatSecondTime before it is
                                // displayed.
                                tv_wast_time.setText(Util.FormatSecondTime(listBean.getDuration()));
                                tv_pass_at.setText(listBean.getNum() + "关");
                            }

                            if (pageNo == 1) {
                                // The user's own entry is removed after filling the header so it
                                // does not also appear in the list. The adapter is created only on
                                // page 1, and later pages just notify it.
                                list.remove(0);
                                setAdapter();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            lastPage = rankResponse.getData().isLastPage();
                            // pageNo advances only after a "200" response, so a failed page is
                            // requested again on the next scroll.
                            pageNo++;
                        } else {
                            // Even when the first page fails, an adapter is still set on an empty
                            // list.
                            if (list.size() == 0) {
                                setAdapter();
                            }
                        }
                        adapter.notifyDataSetChanged();

                        recyclerView.hideMoreProgress();
                    }
                };
                HomeHttpMethods.getInstance().getHomeCheckPassRanking(subscriber, options, sessionMap);
            }

            // The adapter is built over the dialog's list, and the row click listener does
            // nothing.
            private void setAdapter() {
                adapter = new HomeCheckPassRankingAdapter(HomeCheckPassListActivity.this, list, 2,
                        new MyItemClickListener() {
                            @Override
                            public void onItemClick(View view) {

                            }
                        });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setRefreshing(true);
            }
        };

        // Both the confirm and cancel buttons just dismiss the dialog.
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

        // The paging state disappears with the dialog, so each opening starts again from page 1.
        baseDialog.show();
    }

    @Override
    protected void onStop() {
        // The track stops whenever the screen is no longer visible.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A stopped MediaPlayer cannot start again without being prepared, so the old player is
        // released and a new prepared one is created. This happens only if mp still exists, which
        // means onDestroy has not run.
        if (mp != null) {
            mp.release();
            mp = MediaPlayer.create(this, R.raw.pass_change_k);
            mp.start();
            mp.setLooping(true);
        }
    }
}
