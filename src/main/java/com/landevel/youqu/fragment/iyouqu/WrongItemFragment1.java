/*
 * Shows one wrong question from chapter practice, with its options in a RecyclerView. onCreateView
 * inflates once, reads the parcelled item, strips commas from the chosen option, parses the type
 * id, sends the chapter-error request, and then looks up the text views. On a "200" response, the
 * question items are appended to the items list, the analysis, right answer and chosen answer are
 * shown, and setAdapter builds the list. If the fragment has no activity when the response
 * arrives, onNext clears the cached view and returns without touching any view.
 */
package com.landevel.youqu.fragment.iyouqu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.adapter.iyouqu.AnswerItemContentAdapter1;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.WrongItemInfoBean;
import com.landevel.youqu.bean.common.WrongItemInfoBean1;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.network.HttpMethods;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 错题详情－章节练习
 */
public class WrongItemFragment1 extends BaseFragment {
    private View view;
    private String typeId;
    private TextView tv_analysis, tv_wrong_item, tv_right_item, tv_random_content;
    private WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean;
    private RecyclerView recyclerView;
    /**
     * Built on each successful response from items, the chosen option and the option type.
     */
    private AnswerItemContentAdapter1 adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This block runs only on the first call; later calls reuse the cached view without
        // sending another request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_wrong_item, container, false);
            //取arguments
            Bundle arguments = getArguments();
            wrongItemInfoBean = arguments.getParcelable("wrongItemInfoBean");
            arguments.getString("type");
            // Commas are removed, so "B,D" becomes "BD" for both the answer line and the adapter.
            String replaceErrorOption = wrongItemInfoBean.getErrorOption().replace(",", "");
            String questionId = wrongItemInfoBean.getQuestionId();
            // Parsed before the request is sent. A non-numeric id throws NumberFormatException,
            // and then no request goes out.
            int typeId = Integer.parseInt(wrongItemInfoBean.getTypeId());
            // The request is started before setViews looks up the text views that onNext later
            // writes into.
            getChapterQuestionById(questionId, replaceErrorOption);
            setViews(typeId);
            // 打印view
            Log.d("fan", "view.getId():" + view.getId());
        }
        // A View can have only one parent, so the cached view is removed from any earlier parent
        // before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // 关联上一个，先移除
            Log.d("fan", "加了view.getId():" + view.getId());
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Option items for the adapter. It is emptied for each request and filled in onNext before
     * setAdapter reads it.
     */
    private List<WrongItemInfoBean.DataBean.QuestionItemsBean> items;

    /**
     * Only the question id goes in the options. The user and session ids go in the session map
     * passed with it to getChapterErrorById.
     */
    private void getChapterQuestionById(String questionId, final String replaceErrorOption) {
        items = new ArrayList<>();
        Map<String, String> options = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        options.put("questionId", questionId);
        sessionMap.put("user_id", Util.getString(getActivity(), Constants.USER_ID));
        sessionMap.put("session_id", Util.getString(getActivity(), Constants.SESSION_ID));

        Subscriber<WrongItemInfoBean> subscriber = new Subscriber<WrongItemInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(WrongItemInfoBean wrongItemInfoBea2) {
                Log.d("fan", "wrongItemInfoBea2:" + wrongItemInfoBea2);
                // getActivity() returns null once the fragment is detached. setAdapter and the
                // divider need the activity and its resources, so the response is dropped here.
                if (getActivity() == null) {
                    // The pager may add this instance again; it then inflates and asks again.
                    view = null;
                    return;
                }
                // Only a status of exactly "200" fills the views and builds the list.
                if ("200".equals(wrongItemInfoBea2.getStatus())) {
                    items.addAll(wrongItemInfoBea2.getData().getQuestionItems());
                    String optionType = wrongItemInfoBea2.getData().getOptionType();
                    tv_analysis.setText("错题解析：" + wrongItemInfoBea2.getData().getAnalysisOfSubject());
                    // Commas are stripped from the right answer as well, so "A,C" shows as "AC",
                    // matching the chosen-answer format.
                    tv_right_item.setText("正确答案：" + wrongItemInfoBea2.getData().getRightAnswer().replaceAll(",", ""));
                    tv_wrong_item.setText("已选答案：" + replaceErrorOption);
                    // Called after items has been filled, because the adapter is given that list.
                    setAdapter(replaceErrorOption, optionType);
                }
            }
        };
        HttpMethods.getInstance().getChapterErrorById(subscriber, options, sessionMap);
    }

    private void setAdapter(String replaceErrorOption, String optionType) {
        adapter = new AnswerItemContentAdapter1(getActivity(), items, replaceErrorOption, optionType, Util.getScreenWidth(getActivity()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        // Stops the list from taking focus when it is attached.
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Stores the type and the parcelled item under the keys that onCreateView reads back.
     */
    public static WrongItemFragment1 newInstance(WrongItemInfoBean1.DataBean.ListBean wrongItemInfoBean, String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putParcelable("wrongItemInfoBean", wrongItemInfoBean);
        WrongItemFragment1 wrongQuestionFragment = new WrongItemFragment1();
        wrongQuestionFragment.setArguments(args);
        return wrongQuestionFragment;
    }

    private void setViews(int typeId) {
        tv_random_content = (TextView) view.findViewById(R.id.tv_random_content);
        tv_random_content.setText(wrongItemInfoBean.getQuestionContent());
        TextView tv_subject_type = (TextView) view.findViewById(R.id.tv_subject_type);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_wrong_item = (TextView) view.findViewById(R.id.tv_wrong_item);
        tv_right_item = (TextView) view.findViewById(R.id.tv_right_item);
        // The type id arrives already parsed, so a parse failure happens in onCreateView before
        // any view lookup.
        TypeUtil.setType(typeId, tv_subject_type);
    }
}
