/*
 * Shows one wrongly answered question from a checkpoint review, with its answer options listed
 * under the question. It fetches the question by id, then shows the analysis, the correct answer
 * and the user's answer with commas stripped. It also fills a RecyclerView through
 * AnswerItemContentAdapter1, passing it the returned options, the chosen answer and the option
 * type. The view is inflated once and cached, and setViews must run before the request so that the
 * callback finds its TextViews. The request's Subscriber is kept in a field so that onDestroy can
 * cancel it. The host activity must implement DeleteListener.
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
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeCheckPassWrongItemFragment extends BaseFragment {
    private SimpleDraweeView icon;
    private TextView tv_random_content;
    private TextView tv_analysis;
    private TextView tv_wrong_item;
    private TextView tv_right_item;
    private RecyclerView recyclerView;
    private View view;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    private String typeId;
    private DeleteListener mListener;
    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> items;
    private AnswerItemContentAdapter1 adapter;
    /**
     * Holds the request that is still in flight so onDestroy can cancel it; each call to
     * getErrorById replaces it.
     */
    private Subscriber<WrongItemInfoBean> subscriber;

    /**
     * Stores the entry under "wrongItemInfoBean", the string under "type" and the endpoint
     * selector under "type1"; onCreateView reads them back under these same keys.
     */
    public static HomeCheckPassWrongItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean, String questionId, int type) {

        Bundle args = new Bundle();
        args.putParcelable("wrongItemInfoBean", wrongItemInfoBean);
        args.putString("type", questionId);
        args.putInt("type1", type);
        HomeCheckPassWrongItemFragment homeWrongItemFragment = new HomeCheckPassWrongItemFragment();
        homeWrongItemFragment.setArguments(args);
        return homeWrongItemFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement DeleteListener makes attaching fail at once with a
        // RuntimeException.
        if (context instanceof DeleteListener) {
            mListener = (DeleteListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmNextListener");
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing a request that has not finished stops onNext from writing into the views
        // after the fragment is destroyed. Only in this case is the cached view dropped.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            // The pager may add this instance again; it then inflates and asks again.
            view = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mListener stays null until the next attach.
        mListener = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On first creation it parses the arguments, fills the static views and starts the
        // request; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_wrong_item, container, false);
            wrongItemInfoBean = getArguments().getParcelable("wrongItemInfoBean");
            String errorOption = wrongItemInfoBean.getErrorOption();
            // Strips commas from the stored choice, so "A,C" becomes "AC". The stripped string is
            // both shown and handed to the adapter.
            String replaceErrorOption = errorOption.replace(",", "");
            String questionId = wrongItemInfoBean.getQuestionId();
            // setViews parses typeId as an integer, so a null or non-numeric value throws
            // NumberFormatException.
            typeId = wrongItemInfoBean.getTypeId();
            String type = getArguments().getString("type");
            int type1 = getArguments().getInt("type1");
            // Runs before the request because it looks up the TextViews that onNext writes into.
            setViews(type);
            getErrorById(questionId, replaceErrorOption, type1);

        }
        // A cached view may still be attached to an earlier container; it is detached so the
        // framework can add it again without an IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * 根据题目id查询 数据
     *
     * @param questionId
     * @param replaceErrorOption
     * @param type1
     */
    private void getErrorById(String questionId, final String replaceErrorOption, int type1) {
        // A new list for each request. onNext fills it before setAdapter runs, so the adapter gets
        // the full option list when it is built.
        items = new ArrayList<>();
        Map<String, String> maps = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        maps.put("questionId", questionId);
        maps.put("id", questionId);
        // The values stored under Constants.USER_ID and Constants.SESSION_ID are sent as request
        // headers.
        headers.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        headers.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBean) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBean);
                // Only the status string "200" fills the views; with any other status, or an
                // error, the texts stay as in the layout and no adapter is set.
                if ("200".equals(wrongItemInfoBean.getStatus())) {
                    items.addAll(wrongItemInfoBean.getData().getQuestionItems());
                    String optionType = wrongItemInfoBean.getData().getOptionType();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBean.getData().getAnalysisOfSubject());
                    // The right answer has its commas stripped, like the chosen answer, so "B,D"
                    // is shown as "BD". In replaceAll a comma has no special regex meaning, so it
                    // matches literally.
                    tv_right_item.setText("正确答案：" + wrongItemInfoBean.getData().getRightAnswer().replaceAll(",", ""));
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    // The list is built only after a successful response, once the options are in
                    // items.
                    setAdapter(replaceErrorOption, optionType);
                }
            }
        };
        Log.d("fan", "type1:" + type1);
        // 1 selects HttpMethods.getChapterErrorById; every other value selects
        // HomeHttpMethods.getQuestionById.
        if (1 == type1) {
            HttpMethods.getInstance().getChapterErrorById(subscriber, maps, headers);
        } else {
            HomeHttpMethods.getInstance().getQuestionById(subscriber, maps, headers);
        }
    }

    /**
     * Builds the adapter from the options, the stripped chosen answer, the option type and the
     * screen width. It then gives the list a vertical linear layout and a divider built with 24
     * and a transparent colour.
     */
    private void setAdapter(String replaceErrorOption, String optionType) {
        adapter = new AnswerItemContentAdapter1(getActivity(), items, replaceErrorOption,
                optionType, Util.getScreenWidth(getActivity()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24,
                getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    private void setViews(String type) {
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
        tv_random_content.setText(wrongItemInfoBean.getQuestionContent());
        TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);
        int dw = Util.getScreenWidth(getActivity());
        String questionUrl = wrongItemInfoBean.getQuestionUrl();
        // The image is optional: with a null or empty URL the icon keeps its layout visibility and
        // nothing is loaded.
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The question's relative path is appended to a fixed base, so "q/1.jpg" becomes the
            // base followed by "q/1.jpg".
            String url = "http://file.example/" + questionUrl;
            String s = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + dw);
            // Glide decodes the whole image as a Bitmap, with disk caching on. On success, the
            // icon's maximum width and height are set to the bitmap's size before the bitmap is
            // shown.
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });
            // Passes the icon and the same unresized URL to Util.showBigImage.
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
        // The delete click only notifies the host; mListener is null between onDetach and the next
        // attach.
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.confirmDelete();
            }
        });

        // Maps the numeric type id onto the subject-type label through TypeUtil.
        TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
    }

    /**
     * Implemented by the hosting activity; the fragment only signals the delete request and
     * removes nothing itself.
     */
    public interface DeleteListener {
        void confirmDelete();
    }
}
