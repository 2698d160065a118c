/*
 * Shows a level map for one library. getData starts a chain: getMyHomeScore fetches the user's
 * progress (isPass and num), then getHomeCheckPassList fetches the level list, then setAllState
 * reveals the region panels, builds or refreshes the numbered level buttons and styles them by
 * progress, and scrollToPosition scrolls toward the current level. The fields num, isPass, data
 * and flag are shared state along this chain; num and isPass must be set before setAllState runs.
 * Background music loops while the screen is visible, the map reloads on each later resume, and a
 * ranking dialog loads its entries page by page.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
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
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.adapter.home.HomeCheckPassRankingAdapter;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.bean.common.RankResponse;
import com.landevel.youqu.bean.home.MyHomeScoreBean;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * Each level button's id equals its zero-based level index, so a later pass can find the button
 * again with findViewById(i). Ids from 0 to maxLevel-1 are therefore reserved for level buttons in
 * this layout.
 */
public class HomeCheckPassPositionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Region panels, each holding ten level buttons. Buttons 0–9 go to rl_wuhan, then rl_xian,
     * rl_shanghai, rl_beijing, rl_guangzhou, rl_chengdu, rl_tianjin, rl_jilin, rl_chengdu1,
     * rl_dalian, rl_shanxi, rl_huangshan, rl_qingdao, rl_dali, rl_henan and rl_xiamen. Placement
     * order follows setAllState, not this field order: rl_tianjin holds 60–69 and rl_jilin holds
     * 70–79.
     */
    private RelativeLayout rl_wuhan;
    private RelativeLayout rl_xian;
    private RelativeLayout rl_shanghai;
    private RelativeLayout rl_beijing;
    private RelativeLayout rl_guangzhou;
    private RelativeLayout rl_chengdu;
    private RelativeLayout rl_jilin;
    private RelativeLayout rl_tianjin;
    private RelativeLayout rl_chengdu1;
    private RelativeLayout rl_dalian;
    private RelativeLayout rl_shanxi;
    private RelativeLayout rl_huangshan;
    private RelativeLayout rl_qingdao;
    private RelativeLayout rl_dali;
    private RelativeLayout rl_henan;
    private RelativeLayout rl_xiamen;
    /**
     * Outer map container. The snackbar for connection errors is anchored to it, and its measured
     * height drives the scroll offset in scrollToPosition.
     */
    private RelativeLayout rl_all;
    /**
     * Set from the score response. When it is "1", setAllState adds one to num before styling, so
     * one more button counts as reached.
     */
    private String isPass;
    /**
     * Progress count from the score response, adjusted in setAllState. Buttons with index below
     * num are clickable, and index num-1 gets the "going" icon. The value is refetched before
     * every setAllState call, so the isPass increment is applied only once per load.
     */
    private int num;
    private ScrollView sv_check_pass;
    private String user_id;
    /**
     * Level list from the server, refilled on each load. Its indexes are read by the button click
     * handlers, and the whole list is handed to HomeCheckPointActivity.
     */
    private ArrayList<CheckPassListResponse.DataBean> data;
    private String libraryId;
    /**
     * True from onCreate until the end of the first setAllState. While it is true, the buttons are
     * created, numbered, wrapped and positioned. Later passes only restyle the buttons that
     * already exist.
     */
    private boolean flag = false;
    /**
     * Background music player. It is null after killAll releases it, and onResume then creates a
     * new one.
     */
    private MediaPlayer mp;
    /**
     * Starts false, so the first onResume does not reload. onResume and onPause both set it to
     * true, so every later resume refetches the score and restyles the map.
     */
    private boolean isPause;
    /**
     * Converts the app's background-audio level into MediaPlayer's 0–1 volume range; for example,
     * 80 becomes 0.8. It is read once, when the activity object is constructed.
     */
    float bgVolume = BaseApplication.getInstance().getBgAudio() / 100.0f;
    private static final int NULL_ALL = 10000;
    /**
     * Created on the thread that builds the activity, so the finish-and-login work runs there even
     * when the message is sent from the background thread in getMyHomeScore. The message clears
     * the activities through ActivityController.finishAll1 and then opens LoginActivity.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HomeCheckPassPositionActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before anything else, so the first setAllState pass creates the level buttons.
        flag = true;
        // The window flags and feature request come before setContentView; the framework rejects
        // requestWindowFeature once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_check_pass_position);
        super.onCreate(savedInstanceState);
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
        sv_check_pass = (ScrollView) findViewById(R.id.sv_check_pass);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        user_id = Util.getString(this, Constants.USER_ID);
        libraryId = getIntent().getStringExtra("libraryId");
        data = new ArrayList<>();

        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);
        getMyHomeScore(libraryId, user_id, screenWidth, screenHeight);
    }

    /**
     * Sends libraryId and userId as request options and the stored user and session ids as the
     * session map. On a "200" status it stores isPass and num, then chains into
     * getHomeCheckPassList, so the level list is always styled with fresh progress.
     */
    private void getMyHomeScore(final String libraryId, final String user_id, final int screenWidth, final int screenHeight) {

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
                // Only connection failures are reported to the user; any other error ends the
                // chain silently and leaves the map as it was.
                if (e instanceof ConnectException) {
                    Util.showSnackBar(HomeCheckPassPositionActivity.this, rl_all, "网络连接异常");
                }
            }

            @Override
            public void onNext(MyHomeScoreBean response) {
                // A not-logged-in code shows the server message and posts NULL_ALL from a new
                // thread; mHandler then finishes the activities and opens login. The status check
                // below still runs on the same response.
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeCheckPassPositionActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }
                if ("200".equals(response.getStatus())) {
                    isPass = response.getData().getIsPass();
                    num = response.getData().getNum();

                    getHomeCheckPassList(libraryId, screenWidth, screenHeight);

                }
            }
        };

        HomeHttpMethods.getInstance().getMyHomeScore(subscriber, options, sessionMap);
    }

    /**
     * Shows a loading dialog when the subscription starts and closes it on completion or error.
     * The dialog is not closed in onNext, so a response that ends in an exception still reaches
     * onError and closes it.
     */
    private void getHomeCheckPassList(final String libraryId, final int screenWidth, final int screenHeight) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("libraryId", libraryId);
        sessionMap.put("user_id", Util.getString(this, Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<CheckPassListResponse> subscriber = new Subscriber<CheckPassListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(HomeCheckPassPositionActivity.this, "loading......");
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
                    // The level count is taken from the first entry, so a "200" response must
                    // carry a non-empty list.
                    int maxLevel = checkPassListResponse.getData().get(0).getMaxLevel();
                    // data is refilled on every load, and its indexes line up with the button
                    // indexes used by the click handlers.
                    data.clear();
                    data.addAll(checkPassListResponse.getData());
                    setAllState(maxLevel, screenWidth, screenHeight);
                }
            }
        };

        HomeHttpMethods.getInstance().getHomeCheckPassList(subscriber, options, sessionMap);
    }

    /**
     * Padding values are derived from the bitmap heights and then converted by Util.px2dip. For a
     * 200 px pass icon, padding_h is based on 2 px and padding_h1 on 100 px; padding_h2 is 10% of
     * the going icon's height. Example: with num 5 and isPass "1", num becomes 6, so buttons 0–4
     * get the pass icon, button 5 gets the going icon, and buttons 0–5 are clickable. Buttons from
     * 6 on get the default icon and no listener.
     */
    private void setAllState(int maxLevel, final int screenWidth, final int screenHeight) {
        if ("1".equals(isPass)) {
            num++;
        }

        Bitmap bm1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_checkpoint_pass);
        Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_check_point_going);

        int bm1_height = bm1.getHeight();
        int bm2_height = bm2.getHeight();

        final int padding_h = Util.px2dip(this, bm1_height * 1 / 100);
        final int padding_h1 = Util.px2dip(this, bm1_height * 50 / 100);
        final int padding_h2 = Util.px2dip(this, bm2_height * 10 / 100);

        // The container that holds the panels is hidden until data has arrived.
        findViewById(R.id.ll_all).setVisibility(View.VISIBLE);

        // Each branch reveals the first maxLevel/10 panels in placement order; for example, 30
        // reveals rl_wuhan, rl_xian and rl_shanghai. Only multiples of ten from 10 to 160 match.
        // Any other value reveals no panel, but the loop below still runs maxLevel times.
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

        // Level buttons are created and placed only on the first pass; later passes just refresh their state
        for (int i = 0; i < maxLevel; i++) {
            TextView textView = null;
            // If a view with id i exists but is not a TextView, the cast throws; the exception is
            // swallowed and a new TextView is used instead.
            try {
                textView = (TextView) findViewById(i);
            } catch (Exception e) {
            }
            if (textView == null) {
                textView = new TextView(this);
            }
            if (flag) {
                textView.setId(i);
                textView.setText("" + (i + 1));
                // Each button gets its own RelativeLayout wrapper, added to the panel chosen by i
                // / 10. Indexes of 160 or more match no panel, so their wrapper is never attached.
                RelativeLayout relativeLayout = new RelativeLayout(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                textView.setTextColor(getResources().getColor(R.color.white));
                // positions are given for a 720x1280 screen and scaled to the current one
                int left = Constants.POSITION[i][0] * screenWidth / 720;
                int top = Constants.POSITION[i][1] * screenHeight / 1280;
                params.setMargins(left, top, Constants.POSITION[i][2], Constants.POSITION[i][3]);
                textView.setGravity(Gravity.CENTER);
                relativeLayout.addView(textView, params);
            }

            // A final copy of the loop index for the click listener, which reads data at the same
            // index. data must therefore hold at least num entries.
            final int position = i;
            if (position < num) {
                if (position + 1 == num) {
                    textView.setPadding(padding_h, padding_h2, padding_h, padding_h);
                    textView.setBackgroundResource(R.mipmap.ic_check_point_going);
                } else {
                    // Pass and default buttons share a negative top padding of padding_h1; only
                    // the going icon uses the smaller positive padding_h2.
                    textView.setPadding(padding_h, -padding_h1, padding_h, padding_h);
                    textView.setBackgroundResource(R.mipmap.ic_checkpoint_pass);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = data.get(position).getId();
                        doStartActivity(id, position);
                    }
                });
            } else {
                textView.setPadding(padding_h, -padding_h1, padding_h, padding_h);
                // Clearing the background before setting the default icon also removes a pass or
                // going icon left by an earlier pass. The button's existing click listener is not
                // removed.
                textView.setBackgroundResource(0);
                textView.setBackgroundResource(R.mipmap.ic_checkpoint_btn_default);
            }

            // Applies when progress runs one past the last level, for example maxLevel 20 with num
            // 21 after the isPass increment. The loop above gave button 19 the pass icon, because
            // 19 + 1 is not 21; this step gives it the going icon instead.
            if ((num - 1 == maxLevel && position == maxLevel - 1)) {
                textView.setPadding(padding_h, padding_h2, padding_h, padding_h);
                textView.setBackgroundResource(R.mipmap.ic_check_point_going);
            }
        }
        // Cleared so that reloads on later resumes reuse the buttons found by id instead of adding
        // new wrappers.
        flag = false;
        scrollToPosition(num, maxLevel);
    }

    /**
     * Each setVisibility helper applies the panel's map background while showBg is true, then
     * makes the panel visible. The helpers only show panels; none of them hides one again.
     */
    private void setVisibilityXiamen() {
        if (showBg) {
            rl_xiamen.setBackgroundResource(R.mipmap.ic_xiamen);
        }
        rl_xiamen.setVisibility(View.VISIBLE);
    }

    private void setVisibilityHenan() {
        if (showBg) {
            rl_henan.setBackgroundResource(R.mipmap.ic_henan);
        }
        rl_henan.setVisibility(View.VISIBLE);
    }

    private void setVisibilityDali() {
        if (showBg) {
            rl_dali.setBackgroundResource(R.mipmap.ic_dali);
        }
        rl_dali.setVisibility(View.VISIBLE);
    }

    private void setVisibilityQingdao() {
        if (showBg) {
            rl_qingdao.setBackgroundResource(R.mipmap.ic_qingdao);
        }
        rl_qingdao.setVisibility(View.VISIBLE);
    }

    private void setVisibilityHuangshan() {
        if (showBg) {
            rl_huangshan.setBackgroundResource(R.mipmap.ic_huangshan);
        }
        rl_huangshan.setVisibility(View.VISIBLE);
    }

    private void setVisibilityShanxi() {
        if (showBg) {
            rl_shanxi.setBackgroundResource(R.mipmap.ic_shanxi);
        }
        rl_shanxi.setVisibility(View.VISIBLE);
    }

    private void setVisibilityDalian() {
        if (showBg) {
            rl_dalian.setBackgroundResource(R.mipmap.ic_dalian);
        }
        rl_dalian.setVisibility(View.VISIBLE);
    }

    private void setVisibilityChengdu1() {
        if (showBg) {
            rl_chengdu1.setBackgroundResource(R.mipmap.ic_chengdu1);
        }
        rl_chengdu1.setVisibility(View.VISIBLE);
    }

    private void setVisibilityJilin() {
        if (showBg) {
            rl_jilin.setBackgroundResource(R.mipmap.ic_jilin);
        }
        rl_jilin.setVisibility(View.VISIBLE);
    }

    private void setVisibilityTianjin() {
        if (showBg) {
            rl_tianjin.setBackgroundResource(R.mipmap.ic_tianjin);
        }
        rl_tianjin.setVisibility(View.VISIBLE);
    }

    private void setVisibilityChengdu() {
        if (showBg) {
            rl_chengdu.setBackgroundResource(R.mipmap.ic_chengdu);
        }
        rl_chengdu.setVisibility(View.VISIBLE);
    }

    private void setVisibilityGuangzhou() {
        if (showBg) {
            rl_guangzhou.setBackgroundResource(R.mipmap.ic_guangzhou);
        }
        rl_guangzhou.setVisibility(View.VISIBLE);
    }

    private void setVisibilityBeijing() {
        if (showBg) {
            rl_beijing.setBackgroundResource(R.mipmap.ic_beijing);
        }
        rl_beijing.setVisibility(View.VISIBLE);
    }

    private void setVisibilityShanghai() {
        if (showBg) {
            rl_shanghai.setBackgroundResource(R.mipmap.ic_shanghai);
        }
        rl_shanghai.setVisibility(View.VISIBLE);
    }

    private void setVisibilityXian() {
        if (showBg) {
            rl_xian.setBackgroundResource(R.mipmap.ic_xian);
        }
        rl_xian.setVisibility(View.VISIBLE);
    }

    private void setVisibilityWuhan() {
        if (showBg) {
            rl_wuhan.setBackgroundResource(R.mipmap.ic_wuhan);
        }
        rl_wuhan.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the whole level list, the chosen level's id, the list size, the adjusted num and the
     * clicked index. The list goes in as a Serializable ArrayList, so its elements must be
     * serializable when the intent is sent.
     */
    private void doStartActivity(String id, int position) {
        Intent intent = new Intent(this, HomeCheckPointActivity.class);
        intent.putExtra("checkPassList", data);
        intent.putExtra("id", id);
        intent.putExtra("size", data.size());
        intent.putExtra("num", num);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Runs 100 ms later so that rl_all has been laid out and has a measured height. Each level's
     * share of that height is height / maxLevel; the offset is that share times (maxLevel - num),
     * minus half the screen, so the current level lands near the middle. Example: 16000 / 160 =
     * 100, with num 40 giving 100 * 120 - 1920 / 2 = 11040. A negative result is clamped to 0.
     */
    private void scrollToPosition(final int num, final int maxLevel) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (sv_check_pass != null && rl_all != null) {
                    int screenHeight = Util.getScreenHeight(HomeCheckPassPositionActivity.this);
                    int height = rl_all.getMeasuredHeight() / maxLevel * (maxLevel - num) - screenHeight / 2;
                    if (height < 0) {
                        height = 0;
                    }
                    sv_check_pass.scrollTo(0, height);
                }
            }
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        killAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int screenWidth = Util.getScreenWidth(this);
        int screenHeight = Util.getScreenHeight(this);
        if (mp == null) {
            mp = MediaPlayer.create(this, R.raw.pass_process1);
        }
        mp.setVolume(bgVolume, bgVolume);
        if (!mp.isPlaying()) {
            mp.start();
            mp.setLooping(true);
        }
        if (isPause) {
            getMyHomeScore(libraryId, user_id, screenWidth, screenHeight);
        }
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        killAll();
        super.onDestroy();
        isPause = false;
    }

    @Override
    public void back(View v) {
        killAll();
        super.back(v);
    }

    /**
     * Stops and releases the player only while it is playing, then drops the reference so onResume
     * builds a new one. A player that exists but is not playing is left as it is.
     */
    private void killAll() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void setOnClickListener() {
        findViewById(R.id.iv_home_check_pass).setOnClickListener(this);
        findViewById(R.id.iv_home_wrong_item).setOnClickListener(this);
        findViewById(R.id.iv_ranking_check_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_check_pass:
                Intent intent1 = new Intent(this, PropListActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_home_wrong_item:
                Intent intent = new Intent(this, HomeCheckPassWrongListActivity.class);
                intent.putExtra("libraryId", libraryId);
                startActivity(intent);
                break;
            case R.id.iv_ranking_check_pass:
                showRankingDialog();
                break;
        }
    }

    /**
     * Builds the dialog as an anonymous subclass that keeps its own paging state. Its findViewById
     * override sets up the ranking list and collects the views of the user's own ranking row, then
     * starts loading. Confirm and cancel both just dismiss it.
     */
    private void showRankingDialog() {
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_ranking_list) {

            // Entries shared with the adapter, the next page to request (starting at 1), and
            // whether the server reported the last page.
            private List<RankResponse.DataBean.ListBean> list;
            private SuperRecyclerView recyclerView;
            private HomeCheckPassRankingAdapter adapter;
            private int pageNo = 1;
            private boolean lastPage;

            @Override
            public void findViewById() {
                recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(HomeCheckPassPositionActivity.this));
                SimpleDraweeView iv_head = (SimpleDraweeView) findViewById(R.id.iv_head);
                TextView tv_ranking = (TextView) findViewById(R.id.tv_ranking);
                ImageView iv_ranking = (ImageView) findViewById(R.id.iv_ranking);
                TextView tv_nickname = (TextView) findViewById(R.id.tv_nickname);
                TextView tv_score = (TextView) findViewById(R.id.tv_score);
                TextView tv_wast_time = (TextView) findViewById(R.id.tv_wast_time);
                TextView tv_pass_at = (TextView) findViewById(R.id.tv_pass_at);
                View item_my = (View) findViewById(R.id.item_my);
                getData1(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);


            }

            // Registers a load-more listener with a threshold of 1, then loads page 1 right away.
            // Later pages load only through the listener.
            private void getData1(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {
                list = new ArrayList<>();
                recyclerView.setupMoreListener(new OnMoreListener() {
                    @Override
                    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                        // Requests the next page unless the last one has arrived. Either way, the
                        // refresh and progress indicators are cleared.
                        if (!lastPage) {
                            getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
                        } else {
                            recyclerView.hideMoreProgress();
                        }
                        recyclerView.getSwipeToRefresh().setRefreshing(false);
                        recyclerView.hideProgress();
                    }
                }, 1);
                getHomeCheckPassRanking(item_my, iv_head, tv_ranking, iv_ranking, tv_nickname, tv_score, tv_wast_time, tv_pass_at);
            }

            private void getHomeCheckPassRanking(final View item_my, final SimpleDraweeView iv_head, final TextView tv_ranking, final ImageView iv_ranking, final TextView tv_nickname, final TextView tv_score, final TextView tv_wast_time, final TextView tv_pass_at) {
                // The user and library ids are read again on each request. Each page asks for ten
                // entries at the current pageNo.
                final String user_id = Util.getString(HomeCheckPassPositionActivity.this, Constants.USER_ID);
                final String libraryId = HomeCheckPassPositionActivity.this.getIntent().getStringExtra("libraryId");
                Map<String, String> options = new HashMap<>();
                Map<String, String> sessionMap = new HashMap<>();
                options.put("userId", user_id);
                options.put("libraryId", libraryId);
                options.put("pageNo", "" + pageNo);
                options.put("pageSize", "10");
                sessionMap.put("user_id", user_id);
                sessionMap.put("session_id", Util.getString(HomeCheckPassPositionActivity.this, Constants.SESSION_ID));
                Subscriber<RankResponse> subscriber = new Subscriber<RankResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RankResponse rankResponse) {
                        if ("200".equals(rankResponse.getStatus())) {
                            // Each successful page is appended to the list the adapter already
                            // holds.
                            list.addAll(rankResponse.getData().getList());
                            // on the first page the first entry is the current user's own ranking
                            if (pageNo == 1) {
                                RankResponse.DataBean.ListBean listBean = list.get(0);
                                iv_head.setImageURI("http://static.example/" + listBean.getPlatUserVo().getImgUrl());
                                int ranking = listBean.getRanking();
                                // A ranking of 0 hides the user's own row; 1 to 3 show a medal
                                // image instead of the number; higher ranks show the number as
                                // text.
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
                                // The score and level count are shown with fixed suffixes; the
                                // duration is formatted by Util.FormatSecondTime.
                                tv_score.setText(listBean.getScore() + "分");
                                tv_wast_time.setText(Util.FormatSecondTime(listBean.getDuration()));
                                tv_pass_at.setText(listBean.getNum() + "关");

                            }
                            // The user's own entry is removed from page 1 before the adapter is
                            // built, so the list below shows only the ranking entries. Later pages
                            // reuse the existing adapter.
                            if (pageNo == 1) {
                                list.remove(0);
                                setAdapter();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The next load-more request is skipped once the server reports the
                            // last page. pageNo only advances on a "200" response, so a failed
                            // page is asked for again.
                            lastPage = rankResponse.getData().isLastPage();
                            pageNo++;
                        } else {
                            // A failed first load still creates an adapter over the empty list, so
                            // the notify call below has an adapter to act on.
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


            // The adapter wraps the shared list itself, so later appends appear after
            // notifyDataSetChanged without a new adapter.
            private void setAdapter() {
                adapter = new HomeCheckPassRankingAdapter(HomeCheckPassPositionActivity.this, list, 2, new MyItemClickListener() {
                    @Override
                    public void onItemClick(View mView) {
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setRefreshing(true);
            }


        };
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

    @Override
    protected void onStop() {
        killAll();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mp != null) {
            mp = MediaPlayer.create(this, R.raw.pass_process1);
            mp.setVolume(bgVolume, bgVolume);
            mp.start();
            mp.setLooping(true);
        }
    }

    /**
     * Starts true and is read by every setVisibility helper to decide whether a panel gets its map
     * background.
     */
    private boolean showBg = true;
}
