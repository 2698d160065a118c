/*
 * Shows one article's text and its praise state, and lets the user toggle praise or open the
 * comment list. getData starts two requests for the article id from the intent: getPraise sets
 * isZan and the praise icon, and initHomeArticleData fills the count, time and body. The body's
 * image links get a resize suffix based on the stored screen width and are rendered as HTML by
 * URLImageParser. A tap on the praise area flips isZan, status, the count and the icon on screen
 * first, then praise sends the new status.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.GetPraiseResponse;
import com.landevel.youqu.bean.common.PraiseResponse;
import com.landevel.youqu.bean.home.HomeHotArticleBean;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.URLImageParser;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 热门文章
 */

public class HomeHotArticleActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title, tv_time, tv_rich_text, tv_praise;
    private RelativeLayout rl_praise;
    /**
     * Both start as null and initHomeArticleData sets them to empty strings before its request. If
     * no "200" reply arrives, onCompleted renders an empty body rather than null.
     */
    private String content = null;
    private String img = null;
    /**
     * screenWidth is read from stored preferences in getData; praiseCount is the count on screen,
     * changed locally on each praise tap.
     */
    private int screenWidth, praiseCount;
    private ImageView iv_praise;
    /**
     * True when the server reports status "1" for this user and article; the praise icon follows
     * it.
     */
    private boolean isZan;
    private String status;   //赞的状态

    /**
     * 初始化Activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_article);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.you_qu_blue));
    }

    /**
     * 点赞的OnClickListener
     */
    @Override
    protected void setOnClickListener() {
        rl_praise.setOnClickListener(this);
    }

    /**
     * 设置View
     */
    @Override
    protected void setData() {
        // The title comes from the "tv_title" extra. The collection area is made visible and shows
        // the "visitTotal" extra beside a view-count icon.
        tv_title.setText(getIntent().getStringExtra("tv_title"));
        findViewById(R.id.rl_collection).setVisibility(View.VISIBLE);
        findViewById(R.id.v_line2).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_collection)).setImageResource(R.mipmap.ic_skim_count);
        ((TextView) findViewById(R.id.tv_collection)).setText(getIntent().getStringExtra("visitTotal"));
    }

    /**
     * 获取点赞信息和文章内容信息
     */
    @Override
    protected void getData() {
        // Width used for the image resize suffix in initHomeArticleData.
        screenWidth = Util.getInt(HomeHotArticleActivity.this, Constants.SCREEN_WIDTH);
        String companyArticleId = getIntent().getStringExtra("companyArticleId");
        Log.d("fan", "文章id：" + companyArticleId);
        String user_id = Util.getString(HomeHotArticleActivity.this, Constants.USER_ID);
        // The two requests are started one after the other, and neither waits for the other.
        getPraise(companyArticleId, user_id);
        initHomeArticleData(companyArticleId, user_id);
    }

    /**
     * 获取点赞信息
     *
     * @param companyArticleId
     * @param user_id
     */
    private void getPraise(String companyArticleId, String user_id) {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("companyArticleId", companyArticleId);
        options.put("userId", user_id);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(HomeHotArticleActivity.this, Constants.SESSION_ID));
        Subscriber<GetPraiseResponse> subscriber = new Subscriber<GetPraiseResponse>() {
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
            public void onNext(GetPraiseResponse getPraiseResponse) {
                if ("200".equals(getPraiseResponse.getStatus())) {
                    status = getPraiseResponse.getData().getStatus();
                    // Example: status "1" gives isZan true and the filled icon ic_praise1; any
                    // other value gives ic_praise.
                    isZan = "1".equals(status);
                    iv_praise.setImageResource(isZan ? R.mipmap.ic_praise1 : R.mipmap.ic_praise);
                }
            }
        };
        HomeHttpMethods.getInstance().getPraise(subscriber, options, sessionMap);
    }

    /**
     * 获取热门文章数据
     *
     * @param companyArticleId
     * @param user_id
     */
    private void initHomeArticleData(String companyArticleId, String user_id) {
        content = new String();
        img = new String();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("companyArticleId", companyArticleId);
        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(HomeHotArticleActivity.this, Constants.SESSION_ID));
        Subscriber<HomeHotArticleBean> subscriber = new Subscriber<HomeHotArticleBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                Log.d("fan", "onCompleted");
                URLImageParser imageGetter = new URLImageParser(HomeHotArticleActivity.this, tv_rich_text);
                // img holds the body with resized image links. URLImageParser fetches each image
                // for tv_rich_text; the text and the praise area are only made visible after this.
                tv_rich_text.setText(Html.fromHtml(img.toString(), imageGetter, null));
                // Sleeps 400 ms on the thread that delivers onCompleted before the views are made
                // visible.
                SystemClock.sleep(400);
                tv_rich_text.setVisibility(View.VISIBLE);
                rl_praise.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan", "e:" + e);
            }

            @Override
            public void onNext(HomeHotArticleBean response) {
                // Not logged in gives only a toast here; the body below is read only for status
                // "200".
                if ("NOT_LOGGED_IN".equals(response.getCode())) {
                    Toast.makeText(HomeHotArticleActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if ("200".equals(response.getStatus())) {
                    praiseCount = response.getData().getPraiseCount();
                    tv_praise.setText(praiseCount + "");
                    content = response.getData().getContent();
                    String releaseTime = response.getData().getReleaseTime();
                    tv_time.setText(Util.FormatTime(releaseTime));
                    // Example: a stored width of 1080 becomes 1072, so "a.jpg" is rewritten as
                    // "a.jpg?x-oss-process=image/resize,w_1072".
                    screenWidth = screenWidth - 8;
                    // replaceAll takes a regular expression, so the dot in ".jpg" matches any one
                    // character.
                    img = content.replaceAll(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                }
            }
        };
        HomeHttpMethods.getInstance().getHomeHotArticle(subscriber, options, sessionMap);
    }

    /**
     * findViewById
     */
    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText(getIntent().getStringExtra("title"));
        tv_rich_text = (TextView) findViewById(R.id.tv_rich_text);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_used_time);
        rl_praise = (RelativeLayout) findViewById(R.id.rl_praise);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
    }

    /**
     * @param view 点赞、评论的点击方法
     */
    @Override
    public void onClick(View view) {
        // The article id is read again from the intent on each click, for both the comment screen
        // and the praise request.
        String companyArticleId = getIntent().getStringExtra("companyArticleId");
        switch (view.getId()) {
            case R.id.rl_comment:
                Intent intent = new Intent(HomeHotArticleActivity.this, HomeHotArticleCommentListActivity.class);
                intent.putExtra("companyArticleId", companyArticleId);
                startActivity(intent);
                break;
            case R.id.rl_praise:
                // status is the new state to send, worked out from isZan before it flips. Example:
                // isZan false and count 5 give status "1", count 6, icon ic_praise1 and isZan
                // true.
                status = isZan ? "0" : "1";
                if (isZan) {
                    praiseCount--;
                } else {
                    praiseCount++;
                }
                tv_praise.setText(praiseCount + "");
                tv_praise.setMovementMethod(LinkMovementMethod.getInstance());
                iv_praise.setImageResource(isZan ? R.mipmap.ic_praise : R.mipmap.ic_praise1);
                isZan = !isZan;
                // The count and icon are already updated on screen; the request below does not
                // read its response.
                praise(companyArticleId);
                break;
            default:
                break;
        }
    }

    /**
     * 点赞
     *
     * @param companyArticleId 文章id
     */
    private void praise(String companyArticleId) {
        // The user id here comes from Constants.ID, while getPraise and initHomeArticleData use
        // Constants.USER_ID.
        String id = Util.getString(HomeHotArticleActivity.this, Constants.ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("companyArticleId", companyArticleId);
        options.put("userId", id);
        // The status field set by onClick, "1" to praise and "0" to remove it.
        options.put("status", status);
        sessionMap.put("user_id", id);
        sessionMap.put("session_id", Util.getString(HomeHotArticleActivity.this, Constants.SESSION_ID));
        Subscriber<PraiseResponse> subscriber = new Subscriber<PraiseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PraiseResponse praiseResponse) {

            }
        };
        HomeHttpMethods.getInstance().praise(subscriber, options, sessionMap);
    }
}
