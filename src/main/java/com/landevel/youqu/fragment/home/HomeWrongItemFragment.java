/*
 * Shows one wrong-answer question from a parcelled list entry. onCreateView reads the arguments
 * built by newInstance, starts a request for the full question through HomeHttpMethods, and lets
 * setViews bind the static widgets and the delete button. When a reply with status "200" arrives,
 * the subscriber fills the type label, question text, optional image, analysis, right answer and
 * chosen answer, then calls setAdapter to show the option rows. The inflated view and the
 * subscriber are kept in fields, so the view is reused across onCreateView calls and a pending
 * request can be cancelled in onDestroy. Delete clicks go to the host through DeleteListener.
 */
package com.landevel.youqu.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.adapter.iyouqu.AnswerItemContentAdapter1;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeWrongItemFragment extends BaseFragment {


    private View view;
    private TextView tv_analysis;//分析
    private TextView tv_wrong_item;//错误答案
    private TextView tv_right_item;//正确答案
    private TextView tv_random_content;//标题内容
    private RecyclerView recyclerView;
    private AnswerItemContentAdapter1 adapter;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    /**
     * Option rows of the fetched question. getErrorById recreates it empty, onNext fills it, and
     * setAdapter hands this same list to the adapter.
     */
    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> items;
    /**
     * Screen width in pixels, set by setViews and read when building the question image URL.
     */
    private int screenWidth;
    private SimpleDraweeView icon;
    private String typeId;
    private DeleteListener mListener;
    /**
     * Kept so onDestroy can unsubscribe a request that is still pending.
     */
    private Subscriber<WrongItemInfoBean> subscriber;

    /**
     * 删除错题的回调, 宿主Activity必须实现
     */
    public interface DeleteListener {
        void confirmDelete();
    }

    /**
     * Throws a RuntimeException when the host context does not implement DeleteListener, so the
     * click handler in setViews can call mListener without a type check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //获取context , 强转为Listener类, 全局变量mListener
        if (context instanceof DeleteListener) {
            mListener = (DeleteListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmNextListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the host after detaching; a delete click
        // after this point would find mListener null.
        mListener = null;

    }

    @Override
    public void onDestroy() {
        // A reply arriving after destruction would write into views, so a still-running request is
        // cancelled first. The cached view is dropped only in that case, which forces a fresh
        // inflate and a new request if onCreateView runs again.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            // The pager may add this instance again; it then inflates and asks again.
            view = null;
        }
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, argument reading and the request happen only on the first call; later calls
        // return the cached view with its content already filled.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_item, container, false);
            wrongItemInfoBean = getArguments().getParcelable("wrongItemInfoBean");
            // Commas are stripped from the chosen options, so "A,C" becomes "AC". This string is
            // both displayed and passed to the adapter.
            String replaceErrorOption = wrongItemInfoBean.getErrorOption().replace(",", "");
            String questionId = wrongItemInfoBean.getQuestionId();
            String type = getArguments().getString("type");
            int wrong_type = getArguments().getInt("wrong_type");
            // The request starts before setViews, yet onNext writes to tv_analysis, tv_wrong_item,
            // tv_right_item and icon, which only setViews assigns. The reply must therefore be
            // delivered after this method returns.
            getErrorById(questionId, replaceErrorOption);
            setViews(type, wrong_type);


        }
        // A View can have only one parent, so the cached view is detached from the container it
        // was last added to before it is returned for re-adding.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            Log.d("trace", "加了view.getId():" + view.getId());
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 根据id获取错题
     *
     * @param questionId
     */
    private void getErrorById(String questionId, final String replaceErrorOption) {
        items = new ArrayList<>();
        Map<String, String> options = new HashMap<String, String>();
        Map<String, String> sessionMap = new HashMap<>();
        // Double quotes are removed from the id, so a value of "\"42\"" is sent as "42".
        options.put("questionId", questionId.replaceAll("\"", ""));
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));


        subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            // Failures are ignored, and the layout stays as inflated with no question content.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBean) {
                // A reply with any other status leaves the views untouched.
                if ("200".equals(wrongItemInfoBean.getStatus())) {
                    typeId = wrongItemInfoBean.getData().getTypeId();
                    TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
                    // typeId must be numeric text, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    if (!TextUtils.isEmpty(typeId))
                        TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
                    // Appends to the list created in getErrorById, which setAdapter later passes
                    // to the adapter.
                    items.addAll(wrongItemInfoBean.getData().getQuestionItems());
                    tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
                    tv_random_content.setText(wrongItemInfoBean.getData().getQuestionContent());
                    String questionUrl = wrongItemInfoBean.getData().getQuestionUrl();
                    // The image view is made visible only when the question has a picture path.
                    if (!TextUtils.isEmpty(questionUrl)) {
                        icon.setVisibility(View.VISIBLE);
                        String url = "http://files.example/" + questionUrl;
                        url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
                        // The bitmap is loaded through Glide, and the view's maximum width and
                        // height are set to the bitmap's pixel dimensions before it is shown.
                        Glide.with(getActivity()).load(url).asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                icon.setMaxHeight(height);
                                icon.setMaxWidth(width);
                                icon.setImageBitmap(bitmap);
                            }
                        });
                        // The same URL is passed with the icon to Util.showBigImage.
                        Util.showBigImage(getActivity(), icon, Uri.parse(url));
                    }
                    final String optionType = wrongItemInfoBean.getData().getOptionType();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBean.getData().getAnalysisOfSubject());
                    // Commas in the right answer are stripped the same way, so "B,D" shows as
                    // "BD".
                    tv_right_item.setText("正确答案：" + wrongItemInfoBean.getData().getRightAnswer().replaceAll(",", ""));
                    // An empty chosen option is shown as 未作答, meaning not answered.
                    if (!TextUtils.isEmpty(replaceErrorOption)) {
                        tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    } else {
                        tv_wrong_item.setText("已选答案：未作答");
                    }
                    // Runs only after items is filled, so the adapter receives the options when it
                    // is created.
                    setAdapter(replaceErrorOption, optionType);
                }
            }
        };
        HomeHttpMethods.getInstance().getQuestionById(subscriber, options, sessionMap);

    }


    /**
     * 设置提分recyclerView
     */
    private void setAdapter(String replaceErrorOption, String optionType) {
        // Receives the shared items list, the chosen options and the option type. Each call
        // creates a new adapter and adds another divider decoration.
        adapter = new AnswerItemContentAdapter1(getActivity(), items, replaceErrorOption, optionType, Util.getScreenWidth(getActivity()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        // A transparent divider of size 24 acts only as vertical spacing between option rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置控件
     */
    private void setViews(String type, int wrong_type) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);//解析
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);//错误选项
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);//正确答案
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        View tv_delete = view.findViewById(R.id.tv_delete);
        /**
          type 为 "1" 时隐藏删除按钮
         */
        tv_delete.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
        // A wrong_type of 3 gives the delete button a red background; other values keep the
        // layout's default.
        if (3 == wrong_type) {
            tv_delete.setBackgroundResource(R.drawable.shape_btn_red_block1);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion itself is left to the host; the fragment only signals the click.
                mListener.confirmDelete();
            }
        });

    }

    /**
     * 利用newInstance传参
     *
     * @param wrongQuestionItem
     * @return
     */
    public static HomeWrongItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean wrongQuestionItem,
                                                    String type, int wrong_type) {
        // These keys must match the ones onCreateView reads.
        Bundle args = new Bundle();
        args.putParcelable("wrongItemInfoBean", wrongQuestionItem);
        args.putString("type", type);
        args.putInt("wrong_type", wrong_type);
        HomeWrongItemFragment homeWrongItemFragment = new HomeWrongItemFragment();
        homeWrongItemFragment.setArguments(args);
        return homeWrongItemFragment;
    }

}
