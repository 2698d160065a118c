/*
 * Drives a home screen fragment. On view creation it fetches a push payload and a banner article
 * list over the network, then fills the header, level-progress card, message card, chat group list
 * and auto-scrolling banner from the responses. While the fragment is resumed, a location client
 * writes the device's latitude and longitude into fields that the QR scan and the scan-result
 * check-in request fall back on. Tapping the top-right icon posts a sign-in and lays out a monthly
 * sign-in dialog whose positions are scaled to the screen. A returned scan result posts a
 * check-in, and its status code picks the outcome dialog. A message-received event from the chat
 * event bus refreshes the group list's unread counts; the bus is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.landevel.youqu.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landevel.youqu.R;
import com.landevel.youqu.activity.home.CheckPassCategoriesListActivity;
import com.landevel.youqu.activity.home.HomeChapterActivity;
import com.landevel.youqu.activity.home.HomeCheckPassPositionActivity;
import com.landevel.youqu.activity.home.HomeHotArticleActivity;
import com.landevel.youqu.activity.home.HomeKnowledgeParkActivity;
import com.landevel.youqu.activity.home.InformationDynamicsActivity;
import com.landevel.youqu.activity.home.LeftTopPushListActivity;
import com.landevel.youqu.activity.home.NewWrongSubjectCategoriesActivity;
import com.landevel.youqu.activity.home.RingCompetitionActivity;
import com.landevel.youqu.activity.home.SelfStudyPracticeActivity;
import com.landevel.youqu.activity.home.TalentShowdownActivity;
import com.landevel.youqu.activity.home.WorkerSearchActivity;
import com.landevel.youqu.adapter.home.HomeSelfPracticeDialogAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.BaseResponse;
import com.landevel.youqu.bean.home.HomePushBean;
import com.landevel.youqu.bean.home.InformationListBean;
import com.landevel.youqu.bean.home.SignResponse1;
import com.landevel.youqu.dialog.BaseDialog;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickPositionListener;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.rychat.adapter.RYChatRoomAdapter;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.viewpager.AutoScrollViewPager;
import com.landevel.youqu.zxing.activity.CaptureActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class VipHomeFragment extends BaseFragment implements View.OnClickListener{

    private AutoScrollViewPager mViewPager;
    /**
     * Banner articles. The list is created in setViews just before getBanner. Each successful
     * banner response appends its items here and then rebuilds the pager from this list.
     */
    private List<InformationListBean.DataBean.ListBean> list;
    private TextView tv_pk_num;
    private ListView lv_home;
    private TextView mTitle;
    private RYChatRoomAdapter ryChatRoomAdapter;
    /**
     * Becomes true after the listener's first non-null callback and is never reset in this class,
     * so only the first reading of the fragment's whole lifetime is dropped.
     */
    private boolean flag;
    private ImageView iv_qr;
    private LocationClient mLocClient;
    private MyLocationListener myLocationListener = new MyLocationListener();
    /**
     * Last accepted coordinates, 0 until the listener stores a reading. The QR intent and
     * getExamPermission fall back on them.
     */
    private double longitude = 0;
    private double latitude = 0;
    private ImageView iv_right;
    private ImageView iv_red_dot;
    /**
     * Payload of the last push response with status 200. It is null until that response arrives,
     * which syncUnreadCount checks before using it.
     */
    private HomePushBean.DataBean data;
    /**
     * Sign-in and unread-dot flags, copied from the push payload in onNext and applied to the
     * icons in onCompleted. They stay false until a 200 response has arrived.
     */
    private boolean sign;
    private boolean point;

    private Location location;
    private LocationManager locationManager;
    private String provider;

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static VipHomeFragment newInstance() {

        Bundle args = new Bundle();

        VipHomeFragment fragment = new VipHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        io.rong.eventbus.EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_vip1, container, false);

        // setViews also starts both network requests, so every new view issues a fresh push fetch
        // and banner fetch.
        setViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. The permission prompt is repeated, and getPermission1 starts a new
        // location client that onPause stops again.
        getPermission0();
        getPermission1();
    }

    private void getPermission0() {
        // Runtime permission requests exist only from API 23; on older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT>=23) {
            RxPermissions.getInstance(getActivity()).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            // RxPermissions reports one combined result, which is false if any
                            // listed permission was refused; only then is the toast shown.
                            if (!granted) {
                                Toast.makeText(getActivity(), "请同意软件的权限，才能正常使用该软件", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    private void getPermission1() {
        // A new client is built on each call and kept in mLocClient. onPause and onDestroy use it
        // to unregister the listener and stop updates.
        mLocClient = new LocationClient(getActivity());
        // 注册监听的回调函数
        mLocClient.registerLocationListener(myLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        // With bd09ll the listener receives coordinates in that system, and those values are the
        // ones sent with check-in requests.
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);//1秒查询一次
        mLocClient.setLocOption(option);
        //启动定位
        mLocClient.start();

    }

    private void getPermission() {
    }

    private void setViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        // The title shows the stored company name; an empty or missing value leaves the title
        // blank.
        String company_name = Util.getString(getActivity(), Constants.COMPANY_NAME);
        if (!TextUtils.isEmpty(company_name)) {
            mTitle.setText(company_name);
            // Names shorter than 11 characters get size 16 and longer ones 14, each passed through
            // Util.changeTextSize1. For example, a 10-character name gets 16 and an 11-character
            // name gets 14.
            if (company_name.length() < 11) {
                mTitle.setTextSize(Util.changeTextSize1(getActivity(), 16.0f));
            } else {
                mTitle.setTextSize(Util.changeTextSize1(getActivity(), 14.0f));
            }
        } else {
            mTitle.setText("");
        }
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        // Starts with the default sign icon. The push response's onCompleted later swaps in the
        // done icon when the payload says the user has signed.
        iv_right.setImageResource(R.mipmap.ic_sign_default);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);

        //扫描二维码
        iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
        iv_qr.setOnClickListener(this);

        mViewPager = (AutoScrollViewPager) view.findViewById(R.id.viewPager);
        tv_pk_num = (TextView) view.findViewById(R.id.tv_pk_num);

        view.findViewById(R.id.rl_check_pass).setOnClickListener(this);
        view.findViewById(R.id.rl_talent_showdown).setOnClickListener(this);
        view.findViewById(R.id.rl_ring).setOnClickListener(this);
        view.findViewById(R.id.rl_practice).setOnClickListener(this);
        view.findViewById(R.id.tv_knowledge_park).setOnClickListener(this);
        view.findViewById(R.id.tv_information_dynamics).setOnClickListener(this);
        view.findViewById(R.id.tv_worker_search).setOnClickListener(this);
        view.findViewById(R.id.tv_red_pag).setOnClickListener(this);
        view.findViewById(R.id.rl_message).setOnClickListener(this);
        iv_red_dot = (ImageView) view.findViewById(R.id.iv_red_dot);

        lv_home = (ListView) view.findViewById(R.id.lv_home);
        lv_home.setFocusable(false);

        LinearLayout ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        LinearLayout ll_all1 = (LinearLayout) view.findViewById(R.id.ll_all1);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_all.getLayoutParams();
        int screenWidth = Util.getScreenWidth(getActivity());
        // The card height is 29 percent of the screen width, using integer division; a
        // 1080-pixel-wide screen gives 1080*29/100 = 313.
        params.height = screenWidth * 29 / 100;
        ll_all.setLayoutParams(params);

        // The layouts are passed through to the asynchronous push request so that its callback can
        // bind the progress card, the message card and the chat list.
        setData(view, ll_all1, ll_all);

        // The list must exist before getBanner runs, because the banner callback appends into it.
        list = new ArrayList<>();

        getBanner();
    }

    private void setData(final View view, final LinearLayout ll_all1, final LinearLayout ll_all) {

        getPushData(view, ll_all1, ll_all);
    }

    private void getPushData(final View view, final LinearLayout ll_all1, final LinearLayout ll_all) {
        // The user and session ids come from stored preferences. As in every request in this
        // class, they are sent both as a request option and in the session map.
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<HomePushBean> subscriber = new Subscriber<HomePushBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                // onCompleted runs after onNext, so the icon and the dot reflect the flags just
                // copied. After an error onCompleted is not called, and both keep their previous
                // state.
                iv_right.setImageResource(sign ? R.mipmap.ic_sign_done : R.mipmap.ic_sign_default);
                iv_red_dot.setVisibility(point ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                BaseFragment.closeDialog();
            }

            @Override
            public void onNext(HomePushBean response) {
                String status = response.getStatus();
                // Any status other than 200 leaves data, the flags and the views untouched.
                if ("200".equals(status)) {
                    data = response.getData();
                        point = response.getData().isPoint();
                        sign = response.getData().isSign();

                    // setAdapter reads data directly, so it must run after data is assigned above.
                    setAdapter(view, ll_all1, ll_all);

                    //竞技场
                    int pkNum = response.getData().getPkNum();
                    // A zero count hides the badge; any other count is shown as text, so 3 shows
                    // "3".
                    if (pkNum != 0) {
                        tv_pk_num.setText(pkNum + "");
                        tv_pk_num.setVisibility(View.VISIBLE);
                    } else {
                        tv_pk_num.setVisibility(View.GONE);
                    }
                    // This local list of push items shadows the banner field list.
                    final List<HomePushBean.DataBean.ListBean> list = response.getData().getList();
                    // Only a non-empty push list opens the practice dialog.
                    if (list.size() != 0) {
                        showSelfPracticeDialog(getActivity(), list);
                    }
                }
            }
        };
        // The result arrives asynchronously; until then data is null and the cards keep their
        // layout defaults.
        HomeHttpMethods.getInstance().getPushData(subscriber, options, sessionMap);
    }

    private void showSelfPracticeDialog(final Context context, final List<HomePushBean.DataBean.ListBean> list) {
        // The dialog's views are bound inside its findViewById override, which builds the cancel
        // button and the practice list.
        final BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_self_practice) {

            @Override
            public void findViewById() {
                ListViewForScrollView lv_self_practice = (ListViewForScrollView) findViewById(R.id.lv_self_practice);
                TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);

                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_cancel_white);//获取资源图片
                int bitmapHeight = bitmap.getHeight();//获取图片高
                int bitmapWidth = bitmap.getWidth();//获取图片宽

                // The cancel view takes the decoded image's width and height, so its background
                // image is shown at that size rather than stretched to the view.
                ViewGroup.LayoutParams params = tv_cancel.getLayoutParams();
                params.width = bitmapWidth;
                params.height = bitmapHeight;
                tv_cancel.setLayoutParams(params);
                tv_cancel.setBackgroundResource(R.mipmap.ic_cancel_white);

                lv_self_practice.setFocusable(false);

                HomeSelfPracticeDialogAdapter baseAdapter = new HomeSelfPracticeDialogAdapter(context, list,new MyItemClickPositionListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Tapping a row opens the chapter screen with that item's library id, name
                        // and user total, then closes the dialog.
                        Intent intent = new Intent(getActivity(), HomeChapterActivity.class);
                        intent.putExtra("libraryId", list.get(position).getLibraryId());
                        intent.putExtra("library_name",list.get(position).getLibraryName());
                        intent.putExtra("user_count",list.get(position).getTotalUserNumber());
                        startActivity(intent);
                        dismiss();
                    }
                });
                lv_self_practice.setAdapter(baseAdapter);
            }
        };
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    private void setAdapter(final View view, final LinearLayout ll_all1, final LinearLayout ll_all) {

        // Reads data, so this method may only run after a successful push response.
        final HomePushBean.DataBean.LibraryLevelRecordingBean libraryLevelRecording = data.getLibraryLevelRecording();
        final String libraryId = libraryLevelRecording.getLibraryId();//题库ID

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_desc1 = (TextView) view.findViewById(R.id.tv_desc1);
        int num = libraryLevelRecording.getNum();
        String content = "";
        // Each isPass branch builds the same label, so the text reads the same whatever isPass
        // holds.
        if ("0".equals(libraryLevelRecording.getIsPass())) {//未闯关
            //已闯至第（当前关）关
            content = "已闯至第 " + num + " 关";
        } else if ("1".equals(libraryLevelRecording.getIsPass())) {//闯关完成
            content = "已闯至第 " + num + " 关";
        } else {
            //已闯至第（闯关中的最大关）关
            content = "已闯至第 " + num + " 关";
        }

        int color = getActivity().getResources().getColor(R.color.yellow);
        if (!TextUtils.isEmpty(libraryId)) {

            tv_name.setText(libraryLevelRecording.getLibraryName());
            // The label begins with four characters and a space, so the level number starts at
            // index 5. For num 12 the range 5 to 7 is coloured yellow, covering both digits.
            Util.setStringColor(content,color,5,5+((num+"").length()),tv_desc1);

        } else {
            tv_name.setText("");
            tv_desc1.setText("");
        }
        // An empty library id hides the progress card. Otherwise, tapping the card opens the
        // level-position screen for that library.
        if (!TextUtils.isEmpty(libraryId)) {

            view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), HomeCheckPassPositionActivity.class);
                    intent.putExtra("libraryId", libraryId);
                    getActivity().startActivity(intent);
                }
            });
            view.findViewById(R.id.ll_all).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.ll_all).setVisibility(View.GONE);
        }

        HomePushBean.DataBean.MessageBean message = data.getMessage();
        ((TextView) view.findViewById(R.id.tv_name1)).setText(message.getTitle());
        ((TextView) view.findViewById(R.id.tv_desc11)).setText(message.getText());
        // The type is captured once here, but the article branch reads data again at click time.
        final String type1 = message.getType();
        ll_all1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HOT_SPOT and any unlisted type do nothing on tap; the other four types each open
                // their own screen.
                if (!"HOT_SPOT".equals(type1)) {
                    if ("CM_ARTICLE".equals(type1)) {

                        Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);//热点
                        String contentId = data.getMessage().getPushDataId();
                        intent.putExtra("companyArticleId", contentId);
                        intent.putExtra("tv_title", data.getMessage().getTitle());
                        intent.putExtra("title", "查看详情");
                        getActivity().startActivity(intent);

                    } else if ("ARENA".equals(type1)) {

                        getActivity().startActivity(new Intent(getActivity(), RingCompetitionActivity.class));//竞技场

                    } else if ("QUESTIONNAIRE".equals(type1)) {

                        getActivity().startActivity(new Intent(getActivity(), WorkerSearchActivity.class));//问卷调查

                    } else if("PUSH_INFO".equals(type1)){

                        getActivity().startActivity(new Intent(getActivity(), LeftTopPushListActivity.class));//首页推送
                    }
                }
            }
        });

        View rl_all = view.findViewById(R.id.rl_all);
        View iv_top = view.findViewById(R.id.iv_top);
        ListViewForScrollView lv_rooms = (ListViewForScrollView) view.findViewById(R.id.lv_rooms);
        lv_rooms.setFocusable(false);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top.getLayoutParams();
        // The top image is the screen width minus 150 pixels wide, and its height keeps an 84:429
        // ratio. On a 1080-pixel screen the width is 930 and the height is 930*84/429 = 182.
        layoutParams.width = Util.getScreenWidth(getActivity()) - 150;
        layoutParams.height = layoutParams.width * 84 / 429;
        iv_top.setLayoutParams(layoutParams);

        data.getChatList();

        // Runs last because it sets ll_all's visibility again, overriding the choice made above
        // from the library id.
        ryChatList(view, rl_all, ll_all, ll_all1);
    }

    private void ryChatList(View view, View rl_all,LinearLayout ll_all,LinearLayout ll_all1) {
        ListViewForScrollView lv_ry_rooms = (ListViewForScrollView) view.findViewById(R.id.lv_ry_rooms);
        lv_ry_rooms.setFocusable(false);

        List<HomePushBean.DataBean.RongChatsBean> rongChatsList = data.getRongChats();
        // With at least one chat group, the group section replaces both cards. With none, both
        // cards are shown and the group section is hidden.
        if (rongChatsList.size() != 0) {

            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {

                @Override
                public void onSuccess(List<Conversation> conversationList) {
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            }, Conversation.ConversationType.GROUP);

            rl_all.setVisibility(View.VISIBLE);
            ll_all.setVisibility(View.GONE);
            ll_all1.setVisibility(View.GONE);
        } else {
            rl_all.setVisibility(View.GONE);
            ll_all.setVisibility(View.VISIBLE);
            ll_all1.setVisibility(View.VISIBLE);
        }

        // The adapter gets the same list object that syncUnreadCount later indexes by adapter
        // position.
        ryChatRoomAdapter = new RYChatRoomAdapter(getActivity(), rongChatsList);
        lv_ry_rooms.setAdapter(ryChatRoomAdapter);
    }

    /**
     * Called through the event bus registered in onCreate whenever a message-received event is
     * posted.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        syncUnreadCount();
    }

    /**
     * 同步所有群组未读数
     */
    private void syncUnreadCount() {

        // Runs only after getPushData has succeeded; before that data and ryChatRoomAdapter are
        // null and a received message is ignored here. The loop assumes the adapter count matches
        // rongChats in size.
        if (data == null || ryChatRoomAdapter == null) {
            return;
        }
        final List<HomePushBean.DataBean.RongChatsBean> rongChats = data.getRongChats();

        // Sends one unread-count request per group row, keyed by the group's tribe id. Each
        // success only asks the adapter to redraw; the returned count is not stored here.
        for (int i = 0; i < ryChatRoomAdapter.getCount(); i++) {
            final HomePushBean.DataBean.RongChatsBean rongChatsBean = rongChats.get(i);
            RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.GROUP, rongChatsBean.getTribeId(), new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    ryChatRoomAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    private void addConnectionListener() {
    }

    private void getBanner() {
        String user_id = Util.getString(getActivity(), Constants.USER_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", user_id);
        // Asks for the first page of four items, matching the four-page cap in the pager.
        options.put("pageNo", "1");
        options.put("pageSize", "4");

        sessionMap.put("user_id", user_id);
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<InformationListBean> subscriber = new Subscriber<InformationListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(InformationListBean response) {
                String status = response.getStatus();
                // Failures and non-200 statuses leave the banner without an adapter.
                if ("200".equals(status)) {
                    List<InformationListBean.DataBean.ListBean> list1 = response.getData().getList();
                    // Because items are appended rather than replaced, a second response for the
                    // same view would add to the entries already there.
                    list.addAll(list1);
                    initViewPager();
                }
            }
        };
        HomeHttpMethods.getInstance().getInformationList(subscriber, options, sessionMap);
    }

    private void initViewPager() {
        //为导航的viewpager设置adapter
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Caps the pager at four pages: six items give 4 pages, two items give 2.
                return list.size() < 4 ? list.size() : 4;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                // Each page is inflated fresh and added to the container. destroyItem removes that
                // same view, and isViewFromObject matches it by identity.
                View adView = LayoutInflater.from(getContext()).inflate(R.layout.item_banner, null);
                SimpleDraweeView icon = (SimpleDraweeView) adView.findViewById(R.id.icon);
                ImageView iv_default = (ImageView) adView.findViewById(R.id.iv_default);
                TextView tv_title = (TextView) adView.findViewById(R.id.tv_title);

                InformationListBean.DataBean.ListBean listBean = list.get(position);

                String imgPatch = list.get(position).getImgPatch();
                tv_title.setText(listBean.getTitle());
                icon.setImageURI(Uri.parse("http://images.example/" + imgPatch));
                // The same image path is loaded twice: into the drawee view, and via Glide into
                // the fallback image. The fallback shows the default picture if loading fails.
                Glide.with(getActivity()).load("http://images.example/" + imgPatch).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_default).into(iv_default);

                TextView tv_position = (TextView) adView.findViewById(R.id.tv_position);
                // The position label is hidden but still holds the page index as text.
                tv_position.setVisibility(View.GONE);
                tv_position.setText(position + "");

                container.addView(adView);

                return adView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setScrollFactgor(5.0);
        // With at most four pages, a limit of 4 on each side keeps every banner page alive instead
        // of recreating it.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.startAutoScroll(2500);
        mViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {

                // The clicked position indexes list directly, so the article opened is the one
                // shown on that page.
                String companyArticleId = list.get(position).getId();
                Intent intent = new Intent(getActivity(), HomeHotArticleActivity.class);//首页热点第一部分跳转
                intent.putExtra("companyArticleId", companyArticleId);
                intent.putExtra("title", "热点详情");
                intent.putExtra("tv_title", list.get(position).getTitle());
                intent.putExtra("visitTotal",list.get(position).getVisitTotal());
                startActivity(intent);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in this switch are ignored.
        switch (view.getId()) {
            // Both sign ids share the fast-click guard. A repeated tap shows a snackbar anchored
            // to iv_right instead of posting again.
            case R.id.iv_right:
                if (!Util.isFastClick()) {
                    sign1();
                } else {
                    Util.showSnackBar(getActivity(), iv_right, "不可连续点击");
                }
                break;
            case R.id.tv_right:
                if (!Util.isFastClick()) {
                    sign1();
                } else {
                    Util.showSnackBar(getActivity(), iv_right, "不可连续点击");
                }
                break;
            case R.id.iv_qr:

                // The scanner receives the last accepted coordinates, which stay 0 until the
                // location listener has stored a reading.
                if (!Util.lacksPermissions1(getActivity())) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    Toast.makeText(getActivity(), "扫描授权需获取摄像头权限", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_check_pass:
                startActivity(new Intent(getActivity(), CheckPassCategoriesListActivity.class));
                break;
            case R.id.rl_talent_showdown:
                // The arena count badge is hidden as soon as the card is tapped; the next push
                // response sets it again.
                tv_pk_num.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), TalentShowdownActivity.class));
                break;
            case R.id.rl_ring:
                startActivity(new Intent(getActivity(), RingCompetitionActivity.class));
                break;
            case R.id.rl_practice:
                startActivity(new Intent(getActivity(), SelfStudyPracticeActivity.class));
                break;
            case R.id.tv_knowledge_park:
                startActivity(new Intent(getActivity(), HomeKnowledgeParkActivity.class));
                break;
            case R.id.tv_information_dynamics:
                startActivity(new Intent(getActivity(), InformationDynamicsActivity.class));
                break;
            case R.id.tv_worker_search:
                startActivity(new Intent(getActivity(), WorkerSearchActivity.class));
                break;
            case R.id.tv_red_pag:
                startActivity(new Intent(getActivity(), NewWrongSubjectCategoriesActivity.class));
                break;
            case R.id.rl_message:
                startActivity(new Intent(getActivity(), LeftTopPushListActivity.class));
                break;
        }
    }

    private void sign1() {
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", Util.getString(getActivity(), Constants.USER_ID));

        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<SignResponse1> subscriber = new Subscriber<SignResponse1>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Only connection failures are reported; other errors show nothing.
                if (e instanceof ConnectException) {
                    Util.showSnackBar(getActivity(), iv_right, "网络连接异常");
                }

            }

            @Override
            public void onNext(SignResponse1 response) {
                String status = response.getStatus();
                if ("200".equals(status)) {
                    List<SignResponse1.DataBean> data = response.getData();
                    // On success the icon switches to the done image at once, and the returned day
                    // list is shown in the sign dialog.
                    iv_right.setImageResource(R.mipmap.ic_sign_done);
                    showSignDialog(data);
                } else {
                    Util.showSnackBar(getActivity(), iv_right, response.getMessage());
                }
            }
        };
        HomeHttpMethods.getInstance().sign1(subscriber, options, sessionMap);
    }

    private void showSignDialog(final List<SignResponse1.DataBean> data) {
        // The first entry supplies the month length, the signed flag and the running day count for
        // the whole dialog. The list must hold at least monthHasDays entries, because the loop
        // below reads one per day.
        final SignResponse1.DataBean dataBean = data.get(0);
        final int monthHasDays = dataBean.getMonthHasDays();
        // This local sign shadows the field of the same name and only controls the extra stamp
        // image.
        final boolean sign = dataBean.isSign();
        final int screenWidth = Util.getScreenWidth(getActivity());
        final int screenHeight = Util.getScreenHeight(getActivity());
        final BaseDialog baseDialog = new BaseDialog(getActivity(), R.layout.dialog_sign_new) {

            @Override
            public void findViewById() {
                TextView tv_confirm = (TextView) findViewById(R.id.tv_confirm);

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Margins scale reference values by screenWidth/720 and screenHeight/1280. On a
                // 1080x1920 screen the confirm button sits 100*1080/720 = 150 from the left and
                // 760*1920/1280 = 1140 from the top.
                int left_c = screenWidth * 100 / 720;
                int top_c = screenHeight * 760 / 1280;
                params1.setMargins(left_c, top_c, 0, 16);
                tv_confirm.setLayoutParams(params1);


                tv_confirm.setVisibility(View.VISIBLE);

                RelativeLayout rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);

                Util.getDensity(getActivity());

                TextView tv_sign_count = (TextView) findViewById(R.id.tv_sign_count);
                int dayNum = dataBean.getSignDayNum();
                String content = "累计签到" + dayNum + "天";
                int dayCount = monthHasDays;

                int color = getActivity().getResources().getColor(R.color.red_block);
                // The label starts with four characters, so the day count begins at index 4. A
                // count of 7 colours the range 4 to 5, and a count of 15 colours 4 to 6.
                Util.setStringColor(content, color, 4, 4 + ((dayNum + "").length()), tv_sign_count);
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Places one marker per day of the month, using row i of Constants.POSITION_SIGN,
                // so that table needs at least monthHasDays rows.
                for (int i = 0; i < dayCount; i++) {
                    final SignResponse1.DataBean dataBean1 = data.get(i);
                    View inflate = inflater.inflate(R.layout.item_sign_position, null);
                    ((TextView) inflate.findViewById(R.id.tv_day_number)).setText("第" + (i + 1) + "天");

                    TextView tv_youdou_count = (TextView) inflate.findViewById(R.id.tv_youdou_count);
                    tv_youdou_count.setText(dataBean1.getSignRewardNum() + "");
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_youdou_new);
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.ic_youdou_gray_new);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    // In a 31-day month the last marker puts its icon above the number; every
                    // other marker puts it to the left.
                    if (dayCount == 31) {
                        if (i == dayCount - 1) {
                            // Days whose index is below that entry's signDayNum get the coloured
                            // icon, and later days get the gray one. With signDayNum 5, days 1 to
                            // 5 are coloured.
                            if (i < dataBean1.getSignDayNum()) {
                                tv_youdou_count.setCompoundDrawables(null, drawable, null, null);
                            } else {
                                tv_youdou_count.setCompoundDrawables(null, drawable1, null, null);
                            }
                        } else {
                            if (i < dataBean1.getSignDayNum()) {
                                tv_youdou_count.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                tv_youdou_count.setCompoundDrawables(drawable1, null, null, null);
                            }
                        }
                    } else {
                        if (i < dataBean1.getSignDayNum()) {
                            tv_youdou_count.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            tv_youdou_count.setCompoundDrawables(drawable1, null, null, null);
                        }
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    String memo1 = dataBean1.getMemo();
                    // Both branches apply the same formula, so the width test does not change the
                    // placement.
                    if (1080 == screenWidth) {
                        int left = Constants.POSITION_SIGN[i][0] * screenWidth / 720;
                        int top = Constants.POSITION_SIGN[i][1] * screenHeight / 1280;
                        // Markers with memo "1" show the car image and move up by 21 reference
                        // units. With y = 500 on a 1920-pixel-tall screen, top is 500*1920/1280 =
                        // 750 and top1 is 479*1920/1280 = 718.
                        int top1 = (Constants.POSITION_SIGN[i][1] - 21) * screenHeight / 1280;
                        if ("1".equals(memo1)) {
                            inflate.findViewById(R.id.iv_car).setVisibility(View.VISIBLE);
                            params.setMargins(left, top1, 0, 0);
                        } else {
                            inflate.findViewById(R.id.iv_car).setVisibility(View.GONE);
                            params.setMargins(left, top, 0, 0);
                        }
                    } else {
                          int left = Constants.POSITION_SIGN[i][0] * screenWidth / 720;
                            int top = Constants.POSITION_SIGN[i][1] * screenHeight / 1280;
                            int top1 = (Constants.POSITION_SIGN[i][1] - 21) * screenHeight / 1280;

                            if ("1".equals(memo1)) {
                                inflate.findViewById(R.id.iv_car).setVisibility(View.VISIBLE);
                                params.setMargins(left, top1, 0, 0);
                            } else {
                                inflate.findViewById(R.id.iv_car).setVisibility(View.GONE);
                                params.setMargins(left, top, 0, 0);
                            }
                        }
                    inflate.setLayoutParams(params);
                    rl_bg.addView(inflate);
                }
                // When the first entry's flag is false, a stamp image is added at 305/720 of the
                // width and 90/1280 of the height, which is 457 by 135 on a 1080x1920 screen.
                if (!sign) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    int left = screenWidth * 305 / 720;
                    int top = screenHeight * 90 / 1280;
                    params.setMargins(left, top, 0, 0);
                    ImageView iv_signed = new ImageView(getActivity());
                    iv_signed.setImageResource(R.mipmap.ic_signed);

                    iv_signed.setLayoutParams(params);
                    rl_bg.addView(iv_signed);
                }
            }
        };
        // Confirm closes the dialog; the cancel listener below does nothing.
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.setCancelOnclickListener(new BaseDialog.OnCancelOnclickListener() {
            @Override
            public void onCancelClick() {
            }
        });
        baseDialog.show();
    }

    private static final int REQUEST_CODE = 1;
    /**
     * This private constant is 1, so onActivityResult only accepts a scanner result code of 1.
     */
    private static final int RESULT_OK = 1;

    public void refreshData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE
                && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Missing coordinates read as 0.0, which getExamPermission replaces with the
                // fragment's own reading.
                String id = bundle.getString("id");
                double latitude = bundle.getDouble("latitude", 0.0);
                double longitude = bundle.getDouble("longitude", 0.0);
                getExamPermission(id, latitude, longitude);
            }
        }
    }

    /**
     * Same request flow as getExamPermission, with three differences: only 0.0 counts as missing,
     * a 200 status shows a fixed success text, and the call goes to getExamSignTest.
     */
    private void getExamPermission1(String id, double latitude, double longitude) {

        if (latitude == 0.0) {
            latitude = this.latitude;
        }
        if (longitude == 0.0) {
            longitude = this.longitude;
        }
        String userId = Util.getString(getActivity(), Constants.USER_ID);
        String session_id = Util.getString(getActivity(), Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", userId);
        options.put("longitude", longitude + "");
        options.put("latitude", latitude + "");
        options.put("id", id);

        sessionMap.put("user_id", userId);
        sessionMap.put("session_id", session_id);
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showTips(999, "网络异常");
            }

            @Override
            public void onNext(BaseResponse response) {
                String status = response.getStatus();
                String message = response.getMessage();
                if ("200".equals(status)) {//签到成功
                    showTips(0, "签到成功");
                } else if ("user_is_authorized".equals(status)) {//用户没有执法授权
                    showTips(1, message);
                } else if ("beyond_the_distance".equals(status)) {//超出打卡地点距离
                    showTips(2, message);
                } else if ("qr_code_is_no_longer_valid".equals(status)) {//二维码已失效
                    showTips(3, message);
                } else {
                    showTips(999, message);
                }
            }
        };
        HttpMethods.getInstance().getExamSignTest(subscriber, options, sessionMap);
    }

    private void getExamPermission(String id, double latitude, double longitude) {

        // A value of 0.0 or Double.MIN_VALUE, the smallest positive double, counts as no
        // coordinate. It is replaced by the fragment's last reading, which may itself still be 0.
        if (latitude == 0.0 || latitude == Double.MIN_VALUE) {
            latitude = this.latitude;
        }
        if (longitude == 0.0 || longitude == Double.MIN_VALUE) {
            longitude = this.longitude;
        }
        String userId = Util.getString(getActivity(), Constants.USER_ID);
        String session_id = Util.getString(getActivity(), Constants.SESSION_ID);
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("userId", userId);
        options.put("longitude", longitude + "");
        options.put("latitude", latitude + "");
        options.put("id", id);

        sessionMap.put("user_id", userId);
        sessionMap.put("session_id", session_id);
        Subscriber<BaseResponse> subscriber = new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors use type 999 with a fixed network-error text.
                showTips(999, "网络异常");
            }

            @Override
            public void onNext(BaseResponse response) {
                String status = response.getStatus();
                String message = response.getMessage();
                // Known statuses map to tip types 0 to 3 and anything else to 999; the type only
                // picks the dialog background in showTips.
                if ("200".equals(status)) {//签到成功
                    showTips(0, message);
                } else if ("user_is_authorized".equals(status)) {//用户没有执法授权
                    showTips(1, message);
                } else if ("beyond_the_distance".equals(status)) {//超出打卡地点距离
                    showTips(2, message);
                } else if ("qr_code_is_no_longer_valid".equals(status)) {//二维码已失效
                    showTips(3, message);
                } else {
                    showTips(999, message);
                }
            }
        };
        HttpMethods.getInstance().getExamSign(subscriber, options, sessionMap);
    }

    private void showTips(final int type, final String message) {

        final BaseDialog baseDialog = new BaseDialog(getActivity(), R.layout.dialog_sign) {

            @Override
            public void findViewById() {
                LinearLayout rl_bg = (LinearLayout) findViewById(R.id.rl_bg);
                TextView tv_remarks = (TextView) findViewById(R.id.tv_remarks);
                // Types 0 and 1 get the success background; every other type gets the failure one.
                if (type == 0) {
                    rl_bg.setBackgroundResource(R.mipmap.sign_successful);
                } else if (1 == type) {
                    rl_bg.setBackgroundResource(R.mipmap.sign_successful);
                } else {
                    rl_bg.setBackgroundResource(R.mipmap.sign_failed);
                }
                tv_remarks.setText(message);
            }
        };
        baseDialog.setConfirmOnclickListener(new BaseDialog.OnConfirmOnclickListener() {
            @Override
            public void onConfirmClick() {
                baseDialog.dismiss();
            }
        });
        baseDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        io.rong.eventbus.EventBus.getDefault().unregister(this);


        super.onDestroyView();
        // mLocClient is null only if the fragment was never resumed, since only getPermission1
        // assigns it.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myLocationListener);
            mLocClient.stop();
        }
    }

    /**
     * Receives location callbacks from mLocClient and stores accepted readings in the fragment's
     * latitude and longitude fields.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback neither stores a reading nor sets flag.
            if (location != null) {
                Double mLatitude = location.getLatitude();
                Double mLongitude = location.getLongitude();
                // the first fix is skipped
                if (flag) {
                    latitude = mLatitude;
                    longitude = mLongitude;
                }
                flag = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates whenever the fragment leaves the foreground; onResume starts them again.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myLocationListener);
            mLocClient.stop();
        }
    }

}
