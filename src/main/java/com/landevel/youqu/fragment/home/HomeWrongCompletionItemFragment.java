/*
 * Shows one review page for a wrongly answered question. newInstance packs the list bean, a type
 * string and wrong_type. On the first onCreateView call the fragment inflates and caches its view,
 * starts getErrorById, and binds the question text, image and delete button in setViews. The
 * request's onNext later fills the analysis, the chosen answer and a right-answer line built from
 * the fetched items. A delete tap goes to the host through mListener, which is set in onAttach and
 * cleared in onDetach.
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
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class HomeWrongCompletionItemFragment extends BaseFragment {
    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> items;
    private View view;
    private AnswerItemContentAdapter1 adapter;
    private RecyclerView recyclerView;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    private String typeId;
    private TextView tv_random_content;
    private TextView tv_analysis;
    private TextView tv_wrong_item;
    private TextView tv_right_item;
    private DeleteListener1 mListener;

    /**
     * The host context is checked and stored as mListener; a host that fails the check gets a
     * RuntimeException at attach time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HomeWrongItemFragment.DeleteListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement ConfirmNextListener");
        }
        mListener = (DeleteListener1) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, argument parsing, the request and binding run once per instance; later calls
        // only re-parent the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_completion_item, container, false);
            wrongItemInfoBean = getArguments().getParcelable("listBean");
            String errorOption = wrongItemInfoBean.getErrorOption();
            String questionId = wrongItemInfoBean.getQuestionId();
            typeId = wrongItemInfoBean.getTypeId();
            String type = getArguments().getString("type");
            int wrong_type = getArguments().getInt("wrong_type");
            // onNext writes to tv_analysis, tv_wrong_item and tv_right_item, which setViews binds,
            // so the response must arrive after setViews has run.
            getErrorById(questionId, errorOption);
            setViews(type, wrong_type);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            Log.d("fan", "加了view.getId():" + view.getId());
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(String type, int wrong_type) {
        final SimpleDraweeView icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        int screenWidth = Util.getScreenWidth(getActivity());
        tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
        tv_random_content.setText(wrongItemInfoBean.getQuestionContent());
        TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);
        String questionUrl = wrongItemInfoBean.getQuestionUrl();
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://files.example/" + questionUrl;
            // The fixed base plus questionUrl forms the image URL.
            url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_"+screenWidth);
            // Full disk caching; the view's max size is capped at the bitmap's pixel size.
            Glide.with(getActivity()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    icon.setMaxHeight(height);
                    icon.setMaxWidth(width);
                    icon.setImageBitmap(bitmap);
                }

            });
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }

        View tv_delete = view.findViewById(R.id.tv_delete);
        // Only type "1" hides delete; any other value, including a missing one, shows it.
        tv_delete.setVisibility("1".equals(type) ? View.GONE : View.VISIBLE);
        // wrong_type 3 gives the delete button the red style.
        if (3 == wrong_type) {
            tv_delete.setBackgroundResource(R.drawable.shape_btn_red_block1);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.confirmDelete();
            }
        });
        // The type label is set only for a non-empty typeId; a non-numeric value throws.
        if (!TextUtils.isEmpty(typeId)) {
            TypeUtil.setType(Integer.parseInt(typeId), tv_subject_type);
        }
    }

    /**
     * Sends the question id with its double quotes removed ("\"42\"" becomes "42"). user_id and
     * session_id are sent as a separate map. onError is empty, so a failed request leaves the
     * analysis and answer lines unfilled.
     */
    private void getErrorById(final String questionId, final String errorOption) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        map.put("questionId", questionId.replaceAll("\"", ""));
        map1.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        map1.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));
        Subscriber<WrongItemInfoBean> subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBean) {
                // Views are filled only when the status string is "200".
                if ("200".equals(wrongItemInfoBean.getStatus())) {
                    List<WrongItemInfoBean.DataBean.QuestionItemsBean> questionItems = wrongItemInfoBean.getData().getQuestionItems();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBean.getData().getAnalysisOfSubject());
                    // An empty or null errorOption is shown as not answered.
                    if (TextUtils.isEmpty(errorOption)) {
                        tv_wrong_item.setText("已选答案：" + "未作答");
                    } else {
                        tv_wrong_item.setText("已选答案：" + errorOption);
                    }
                    // Joins the itemContent of every fetched item in order, with no separator:
                    // items "x" and "y" give "xy".
                    StringBuilder rightAnswer = new StringBuilder();
                    for (int i = 0; i < questionItems.size(); i++) {
                        rightAnswer.append(questionItems.get(i).getItemContent());
                    }
                    tv_right_item.setText("正确答案：" + rightAnswer.toString());
                }
            }
        };
        HomeHttpMethods.getInstance().getQuestionById(subscriber, map, map1);
    }

    /**
     * Implemented by the host; confirmDelete is called on each tap of the delete button.
     */
    public interface DeleteListener1 {
        void confirmDelete();
    }

    public static HomeWrongCompletionItemFragment newInstance(WrongItemInfoBean1.DataBean.ListBean listBean, String type, int wrong_type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("listBean", listBean);
        bundle.putString("type", type);
        bundle.putInt("wrong_type", wrong_type);
        HomeWrongCompletionItemFragment homeWrongCompletionItemFragment = new HomeWrongCompletionItemFragment();
        homeWrongCompletionItemFragment.setArguments(bundle);
        return homeWrongCompletionItemFragment;
    }
}
