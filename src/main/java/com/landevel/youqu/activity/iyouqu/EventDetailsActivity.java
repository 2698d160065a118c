/*
 * Shows the details of one event: getData fetches it by the "id" string extra and the subscriber
 * fills the text views, an HTML description and a header image. The view fields are assigned in
 * findViewById and used by setOnClickListener and by the response callback, so findViewById must
 * run before either. The request passes the event id in one map and the stored user and session
 * ids in another to HttpMethods. Tapping registration opens EventRegistrationActivity with the
 * same id; share and collect taps only show toasts.
 */
package com.landevel.youqu.activity.iyouqu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.ActivityDetailResponse;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.URLImageParser;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 描述: 活动详情页面
 */
public class EventDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_collection, tv_skim, tv_registration, tv_wait_examine, tv_examining, tv_examined,
            tv_activity_info, tv_charge_person, tv_charge_phone, tv_position, tv_start_time, tv_end_time;
    private SimpleDraweeView icon;
    private RelativeLayout rl_share, rl_collect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        tv_registration.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void getData() {
        getActivityDetail();
    }

    private void getActivityDetail() {
        // options carries the event id; requestParams carries the login user_id and session_id
        // read back through Util.getString.
        Map<String, String> options = new HashMap<String, String>();
        Map<String, String> requestParams = new HashMap<String, String>();
        options.put("activityId", getIntent().getStringExtra("id"));
        Log.d("fan", getIntent().getStringExtra("id"));
        requestParams.put("user_id", Util.getString(this, Constants.USER_ID));
        requestParams.put("session_id", Util.getString(this, Constants.SESSION_ID));
        Subscriber<ActivityDetailResponse> subscriber = new Subscriber<ActivityDetailResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ActivityDetailResponse activityDetailResponse) {
                // The constant-first equals does not throw on a null status; any status other than
                // "200" leaves the screen unchanged.
                if ("200".equals(activityDetailResponse.getStatus())) {
                    ActivityDetailResponse.DataBean data = activityDetailResponse.getData();
                    tv_title.setText(data.getActivityName());
                    tv_skim.setText("浏览 " + data.getNumBrowse());
                    tv_collection.setText("收藏 " + data.getNumHouse());
                    tv_charge_person.setText("负责人: " + data.getChargePerson());
                    tv_charge_phone.setText("负责人: " + data.getChargePhone());
                    tv_position.setText("地点: " + data.getAddress());
                    tv_start_time.setText("报名开始时间: " + data.getEnrollStartTime());
                    tv_end_time.setText("报名结束时间: " + data.getEnrollEndTime());
                    URLImageParser p = new URLImageParser(EventDetailsActivity.this, tv_activity_info);
                    // URLImageParser is the ImageGetter for img tags in the description and is
                    // given tv_activity_info; with no TagHandler, tags Html does not know are
                    // skipped.
                    Spanned htmlSpan = Html.fromHtml(data.getActivityInfo(), p, null);
                    // TextUtils.concat keeps the spans, so HTML styling and images are shown.
                    tv_activity_info.setText(TextUtils.concat("活动说明: ", htmlSpan));
                    // Builds the image URL from a fixed file host plus the photo path, then
                    // appends a resize-to-screen-width query after ".jpg": with photoUrl "a/b.jpg"
                    // and a 1080 pixel wide screen it ends in
                    // "a/b.jpg?x-oss-process=image/resize,w_1080". Paths without ".jpg" stay
                    // unchanged, and every ".jpg" in the string gets the suffix.
                    final String url = ("http://file.youquhd.com/" + data.getPhotoUrl())
                            .replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + Util.getScreenWidth(EventDetailsActivity.this));
                    icon.setVisibility(View.VISIBLE);
                    // Glide downloads the image as a Bitmap only to learn its size; fitCenter
                    // applies to that decoded bitmap, not to icon.
                    Glide.with(EventDetailsActivity.this).load(url).asBitmap().fitCenter().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The max height and width cap icon at the bitmap's pixel size before
                            // the SimpleDraweeView loads the same URL itself through setImageURI.
                            icon.setMaxHeight(bitmap.getHeight());
                            icon.setMaxWidth(bitmap.getWidth());
                            Log.d("fan", url);
                            icon.setImageURI(url);
                        }
                    });
                    // Runs right after the Glide request is started, not after it finishes, so it
                    // receives icon and the URL before the image is shown.
                    Util.showBigImage(EventDetailsActivity.this, icon, Uri.parse(url));
                }
            }
        };
        // Starts the request; the subscriber above receives the parsed ActivityDetailResponse.
        HttpMethods.getInstance().getActivityDetail(subscriber, options, requestParams);
    }

    @Override
    protected void findViewById() {
        TextView mTitle = (TextView) findViewById(R.id.mTitle);
        mTitle.setText("活动详情");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_registration = (TextView) findViewById(R.id.tv_registration);
        // rl_share is bound to the rl_collection id, which is why onClick matches
        // R.id.rl_collection for the share toast.
        rl_share = (RelativeLayout) findViewById(R.id.rl_collection);
        rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        tv_skim = (TextView) findViewById(R.id.tv_skim);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        tv_wait_examine = (TextView) findViewById(R.id.tv_wait_examine);
        tv_examining = (TextView) findViewById(R.id.tv_examining);
        tv_examined = (TextView) findViewById(R.id.tv_examined);
        icon = (SimpleDraweeView) findViewById(R.id.icon);
        tv_activity_info = (TextView) findViewById(R.id.tv_activity_info);
        tv_charge_person = (TextView) findViewById(R.id.tv_charge_person);
        tv_charge_phone = (TextView) findViewById(R.id.tv_charge_phone);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_registration:
                Intent intent = new Intent(this, EventRegistrationActivity.class);
                // The id is forwarded under the key "activityId", which is the key
                // EventRegistrationActivity reads, not "id".
                intent.putExtra("activityId", getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.rl_collection:
                Toast.makeText(EventDetailsActivity.this, "分享活动", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_collect:
                Toast.makeText(EventDetailsActivity.this, "收藏活动", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
