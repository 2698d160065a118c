/*
 * Plays one video whose address is fetched from the server, and reports watch time to the server
 * in ten-second batches. getData starts a one-second Timer whose ticks are posted to handler on
 * the main thread. Every tenth counted tick calls sendTimeLong and resets the shared time_count.
 * The video address comes from getVideoUrl or getVideoUrl0, chosen by which intent extra is set,
 * and a successful reply hands the first play URL to initPlayer. initPlayer fills the player field
 * that the lifecycle, back and configuration callbacks forward to, while a not-logged-in reply
 * from getVideoUrl0 goes through mHandler to the login screen.
 */
package com.landevel.youqu.activity.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.VideoResponse;
import com.landevel.youqu.bean.home.TimeLongBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;
import com.superplayer.library.SuperPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

public class VideoPlayActivity extends BaseActivity implements SuperPlayer.OnNetChangeListener {
    /**
     * Message what value that mHandler treats as not logged in; ticks never reach mHandler because
     * they are posted to the other Handler.
     */
    private static final int NULL_ALL = 10000;
    /**
     * Null until initPlayer runs after a successful URL reply, which is why each lifecycle, back
     * and configuration forward checks it first.
     */
    private SuperPlayer player;
    /**
     * Seconds since the last report. It is incremented on the Timer thread and set back to 0 by
     * handler on the main thread after each report.
     */
    private int time_count = 0;
    private Timer timer;
    /**
     * Last tick value received by handler, passed on as the reported time.
     */
    private int back_time_count;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play1);
        //修改状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
    }



    @Override
    protected void setOnClickListener() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        //跑秒表
        timer = new Timer();
        // Zero delay and a 1000 ms period, so ticks post 0, 1, 2 and so on. The count travels as
        // the message's what value, so handler needs no other payload.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(time_count++);
            }
        }, 0, 1000);

        String user_id = Util.getString(VideoPlayActivity.this, Constants.USER_ID);
        String session_id = Util.getString(VideoPlayActivity.this, Constants.SESSION_ID);
        String id = getIntent().getStringExtra("id");
        String id0 = getIntent().getStringExtra("id0");
        // An "id" extra takes precedence over "id0". If neither is set, no video is requested, but
        // the timer keeps ticking and reporting.
        if (!TextUtils.isEmpty(id)){
            getVideoUrl(id,user_id,session_id);
        }else if (!TextUtils.isEmpty(id0)){
            getVideoUrl0(id0,user_id,session_id);
        }

    }

    /**
     * Requests the play info through HomeHttpMethods, with the id as an option and the user and
     * session ids in a separate map. Unlike getVideoUrl, it checks the reply code for
     * NOT_LOGGED_IN; a failed reply with any other code shows nothing.
     */
    private void getVideoUrl0(String id0,String user_id, String session_id) {
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("id",id0);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);
        Subscriber<VideoResponse> subscriber = new Subscriber<VideoResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showDialog(VideoPlayActivity.this,"loading......");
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
            public void onNext(VideoResponse videoUrl) {

                // The login redirect is posted from a new thread to mHandler, whose Looper is the
                // main one, so the activity switch runs on the main thread. The status check below
                // still runs whether or not this branch was taken.
                if ("NOT_LOGGED_IN".equals(videoUrl.getCode())){
                    Toast.makeText(VideoPlayActivity.this, videoUrl.getMessage(), Toast.LENGTH_SHORT).show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();

                }

                if ("200".equals(videoUrl.getStatus())){
                    // Only the first entry of the play info list is used.
                    String url = videoUrl.getData().getPlayInfoList().get(0).getPlayURL();
                    initPlayer(url);
                }
            }
        };
        HomeHttpMethods.getInstance().getVideoUrl(subscriber,options,sessionMap);

    }
    /**
     * Same request made through HttpMethods. Any status other than "200" shows the server message
     * as a toast and does not redirect to login.
     */
    private void getVideoUrl(String id, String user_id, String session_id) {

        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("id",id);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);
        Subscriber<VideoResponse> subscriber = new Subscriber<VideoResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showDialog(VideoPlayActivity.this,"loading......");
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
            public void onNext(VideoResponse videoUrl) {

                if ("200".equals(videoUrl.getStatus())){
                    String url = videoUrl.getData().getPlayInfoList().get(0).getPlayURL();
                    initPlayer(url);
                }else{
                    Toast.makeText(VideoPlayActivity.this, videoUrl.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        HttpMethods.getInstance().getVideoUrl(subscriber,options,sessionMap);
    }

    /**
     * Looks up the player view only here and binds this activity as the network listener. It
     * attaches empty prepare, complete, info and error callbacks, titles the video from the
     * "title" extra and starts playback of the given URL.
     */
    private void initPlayer(String url) {
        if (Util.showLog()){
            Log.d("fan",url);
        }
        player = (SuperPlayer) findViewById(R.id.view_super_player);
        player.setLive(false);
        player.setNetChangeListener(true)//设置监听手机网络状态
                .setOnNetChangeListener(this)//实现网络变化回调
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                    }
                })
                .onComplete(new Runnable() {
                    @Override
                    public void run() {

                    }
                })//视频播放完成回调
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {

                    }
                })//控制台信息回调
                .onError(new SuperPlayer.OnErrorListener() {
                    @Override
                    public void onError(int what, int extra) {

                    }
                })//播放失败回调
                .setTitle(getIntent().getStringExtra("title"))//设置视频标题
                .play(url);
        //设置全屏播放
        player.setScaleType("fitXY");
    }

    @Override
    protected void findViewById() {

    }

    /**
     * The four network callbacks below only show a toast naming the new connection state.
     */
    @Override
    public void onWifi() {
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
        if (timer != null) {
            // Cancelling the timer stops further ticks, and with them further time reports, once
            // the screen is destroyed.
            timer.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it handled back itself, the activity stays open. Otherwise
        // normal back applies, including when no video was ever loaded.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }
    //play timeLong
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            back_time_count = msg.what;

            // Only positive multiples of ten trigger a report. With ticks 0 to 10, time 10 is sent
            // and time_count is reset, so the next tick posts 0, which is skipped, and counting
            // resumes from 1.
            if (back_time_count>0){
                if (back_time_count%10 == 0){

                    sendTimeLong(back_time_count);
                    if (time_count != 0){
                        time_count = 0;
                    }

                }
            }
        }
    };

    /**
     * Runs on the main thread; super.handleMessage is called after the switch for every code, not
     * only NULL_ALL.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case NULL_ALL:
                    //关闭所有Activity并跳转到登录页
                    ActivityController.finishAll1();
                    startActivity(new Intent(VideoPlayActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reports the given seconds as "time" for the stored user id. The reply and any error are
     * ignored, so a failed report is neither retried nor added to the next one.
     */
    private void sendTimeLong(int back_time_count) {
        String user_id = Util.getString(this, Constants.USER_ID);
        Map<String,String> options = new HashMap<>();
        Map<String,String> sessionMap = new HashMap<>();
        options.put("userId",user_id);
        options.put("time",back_time_count+"");
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",Util.getString(this, Constants.SESSION_ID));
        Subscriber<TimeLongBean> subscriber = new Subscriber<TimeLongBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TimeLongBean commitPaperBean) {

            }
        };
        HomeHttpMethods.getInstance().sendTimeLong(subscriber,options,sessionMap);
    }
}
