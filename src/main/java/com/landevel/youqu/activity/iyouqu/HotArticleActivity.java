/*
 * Shows one hot article, using the article id and title from the launching intent. It sends two
 * separate requests: one for the article body and one for the user's praise and collection state.
 * The body is rendered as HTML, with image URLs rewritten to ask for copies sized to the screen
 * width. The praise and collection buttons change icons and counts on screen first, then send the
 * change to the server. Server failures are ignored or only logged. The fields isZan, status,
 * collectionDate and praiseCount hold the local state shared between the network callbacks and the
 * click handler.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.common.GetPraiseResponse;
import com.landevel.youqu.bean.common.PraiseResponse;
import com.landevel.youqu.bean.iyouqu.HotArticleBean;
import com.landevel.youqu.dialog.ChooseShareDialog;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.ActivityController;
import com.landevel.youqu.utils.URLImageParser;
import com.landevel.youqu.utils.Util;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class HotArticleActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_rich_text;
    private TextView tv_title;
    private TextView tv_time;
    /**
     * Raw article HTML from the server; reset to an empty string each time initArticleData starts.
     */
    private String content=null;
    private String articleId;
    /**
     * Count shown in tv_praise; set from the article reply and moved by one on each praise click.
     */
    private int praiseCount;
    private TextView tv_praise;
    private TextView tv_comment;
    /**
     * The HTML actually rendered: content with its image URLs rewritten. It starts empty, so
     * onCompleted renders an empty body unless a 200 reply filled it.
     */
    private String img=null;
    /**
     * True when the current user has praised the article; set in getPraise from status and flipped
     * on each praise click.
     */
    private boolean isZan;
    private String title;
    private String picPath;
    /**
     * Whether the article is in the user's collection; flipped before clickCollection runs, so
     * that method's toast reports the new state.
     */
    private boolean collectionDate;
    /**
     * Praise status sent by praise(): "1" to praise and "0" to withdraw, computed in onClick from
     * isZan before isZan flips.
     */
    private String status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_article);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    /**
     * Message code for the redirect to login; only its match with the case in mHandler matters.
     */
    private static final int NULL_ALL=10000;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. The
     * message posted from the worker thread in getPraise is therefore handled on that thread, not
     * on the worker.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NULL_ALL:
                    ActivityController.finishAll1();
                    startActivity(new Intent(HotArticleActivity.this, LoginActivity.class));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void setOnClickListener() {
        // rl_praise and tv_praise are assigned in findViewById(), so that callback must run before
        // this one or these lines throw NullPointerException. The comment row's listener is set in
        // findViewById() instead.
        rl_praise.setOnClickListener(this);
        tv_praise.setOnClickListener(this);
        findViewById(R.id.rl_collection).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // title is read from the intent in getData, so getData must have run first or the title
        // view shows empty text.
        tv_title.setText(title);

    }

    private int screenWidth;

    @Override
    protected void getData() {
        // Pixel width that initArticleData uses to size the article images.
        screenWidth = Util.getScreenWidth(this);

        user_id = Util.getString(this, Constants.USER_ID);
        session_id = Util.getString(this, Constants.SESSION_ID);
        articleId = getIntent().getStringExtra("articleId");
        title = getIntent().getStringExtra("title");

        // Both requests start here independently; nothing orders their replies.
        getPraise();

        initArticleData();

    }

    private String user_id;
    private String session_id;
    private void getPraise() {

        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("articleId",articleId);
        options.put("userId",user_id);

        sessionMap.put("user_id",this.user_id);
        sessionMap.put("session_id",this.session_id);

        Subscriber<GetPraiseResponse>subscriber=new Subscriber<GetPraiseResponse>(){

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // The praise row is made visible only on completion; onError is empty, so after a
                // failed request the row keeps its layout visibility.
                rl_praise.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GetPraiseResponse getPraiseResponse) {
                // On a not-logged-in reply, show the server message and post NULL_ALL from a new
                // thread. Execution still continues into the data reads below.
                if ("NOT_LOGGED_IN".equals(getPraiseResponse.getCode())) {
                    Toast.makeText(HotArticleActivity.this, getPraiseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    // 用一个线程发送跳转登录页的消息
                    new Thread(new Runnable() {
                        public void run() {
                            HotArticleActivity.this.mHandler.sendEmptyMessage(NULL_ALL);
                        }
                    }).start();
                }

                status = getPraiseResponse.getData().getStatus();
                collectionDate = getPraiseResponse.getData().isCollectionDate();
                Log.d("fan","自己的点赞状态："+status);
                // Only status "1" counts as praised; any other value, including null, leaves isZan
                // false.
                isZan ="1".equals(status)?true:false;
                iv_praise.setImageResource(isZan?R.mipmap.ic_praise1:R.mipmap.ic_praise);
                iv_collection.setImageResource(collectionDate?R.mipmap.ic_collection1:R.mipmap.ic_collection);
            }
        };
        HttpMethods.getInstance().getPraise(subscriber, options,sessionMap);
    }

    private void initArticleData() {
        // Fresh empty strings, so onCompleted shows an empty body when no successful reply
        // replaced them.
        content = new String();
        img = new String();
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("articleId",articleId);

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);

        Subscriber<HotArticleBean>subscriber=new Subscriber<HotArticleBean>(){
            @Override
            public void onCompleted() {
                Log.d("fan","onCompleted");

                // The parser loads the img tags found by Html.fromHtml into tv_rich_text.
                URLImageParser p = new URLImageParser(HotArticleActivity.this, tv_rich_text);

                tv_rich_text.setText(Html.fromHtml(img.toString(), p,null));

                // Pauses 400 ms on whichever thread delivers onCompleted before making the text
                // view visible.
                SystemClock.sleep(400);
                tv_rich_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HotArticleBean hotArticleBean) {
                Log.d("fan","hotArticleBean:"+hotArticleBean);
                // Only status "200" updates the count, time and body; any other reply leaves img
                // empty.
                if ("200".equals(hotArticleBean.getStatus())){
                    HotArticleBean.DataBean data = hotArticleBean.getData();
                    praiseCount = data.getPraiseCount();//  点赞数
                    tv_praise.setText(praiseCount + "");

                    content = data.getContent();
                    picPath=data.getPicPath();
                    Log.d("fan",content);
                    Log.d("fan","screenWidth:"+screenWidth);
                    // Leaves an 8 pixel margin, e.g. a width of 1080 becomes 1072.
                    screenWidth=screenWidth-8;

                    // Appends a resize query after each ".jpg"; with width 1072, "a.jpg" becomes
                    // "a.jpg?x-oss-process=image/resize,w_1072".
                    img = content.replaceAll(".jpg", ".jpg?x-oss-process=image/resize,w_"+screenWidth);

                    Log.d("fan",img);
                    String time = data.getReleaseTime();
                    tv_time.setText(Util.FormatTime(time));

                }


            }
        };
        HttpMethods.getInstance().getHotArticle(subscriber, options,sessionMap);
    }

    private TextView tv_share;
    private ImageView iv_collection;
    private RelativeLayout rl_praise;
    private ImageView iv_praise;

    @Override
    protected void findViewById() {
        ((TextView) findViewById(R.id.mTitle)).setText("热文视角");
        tv_rich_text = (TextView) findViewById(R.id.tv_rich_text);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_used_time);
        rl_praise = (RelativeLayout)findViewById(R.id.rl_praise);//点赞

        // The comment row's listener is set here rather than in setOnClickListener.
        findViewById(R.id.rl_comment).setOnClickListener(this);

        tv_praise = (TextView) findViewById(R.id.tv_praise);
        iv_praise=(ImageView)findViewById(R.id.iv_praise);
        iv_collection=(ImageView)findViewById(R.id.iv_collection);

        tv_comment=(TextView)findViewById(R.id.tv_comment);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_collection:
                // Shows the opposite icon and flips the flag before the request. onError in
                // clickCollection is empty, so both stay toggled whatever the server replies.
                iv_collection.setImageResource(collectionDate?R.mipmap.ic_collection:R.mipmap.ic_collection1);
                collectionDate = !collectionDate;
                clickCollection();
                break;

            case R.id.rl_comment:
                 startActivity(new Intent(this,HotArticleCommentListActivity.class).putExtra("articleId",articleId));
                break;

            case R.id.rl_praise:
                // Example: with isZan true and a count of 5, status becomes "0", the count shows
                // 4, the plain icon returns, and isZan becomes false before praise() sends "0".
                status = isZan ? "0" : "1";
                if (isZan) {
                    praiseCount--;
                } else {
                    praiseCount++;
                }
                tv_praise.setText(praiseCount + "");
                tv_praise.setMovementMethod(LinkMovementMethod.getInstance());
                iv_praise.setImageResource(isZan?R.mipmap.ic_praise:R.mipmap.ic_praise1);
                isZan = !isZan;
                 praise();
                break;
        }
    }

    private void clickCollection() {
        // Ids are read again from storage here rather than taken from the fields.
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("userId",user_id);
        options.put("dataName",title);
        options.put("dataId",articleId);
        options.put("dataType","0");
        // picPath is null until a successful article reply sets it.
        options.put("photo",picPath);

        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);

        Subscriber<BaseResponse>subscriber=new Subscriber<BaseResponse>(){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // collectionDate has already been flipped by onClick, so true means the article
                // was just collected and false means it was removed.
                if ("200".equals(baseResponse.getStatus())){
                    if (collectionDate){
                        Toast.makeText(HotArticleActivity.this,"收藏成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(HotArticleActivity.this,"取消收藏",Toast.LENGTH_SHORT).show();

                    }


                }
            }
        };
        HttpMethods.getInstance().postCollection(subscriber, options,sessionMap);

    }

    /**
     * Sends the status chosen in onClick. Success and failure are only logged, so the count and
     * icon on screen keep the toggled value either way.
     */
    private void praise() {

        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        Map<String,String> options=new HashMap<>();
        Map<String,String> sessionMap=new HashMap<>();
        options.put("articleId",articleId);
        options.put("userId",user_id);
        options.put("status",status);

        sessionMap.put("session_id",session_id);
        sessionMap.put("user_id",user_id);

        Subscriber<PraiseResponse>subscriber=new Subscriber<PraiseResponse>(){
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("fan","e:"+e);
            }

            @Override
            public void onNext(PraiseResponse praiseResponse) {
                Log.d("fan","praiseResponse:"+praiseResponse);
                if ("200".equals(praiseResponse.getStatus())) {
                    Log.d("fan", praiseResponse.toString());
                }
            }
        };
        HttpMethods.getInstance().praise(subscriber, options,sessionMap);
    }

    /**
     * Builds the share dialog with five empty callbacks, so picking any target does nothing beyond
     * the dialog's own handling.
     */
    private void showDialog() {

        ChooseShareDialog ShareDialog = new ChooseShareDialog(this,new ChooseShareDialog.ButtonListener() {

            // 朋友圈
            @Override
            public void weChatCircle() {
           }

            // 微信
            @Override
            public void weChat() {

            }

            // QQ空间
            @Override
            public void qqSpace() {
            }

            // qq
            @Override
            public void qq() {
            }

            // 微博
            @Override
            public void microBlog() {
            }

        });
        // Window features must be requested before the dialog creates its content, hence before
        // show().
        ShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ShareDialog.show();
    }
}
