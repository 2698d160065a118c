/*
 * Shows a scrollable map of numbered levels for one question library and lets the user open any
 * level already reached. Data arrives in a fixed chain: getMyScore stores the user's progress
 * (num, isPass), then getCheckPassList loads the level list into data, then setAllState reveals
 * one map region per 10 levels and builds or restyles one numbered TextView per level, and finally
 * scrollToPosition moves the view to the current level. The level buttons are created only on the
 * first setAllState call; later calls, made from onResume, find them by id and only restyle them.
 * A looping background track is created, stopped and released across the lifecycle callbacks. A
 * ranking dialog pages through a leaderboard 10 rows at a time and shows the user's own row in a
 * fixed header.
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
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.iyouqu.MyScoreResponse;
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

/**
 * 闯关列表
 */

public class CheckPassListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One container per map region, each holding 10 level buttons; setAllState adds region k's
     * buttons (indices 10k to 10k+9) to the matching container.
     */
    private RelativeLayout rl_tianjin;
    private RelativeLayout rl_guangzhou;
    private RelativeLayout rl_wuhan;
    private RelativeLayout rl_xian;
    private RelativeLayout rl_shanghai;
    private RelativeLayout rl_beijing;
    private RelativeLayout rl_chengdu;
    private RelativeLayout rl_chengdu1;
    private RelativeLayout rl_jilin;
    private RelativeLayout rl_dalian;
    private RelativeLayout rl_shanxi;
    private RelativeLayout rl_huangshan;
    private RelativeLayout rl_qingdao;
    private RelativeLayout rl_dali;
    private RelativeLayout rl_henan;
    private RelativeLayout rl_xiamen;
    private RelativeLayout rl_all;
    private String libraryId;
    private String user_id;
    /**
     * Level list from the last successful getCheckPassList response; a button's index is also its
     * index into this list, and the whole list is passed on to CheckPointActivity.
     */
    private ArrayList<CheckPassListResponse.DataBean> data;
    /**
     * Number of levels the user has reached, from the score response, raised by one in setAllState
     * when isPass is "1"; index num-1 is drawn as the current level.
     */
    private int num;
    /**
     * Pass flag from the score response, compared only against the string "1".
     */
    private String isPass;
    private ScrollView sv_check_pass;
    private MediaPlayer mp;
    /**
     * Converts the app's 0–100 background-audio setting to MediaPlayer's 0.0–1.0 volume range, for
     * example 80 becomes 0.8f. It is read once, when the activity instance is constructed.
     */
    float bgVolume = BaseApplication.getInstance().getBgAudio() / 100f;
    /**
     * True until the first setAllState finishes; only while it is true are level TextViews given
     * ids, text and positions and added to the region containers.
     */
    private boolean flag = true;
    /**
     * Starts false so the first onResume skips the refetch; once set, every later onResume reloads
     * progress and restyles the map.
     */
    private boolean isPause;
    /**
     * The setVisibility* methods set region background images only while this is true.
     */
    private boolean showBg = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Full-screen and no-title must be requested before setContentView; Android throws if
        // requestWindowFeature is called after the content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_check_pass);
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void findViewById() {

        // Region containers are looked up here so setAllState can add buttons to them and show
        // them.
        rl_wuhan = (RelativeLayout) findViewById(R.id.rl_wuhan);
        rl_xian = (RelativeLayout) findViewById(R.id.rl_xian);
        rl_shanghai = (RelativeLayout) findViewById(R.id.rl_shanghai);
        rl_beijing = (RelativeLayout) findViewById(R.id.rl_beijing);
        rl_guangzhou = (RelativeLayout) findViewById(R.id.rl_guangzhou);
        rl_chengdu = (RelativeLayout) findViewById(R.id.rl_chengdu);

        rl_jilin = (RelativeLayout) findViewById(R.id.rl_jilin);
        rl_tianjin = (RelativeLayout) findViewById(R.id.rl_tianjin);
        rl_chengdu1 = (RelativeLayout) findViewById(R.id.rl_chengdu1);
        rl_dalian = (RelativeLayout) findViewById(R.id.rl_dalian);
        rl_shanxi = (RelativeLayout) findViewById(R.id.rl_shanxi);
        rl_huangshan = (RelativeLayout) findViewById(R.id.rl_huangshan);
        rl_qingdao = (RelativeLayout) findViewById(R.id.rl_qingdao);
        rl_dali = (RelativeLayout) findViewById(R.id.rl_dali);
        rl_henan = (RelativeLayout) findViewById(R.id.rl_henan);
        rl_xiamen = (RelativeLayout) findViewById(R.id.rl_xiamen);
        rl_all = (RelativeLayout) findViewById(R.id.rl_all);
        // Needed by scrollToPosition, which checks it for null before scrolling.
        sv_check_pass = (ScrollView) findViewById(R.id.sv_check_pass);
    }

    @Override
    protected void setOnClickListener() {
        // Only these three views route to this activity's onClick.
        findViewById(R.id.iv_home_check_pass).setOnClickListener(this);
        findViewById(R.id.iv_home_wrong_item).setOnClickListener(this);
        findViewById(R.id.iv_ranking_check_pass).setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onPause() {
        // The player is stopped and then released by killAll, so after every pause mp is null and
        // onResume must build a new one.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }

        super.onPause();
        // Marks that a later onResume should refetch progress, because the user may have passed
        // levels in CheckPointActivity meanwhile.
        isPause = true;
        // Releases the player whenever one exists.
        killAll();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen size is passed down the fetch chain so setAllState can scale level positions from
        // the 720x1280 design grid.
        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);

        // After onPause releases the player, mp is null here, so a fresh player is created with
        // the stored volume.
        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_process1);
            mp.setVolume(bgVolume,bgVolume);
        }
        if (!mp.isPlaying()) {
            mp.start();
            // Looping is switched on after start, so the track repeats until the next pause or
            // destroy.
            mp.setLooping(true);
        }
        // Refetches both requests and re-runs setAllState only on resumes after the first one.
        if (isPause) {
            getMyScore(screenWidth, screenHeight);
        }
        isPause = true;

    }

    @Override
    protected void onDestroy() {
        // Same release sequence as killAll; setting mp to null keeps later lifecycle calls from
        // touching a released player.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }

        super.onDestroy();
        isPause = false;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only when a player still exists. After onPause's killAll mp is null, so this block
        // is skipped and onResume builds the player instead.
        if(mp!=null){
            mp.release();
            mp = MediaPlayer.create(this, R.raw.pass_process1);
            mp.setVolume(bgVolume,bgVolume);
            mp.start();
            mp.setLooping(true);
        }

    }

    @Override
    public void back(View view) {
        super.back(view);
        // Releases the music as soon as the user leaves through the back action.
        killAll();
    }

    /**
     * Stop, release and then clear the reference, in that order; after release the player may no
     * longer be used.
     */
    private void killAll() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void getData() {

        // The library id from the launching Intent identifies which level set all requests load.
        libraryId = getIntent().getStringExtra("libraryId");
        user_id = Util.getString(this, Constants.USER_ID);

        libraryId = getIntent().getStringExtra("libraryId");
        // Must exist before getMyScore starts, because its callback chain ends in
        // getCheckPassList, which clears and refills this list.
        data = new ArrayList<>();
        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);

        // Starts the fetch chain: score, then level list, then map drawing.
        getMyScore(screenWidth, screenHeight);
    }

    /**
     * 获取我的闯关信息
     *
     * @param screenWidth
     * @param screenHeight
     */
    private void getMyScore(final int screenWidth, final int screenHeight) {
        // The score request sends libraryId and userId as options and the user and session ids in
        // a separate map handed to HttpMethods.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<MyScoreResponse> subscriber = new Subscriber<MyScoreResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MyScoreResponse myScoreResponse) {
                // Only a "200" status updates progress. Other statuses and errors, whose callbacks
                // are empty, leave the map as it was and skip the level-list request.
                if ("200".equals(myScoreResponse.getStatus())) {
                    isPass = myScoreResponse.getData().getIsPass();
                    num = myScoreResponse.getData().getNum();
                    // The level list is requested only after num and isPass are set, because
                    // setAllState reads both.
                    getCheckPassList(screenWidth, screenHeight);
                }
            }
        };
        HttpMethods.getInstance().getMyScore(subscriber, options, sessionMap);
    }

    /**
     * 获取每条线路闯关信息
     *
     * @param screenWidth
     * @param screenHeight
     */
    private void getCheckPassList(final int screenWidth, final int screenHeight) {
        // Unlike the score request, this one sends only libraryId as an option; the user is
        // identified through the session map.
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<CheckPassListResponse> subscriber = new Subscriber<CheckPassListResponse>() {
            private int maxLevel;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CheckPassListResponse checkPassListResponse) {
                if ("200".equals(checkPassListResponse.getStatus())) {
                    // The total level count is read from the first entry, so a "200" response has
                    // to carry at least one level.
                    maxLevel = checkPassListResponse.getData().get(0).getMaxLevel();
                    // Cleared before refilling so a refetch on resume replaces the list instead of
                    // appending a second copy.
                    data.clear();
                    data.addAll(checkPassListResponse.getData());
                    // Drawing runs inside the response callback, after data holds the new list.
                    setAllState(maxLevel, screenWidth, screenHeight);

                }
            }
        };
        HttpMethods.getInstance().getCheckPassList(subscriber, options, sessionMap);
    }

    /**
     * 设置全部状态
     *
     * @param maxLevel
     * @param screenWidth
     * @param screenHeight
     */
    private void setAllState(int maxLevel, int screenWidth, int screenHeight) {
        // The server count is bumped by one when the library is marked passed. For example num 5
        // with isPass "1" becomes 6, moving the current-level marker one button further.
        if ("1".equals(isPass)) {
            ++num;
        }
        // Both bitmaps are decoded only to read their heights, which size the button paddings
        // below.
        Bitmap passBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_checkpoint_pass);
        Bitmap goingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_check_point_going);
        int py = passBitmap.getHeight();
        int gby = goingBitmap.getHeight();
        // Paddings are fixed percentages of the icon heights: 1% for the sides and bottom, 50%
        // (applied negatively to the top) for passed and locked buttons, and 10% for the top of
        // the current button. Integer division makes them 0 for icons shorter than the divisor,
        // for example a 90px icon gives 90*1/100 = 0.
        int pl = Util.px2dip(this, py * 1 / 100);
        int pt = Util.px2dip(this, py * 50 / 100);
        int gbt = Util.px2dip(this, gby * 10 / 100);
        // Makes the map container visible once level data has arrived.
        findViewById(R.id.ll_all).setVisibility(View.VISIBLE);
        // Each map region holds 10 levels, so maxLevel / 10 regions are shown in order. A maxLevel
        // that is not a multiple of 10 from 10 to 160 shows no region.
        if (maxLevel == 10) {
            setVisibilityWuhan();
        } else if (maxLevel == 20) {
            setVisibilityWuhan();
            setVisibilityXian();
        } else if (maxLevel == 30) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
        } else if (maxLevel == 40) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
        } else if (maxLevel == 50) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
        } else if (maxLevel == 60) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
        } else if (maxLevel == 70) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
        } else if (maxLevel == 80) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
        } else if (maxLevel == 90) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
        } else if (maxLevel == 100) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
        } else if (maxLevel == 110) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
        } else if (maxLevel == 120) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
            setVisibilityHuangshan();
        } else if (maxLevel == 130) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
            setVisibilityHuangshan();
            setVisibilityQingdao();
        } else if (maxLevel == 140) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
            setVisibilityHuangshan();
            setVisibilityQingdao();
            setVisibilityDali();
        } else if (maxLevel == 150) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
            setVisibilityHuangshan();
            setVisibilityQingdao();
            setVisibilityDali();
            setVisibilityHenan();
        } else if (maxLevel == 160) {
            setVisibilityWuhan();
            setVisibilityXian();
            setVisibilityShanghai();
            setVisibilityBeijing();
            setVisibilityGuangzhou();
            setVisibilityChengdu();
            setVisibilityTianjin();
            setVisibilityJilin();
            setVisibilityChengdu1();
            setVisibilityDalian();
            setVisibilityShanxi();
            setVisibilityHuangshan();
            setVisibilityQingdao();
            setVisibilityDali();
            setVisibilityHenan();
            setVisibilityXiamen();
        }

        // One button per level, indices 0 to maxLevel-1; the button shows i+1, so index 0 is
        // labelled "1".
        for (int i = 0; i < maxLevel; i++) {


            TextView tv = null;
            try {
                // On later calls the level buttons already carry the ids 0..maxLevel-1 from the
                // first build, so this finds and reuses them.
                tv = (TextView) findViewById(i);

            } catch (Exception e) {

            }
            if (tv == null) {
                tv = new TextView(this);
            }
            // Only the first call assigns ids, labels and layout and attaches buttons to the map;
            // later calls fall through to the restyling below.
            if (flag) {
                // The view id is set to the level index so later calls can find this button again
                // with findViewById(i).
                tv.setId(i);
                tv.setText(""+(i+1));
                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each button is wrapped in its own RelativeLayout inside its region: indices 0–9
                // go to the first region, 10–19 to the second, and so on up to 150–159. Indices of
                // 160 or more are not placed in any region.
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
                } else if (i < 70 && i >= 60) {
                    rl_tianjin.addView(relativeLayout);
                } else if (i < 80 && i >= 70) {
                    rl_jilin.addView(relativeLayout);
                } else if (i < 90 && i >= 80) {
                    rl_chengdu1.addView(relativeLayout);
                } else if (i < 100 && i >= 90) {
                    rl_dalian.addView(relativeLayout);
                } else if (i < 110 && i >= 100) {
                    rl_shanxi.addView(relativeLayout);
                } else if (i < 120 && i >= 110) {
                    rl_huangshan.addView(relativeLayout);
                } else if (i < 130 && i >= 120) {
                    rl_qingdao.addView(relativeLayout);
                } else if (i < 140 && i >= 130) {
                    rl_dali.addView(relativeLayout);
                } else if (i < 150 && i >= 140) {
                    rl_henan.addView(relativeLayout);
                } else if (i < 160 && i >= 150) {
                    rl_xiamen.addView(relativeLayout);
                }

                // Constants.POSITION must have a row for every index below maxLevel. Row i holds
                // x, y, right margin and bottom margin in design pixels.
                tv.setTextColor(getResources().getColor(R.color.white));

                // 按 720x1280 设计稿坐标缩放到当前屏幕
                int left = Constants.POSITION[i][0]*screenWidth/720;
                // Worked example: a design y of 640 on a 1920px-tall screen becomes 640*1920/1280
                // = 960. Multiplying before dividing keeps the integer precision.
                int top = Constants.POSITION[i][1]*screenHeight/1280;
                // Only left and top are scaled to the screen; the right and bottom margins are
                // used as stored.
                params.setMargins(left,top,Constants.POSITION[i][2],Constants.POSITION[i][3]);
                tv.setGravity(Gravity.CENTER);
                relativeLayout.addView(tv,params);
            }
            // Copied into a final local so the click listener can capture this button's index.
            final int position = i;
            // Buttons with an index below num are reached and clickable; the others get the
            // default background and keep any listener they already had.
            if (position < num) {
                // Example with num 3: indices 0 and 1 get the passed icon, index 2 the
                // current-level icon, and index 3 onward the default icon.
                if ((position+1) == num) {
                    tv.setPadding(pl, gbt, pl, pl);
                    tv.setBackgroundResource(R.mipmap.ic_check_point_going);
                } else {
                    // A negative top padding, half the passed icon's height, lifts the label
                    // inside the icon.
                    tv.setPadding(pl, -pt, pl, pl);
                    tv.setBackgroundResource(R.mipmap.ic_checkpoint_pass);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads data at the same index when clicked, so data must still hold an
                        // entry at this position at that time.
                        String id = data.get(position).getId();
                        doStartActivity(id, position);

                    }
                });
            } else {
                // setBackgroundResource(0) clears the background before the default icon is
                // applied.
                tv.setPadding(pl, -pt, pl, pl);
                tv.setBackgroundResource(0);
                tv.setBackgroundResource(R.mipmap.ic_checkpoint_btn_default);
            }

            // Covers the case where num has run one past the last level, for example maxLevel 10
            // and num 11. No index then equals num-1, so all ten buttons show as passed, and this
            // marks button 9 as current.
            if ((num - 1) == maxLevel && position == maxLevel - 1) {
                tv.setPadding(pl, gbt, pl, pl);
                tv.setBackgroundResource(R.mipmap.ic_check_point_going);
            }

        }
        // From now on, setAllState only restyles the buttons.
        flag = false;
        // Scrolls with the adjusted num, so the scroll target follows the current-level marker.
        scrollToPosition(num,maxLevel);
    }

    /**
     * Each setVisibility* method shows one region container and, while showBg is true, sets that
     * region's map image as its background.
     */
    private void setVisibilityXiamen() {
        if(showBg){
            rl_xiamen.setBackgroundResource(R.mipmap.ic_xiamen);
        }
        rl_xiamen.setVisibility(View.VISIBLE);
    }

    private void setVisibilityHenan() {
        if(showBg){
            rl_henan.setBackgroundResource(R.mipmap.ic_henan);
        }
        rl_henan.setVisibility(View.VISIBLE);
    }


    private void setVisibilityDali() {
        if(showBg){
            rl_dali.setBackgroundResource(R.mipmap.ic_dali);
        }
        rl_dali.setVisibility(View.VISIBLE);
    }

    private void setVisibilityQingdao() {
        if(showBg){
            rl_qingdao.setBackgroundResource(R.mipmap.ic_qingdao);
        }
        rl_qingdao.setVisibility(View.VISIBLE);
    }

    private void setVisibilityHuangshan() {
        if(showBg){
            rl_huangshan.setBackgroundResource(R.mipmap.ic_huangshan);
        }
        rl_huangshan.setVisibility(View.VISIBLE);
    }

    private void setVisibilityShanxi() {
        if(showBg){
            rl_shanxi.setBackgroundResource(R.mipmap.ic_shanxi);
        }
        rl_shanxi.setVisibility(View.VISIBLE);
    }

    private void setVisibilityDalian() {
        if(showBg){
            rl_dalian.setBackgroundResource(R.mipmap.ic_dalian);
        }
        rl_dalian.setVisibility(View.VISIBLE);
    }

    private void setVisibilityChengdu1() {
        if(showBg){
            rl_chengdu1.setBackgroundResource(R.mipmap.ic_chengdu1);
        }
        rl_chengdu1.setVisibility(View.VISIBLE);
    }

    private void setVisibilityJilin() {
        if(showBg){
            rl_jilin.setBackgroundResource(R.mipmap.ic_jilin);
        }
        rl_jilin.setVisibility(View.VISIBLE);
    }

    private void setVisibilityTianjin() {
        if(showBg){
            rl_tianjin.setBackgroundResource(R.mipmap.ic_tianjin);
        }
        rl_tianjin.setVisibility(View.VISIBLE);
    }

    private void setVisibilityChengdu() {
        if(showBg){
            rl_chengdu.setBackgroundResource(R.mipmap.ic_chengdu);
        }
        rl_chengdu.setVisibility(View.VISIBLE);
    }

    private void setVisibilityGuangzhou() {
        if(showBg){
            rl_guangzhou.setBackgroundResource(R.mipmap.ic_guangzhou);
        }
        rl_guangzhou.setVisibility(View.VISIBLE);
    }

    private void setVisibilityBeijing() {
        if(showBg){
            rl_beijing.setBackgroundResource(R.mipmap.ic_beijing);
        }
        rl_beijing.setVisibility(View.VISIBLE);
    }

    private void setVisibilityShanghai() {
        if(showBg){
            rl_shanghai.setBackgroundResource(R.mipmap.ic_shanghai);
        }
        rl_shanghai.setVisibility(View.VISIBLE);
    }

    private void setVisibilityXian() {
        if(showBg){
            rl_xian.setBackgroundResource(R.mipmap.ic_xian);
        }
        rl_xian.setVisibility(View.VISIBLE);
    }

    private void setVisibilityWuhan() {
        if(showBg){
            rl_wuhan.setBackgroundResource(R.mipmap.ic_wuhan);
        }
        rl_wuhan.setVisibility(View.VISIBLE);
    }

    /**
     * 启动CheckPointActivity
     */
    private void doStartActivity(String id, int position) {
        // Opens the level screen for the clicked level, passing its id and index, the whole level
        // list with its size, and the user's current num.
        Intent intent = new Intent(this, CheckPointActivity.class);
        // The list is put into the Intent as an extra, so its element type must be one Intent
        // extras can carry.
        intent.putExtra("checkPassList", data);
        intent.putExtra("id", id);
        intent.putExtra("size", data.size());
        intent.putExtra("num", num);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 滚动到指定位置
     */
    private void scrollToPosition(final int num, final int maxLevel) {

        // The 100 ms delay gives the layout a pass to measure rl_all after buttons and regions
        // were just made visible; without a measured height y would come out as 0.
        final Handler mHandler = new Handler();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_check_pass == null || rl_all == null) {
                    return;
                }
                int screenHeight = Util.getScreenHeight(CheckPassListActivity.this);
                // Assumes equal height per level with level 1 at the bottom. Example: height 16000
                // and maxLevel 160 give 100 per level; num 10 gives 100*150 = 15000, minus half of
                // a 1920 screen = 14040. Integer division happens first, so a height smaller than
                // maxLevel gives 0 per level.
                int y = rl_all.getMeasuredHeight() / maxLevel * (maxLevel - num) - screenHeight / 2;
                // Near the top of the map the formula goes negative and is clamped to 0, the top
                // of the ScrollView.
                if(y<0){
                    y=0;
                }
                sv_check_pass.scrollTo(0, y);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the wrong-answer list for the same library.
            case R.id.iv_home_wrong_item:
                Intent intent = new Intent(this, CheckPassWrongListActivity.class);
                intent.putExtra("libraryId", libraryId);
                startActivity(intent);
                break;
            // Opens the leaderboard dialog over the map.
            case R.id.iv_ranking_check_pass:

                showRankingDialog();

                break;
            // Opens the full ranking screen for the same library.
            case R.id.tv_ranking:
                Intent intent1 = new Intent(this, RankActivity.class);
                intent1.putExtra("libraryId", libraryId);
                startActivity(intent1);
                break;

        }
    }

    /**
     * 排行榜dialog
     */
    private void showRankingDialog() {

        // The dialog subclass loads one ranking page at a time and keeps its own list, adapter and
        // page state.
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_ranking_list) {

            private SuperRecyclerView recyclerView;
            private List<RankResponse.DataBean.ListBean> list;
            private HomeCheckPassRankingAdapter adapter;
            // Next page to request; it starts at 1 and increases after each successful page.
            private int pageNo = 1;
            // Set from each successful response; while it is true, load-more requests are skipped.
            private boolean lastPage;

            @Override
            public void findViewById() {
                // The layout manager is set before any adapter is attached, because
                // SuperRecyclerView needs one to lay out rows.
                recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(CheckPassListActivity.this));

                SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
                TextView tv_ranking = (TextView) findViewById(R.id.tv_ranking);
                ImageView iv_ranking = (ImageView) findViewById(R.id.iv_ranking);
                TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
                TextView tv_score = (TextView) findViewById(R.id.tv_score);
                TextView tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
                TextView tv_pass_at = (TextView) findViewById(R.id.tv_pass_at);
                View item_my = findViewById(R.id.item_my);
                // Hands the header views for the user's own row to the loader, which fills them
                // from the first page.
                getData1(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);

            }

            private void getData1(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {
                // The list is created before the first request, because every page is appended to
                // it.
                list = new ArrayList<>();
                // When the list scrolls near its end, another page is requested unless the last
                // one has arrived. The 1 is the item threshold passed to the library.
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                        if (lastPage == false) {
                            getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
                            Log.d("fan", "可以加载更多");
                        } else {
                            Log.d("fan", "不可以加载更多");
                            recyclerView.hideMoreProgress();
                        }
                        // Clears the refresh and progress indicators after each load-more request,
                        // whether or not a request was sent.
                        recyclerView.getSwipeToRefresh().setRefreshing(false);
                        recyclerView.hideProgress();
                    }
                }, 1);
                //加载网络
                getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }

            private void getHomeCheckPassRanking(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {
                // User and library ids are read fresh from storage and from the activity's Intent
                // on every page request.
                String user_id = Util.getString(CheckPassListActivity.this, Constants.USER_ID);
                String libraryId = CheckPassListActivity.this.getIntent().getStringExtra("libraryId");
                Map<String, String> options = new HashMap<>();
                Map<String, String> sessionMap = new HashMap<>();

                options.put("userId", user_id);
                options.put("libraryId", libraryId);
                // Pages hold 10 rows, and pageNo picks which page the server returns.
                options.put("pageNo", "" + pageNo);
                options.put("pageSize", "10");
                sessionMap.put("user_id", user_id);
                sessionMap.put("session_id", Util.getString(CheckPassListActivity.this, Constants.SESSION_ID));
                Subscriber<RankResponse> subscriber = new Subscriber<RankResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RankResponse rankResponse) {
                        // On a "200" response the new rows are appended; on other statuses only an
                        // empty list gets an adapter, so the empty dialog still has one to
                        // display.
                        if ("200".equals(rankResponse.getStatus())) {
                            list.addAll(rankResponse.getData().getList());

                            // On page 1 the first row is the current user's own ranking, which
                            // fills the fixed header row.
                            if (pageNo == 1) {
                                RankResponse.DataBean.ListBean listBean = list.get(0);
                                int ranking = listBean.getRanking();
                                // Ranking 0 hides the user's header row, ranks 1–3 show a gold,
                                // silver or bronze medal image instead of the number, and any
                                // other rank shows the number as text.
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
                                    tv_ranking.setText(listBean.getRanking() + "");
                                    tv_ranking.setVisibility(View.VISIBLE);
                                    iv_ranking.setVisibility(View.GONE);
                                }

                                tv_nickname.setText(Util.getString(CheckPassListActivity.this, Constants.NAME));
                                // The avatar address is the row's relative image path appended to
                                // a fixed host prefix.
                                iv_head.setImageURI("http://file.example/" + listBean.getPlatUserVo().getImgUrl());
                                tv_score.setText(listBean.getScore() + "分");
                                tv_wast_time.setText(Util.FormatSecondTime(listBean.getDuration()));
                                // The score gets the suffix 分 (points), and the level count gets 关
                                // (levels).
                                tv_pass_at.setText(listBean.getNum() + "关");
                            }
                            if (pageNo == 1) {
                                // The user's own row is removed so the list below the header shows
                                // only the leaderboard. It happens before the adapter is made, so
                                // the row is never shown.
                                list.remove(0);
                                setAdapter();
                            } else {
                                // Later pages only extend the list that the adapter already holds.
                                adapter.notifyDataSetChanged();
                            }

                            lastPage = rankResponse.getData().isLastPage();

                            // Advanced only after a successful page, so a failed page is requested
                            // again on the next load-more.
                            ++pageNo;
                        } else {
                            if (list.size() == 0) {
                                setAdapter();
                            }
                        }
                        // Runs on every response; it depends on the adapter already existing,
                        // which it does after page 1 or after the empty-list branch above.
                        adapter.notifyDataSetChanged();
                        recyclerView.hideMoreProgress();
                    }
                };
                HttpMethods.getInstance().getRank(subscriber, options, sessionMap);
            }

            private void setAdapter() {
                // The adapter wraps the shared list, so later appends appear through
                // notifyDataSetChanged. The item click listener is empty.
                adapter = new HomeCheckPassRankingAdapter(CheckPassListActivity.this, list, 1, new MyItemClickListener() {
                    @Override
                    public void onItemClick(View v) {

                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Turns on the list's refresh indicator once the adapter is attached; the
                // load-more callback clears it.
                recyclerView.setRefreshing(true);
            }
        };
        // Both the confirm and the cancel action only dismiss the dialog.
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
        // Showing the dialog builds its views, which starts the first page request.
        baseDialog.show();
    }

}
