/*
 * Shows one wrongly answered question from a checkpoint review: its text, subject type and
 * optional image. It then fetches the question by id to fill in the analysis, the answer the user
 * picked and the correct answer. onCreateView reads the arguments set by newInstance and builds
 * the view only once, caching it. setViews must run before getErrorById, because the response
 * callback writes into the TextViews that setViews looks up. The hosting activity must implement
 * DeleteListener1, and the delete button forwards its click to it.
 */
package com.landevel.youqu.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeCheckPassCompletionWrongItemFragment extends BaseFragment {
    private SimpleDraweeView icon;
    private TextView tv_random_content;
    private TextView tv_analysis;
    private TextView tv_wrong_item;
    private TextView tv_right_item;
    private RecyclerView recyclerView;
    private View view;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    private String typeId;
    private DeleteListener1 mListener;
    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> items;
    private AnswerItemContentAdapter1 adapter;

    /**
     * Stores the list entry, the string under "type" and the endpoint selector under "type1" in
     * the arguments Bundle, which outlives re-creation of the fragment. onCreateView reads them
     * back under these same keys.
     */
    public static HomeCheckPassCompletionWrongItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean,String questionId,int type) {

        Bundle args = new Bundle();
        args.putParcelable("listBean", wrongItemInfoBean);
        args.putString("type", questionId);
        args.putInt("type1", type);
        HomeCheckPassCompletionWrongItemFragment homeWrongItemFragment = new HomeCheckPassCompletionWrongItemFragment();
        homeWrongItemFragment.setArguments(args);
        return homeWrongItemFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement DeleteListener1 fails at once with a
        // RuntimeException, rather than failing later when delete is clicked.
        if (context instanceof DeleteListener1) {
            mListener = (DeleteListener1) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmNextListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity; from here until the next attach, mListener is null.
        mListener = null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused whenever the view is asked for again, so
        // the arguments are parsed and the request is sent only on first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_wrong_item, container, false);
            wrongItemInfoBean = getArguments().getParcelable("listBean");
            // The chosen option is later shown exactly as stored, separators included.
            String errorOption = wrongItemInfoBean.getErrorOption();
            String questionId = wrongItemInfoBean.getQuestionId();
            // setViews parses typeId with Integer.parseInt, so it must be a decimal integer
            // string; a null or non-numeric value throws NumberFormatException.
            typeId = wrongItemInfoBean.getTypeId();
            String type = getArguments().getString("type");
            int type1 = getArguments().getInt("type1");
            // Must run before the request, because it looks up tv_analysis, tv_wrong_item and
            // tv_right_item, which the response callback writes into.
            setViews();
            getErrorById(questionId,errorOption,type1);
        }
        // A cached view may still belong to an earlier container, and a View can have only one
        // parent. It is detached first so the framework can add it again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews() {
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
            // Glide decodes the whole image as a Bitmap, with disk caching on. Once it is ready,
            // the icon's maximum width and height are set to the bitmap's own size before the
            // bitmap is shown.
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
        // Clicking delete only notifies the host through mListener.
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
    public interface DeleteListener1 {
        void confirmDelete();
    }

    /**
     * 根据题目id查询 数据
     * @param questionId
     * @param replaceErrorOption
     * @param type1
     */
    private void getErrorById(String questionId, final String replaceErrorOption,int type1) {
        items = new ArrayList<>();
        Map<String, String> maps = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        maps.put("questionId", questionId);
        maps.put("id", questionId);
        // The session is identified by the values stored under Constants.USER_ID and
        // Constants.SESSION_ID, which are sent as request headers.
        headers.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        headers.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean> subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBean) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBean);
                // Only the status string "200" fills the texts; any other status leaves them as in
                // the layout. Calling equals on the constant means a null status does not throw.
                if ("200".equals(wrongItemInfoBean.getStatus())) {
                    List<WrongItemInfoBean.DataBean.QuestionItemsBean> questionItems = wrongItemInfoBean.getData().getQuestionItems();
                    String optionType = wrongItemInfoBean.getData().getOptionType();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBean.getData().getAnalysisOfSubject());
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    StringBuilder stringBuilder = new StringBuilder();
                    // The correct answer is the itemContent of every returned item joined with no
                    // separator: items "A" and "C" give "正确答案：AC", and an empty list gives just
                    // the label.
                    for (int i = 0; i < questionItems.size(); i++) {
                        stringBuilder.append(questionItems.get(i).getItemContent());
                    }
                    tv_right_item.setText("正确答案：" + stringBuilder.toString());
                }
            }
        };
        Log.d("fan", "type1:" + type1);
        // type1 picks the endpoint: 1 fetches through HttpMethods.getChapterErrorById and 2
        // through HomeHttpMethods.getQuestionById. Any other value sends no request.
        if (1 == type1){
            HttpMethods.getInstance().getChapterErrorById(subscriber, maps, headers);
        }else if (2 == type1){
            HomeHttpMethods.getInstance().getQuestionById(subscriber,maps,headers);
        }
    }


}
