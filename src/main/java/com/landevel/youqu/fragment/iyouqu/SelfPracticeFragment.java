/*
 * Displays one choice-type self-test question: the prompt text and optional image, a vertical list
 * of options from PracticeAnswerAdapter, and an answer panel. Tapping an option changes the
 * itemStatus flags in the shared items list. checkAllAnswer then joins the codes of the selected
 * items, stores the result as the bean's checked answer, and compares it with the sorted right
 * answer to colour the "my answer" text. For typeIds 1, 2, 4, 24 and 25 the first tap picks a
 * single option and locks answering. For typeId 3 taps toggle options until the confirm button
 * sets isChosen. The view is built once: setViews, which calls setData, runs first, then
 * setOnClickListener.
 */
package com.landevel.youqu.fragment.iyouqu;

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
import com.landevel.youqu.adapter.PracticeAnswerAdapter;
import com.landevel.youqu.bean.iyouqu.AllQuestionResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringSort;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 自测-选择题
 */

public class SelfPracticeFragment extends BaseFragment {

    /**
     * Cached inflated view, reused across onCreateView calls so the adapter and listeners are set
     * up once.
     */
    private View view;
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private RecyclerView recyclerView;
    private AllQuestionResponse.DataBean.ListBean listBean;
    private List<AllQuestionResponse.DataBean.ListBean.QuestionItemsBean> items;
    private PracticeAnswerAdapter adapter;
    private int optionType;
    private int screenWidth;//屏幕宽度
    private TextView tv_analysis;
    private View ll_answer;
    private TextView tv_my_answer;
    private TextView tv_right_answer;
    private ListViewForScrollView lv_answer;
    /**
     * Kept as a field because setOnClickListener binds it after setViews has found it.
     */
    private View iv_confirm;
    private int count;
    private int position;
    /**
     * Once true, taps no longer change the selection, but they still recolour the answer text and
     * refresh the list.
     */
    private boolean isChosen;//是否已选择答案

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This key differs from the one the fill-in fragment uses, and it must match newInstance
        // here.
        listBean = getArguments().getParcelable("checkPassItemBean");
        count = getArguments().getInt("count");
        position = getArguments().getInt("position");
        items = listBean.getQuestionItems();
        int typeId = Integer.parseInt(listBean.getTypeId());
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_item, container, false);
            // setViews must run before setOnClickListener, which dereferences iv_confirm. Swapping
            // the two calls would throw NullPointerException.
            setViews(view, typeId);
            setOnClickListener();
        }
        // A reused view is detached from any earlier parent, because a view can belong to only one
        // parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setOnClickListener() {
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commas are stripped for display, so "A,C" is shown as "AC". The fragment's flag
                // and the adapter are then both switched to the locked state.
                tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                iv_confirm.setVisibility(View.GONE);
                tv_analysis.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.VISIBLE);
                isChosen = true;
                adapter.isChosen(isChosen);
            }
        });
    }

    private void setViews(View view, final int typeId) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setFocusable(false);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        iv_confirm = view.findViewById(R.id.iv_confirm);
        // The confirm button is made visible here only for typeId 3, the toggle branch, which
        // otherwise never locks.
        if (typeId == 3) {
            iv_confirm.setVisibility(View.VISIBLE);
        }
        lv_answer = (ListViewForScrollView) view.findViewById(R.id.lv_answer);
        setData(typeId);
    }

    private void setData(int typeId) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionType1 = listBean.getOptionType();
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);
        } else {
            optionType = 1;
        }

        tv_number.setText("" + position);
        tv_total_count.setText("共" + count + "题");
        // An isAnswer value of 1, which checkAllAnswer sets, opens the answer panel and the
        // analysis as soon as the view is created.
        if (listBean.getIsAnswer() == 1) {
            ll_answer.setVisibility(View.VISIBLE);
            tv_analysis.setVisibility(View.VISIBLE);
        }
        setQuestionContent();
        getAnswerAdapter(typeId);
    }

    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        // The analysis text is always filled; whether it is shown depends on visibility set
        // elsewhere.
        tv_analysis.setText("解析：" + listBean.getAnalysisOfSubject());
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://media.example/" + (questionUrl);
            // Same resize rewrite as the fill-in fragment: only ".jpg" paths get the screen-width
            // query appended.
            url = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Asynchronous bitmap load with disk caching. The icon's maximum size is capped to the
            // loaded bitmap's dimensions before the bitmap is shown.
            Glide.with(getActivity()).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    icon.setMaxHeight(height);
                    icon.setMaxWidth(width);
                    icon.setImageBitmap(resource);

                }
            });
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    private void getAnswerAdapter(final int typeId) {
        adapter = new PracticeAnswerAdapter(getActivity(), typeId, items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //答题
                int position = recyclerView.getChildAdapterPosition(view);
                // A position of -1 from an unbound view has no item, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // A status of 1 marks a selected option and 0 an unselected one; checkAllAnswer
                // collects only status-1 items.
                int status = items.get(position).getItemStatus();
                String rightAnswer = listBean.getRightAnswer().replaceAll(",", "");
                if (!isChosen) {
                    // Single-pick branch. Tapping an unselected option clears all the others and
                    // selects it. For example, with B selected, tapping C leaves A=0, B=0, C=1.
                    // Tapping a selected option deselects it. The answers are then revealed and
                    // isChosen locks further changes.
                    if (typeId == 1 || typeId == 2 || typeId == 4 || typeId == 24 || typeId == 25) {
                        if (status == 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (i != position) {
                                    items.get(i).setItemStatus(0);
                                }
                                items.get(position).setItemStatus(1);
                            }
                        } else {
                            items.get(position).setItemStatus(0);
                        }
                        if (tv_analysis.getVisibility() == View.GONE) {
                            tv_analysis.setVisibility(View.VISIBLE);
                        }
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                        ll_answer.setVisibility(View.VISIBLE);
                        isChosen = true;
                    } else if (typeId == 3) {
                        // Toggle branch: each tap flips one option's status, and the checked
                        // answer and texts are refreshed. isChosen stays false until confirm is
                        // pressed.
                        if (status == 1) {
                            items.get(position).setItemStatus(0);
                        } else if (status == 0) {
                            items.get(position).setItemStatus(1);
                        }
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                    }
                }
                // The joined codes follow item order, while the right answer has its commas
                // removed and is passed through StringSort.sort. For example, selecting B and D
                // gives "BD", which turns blue only if the sorted right answer is also "BD". This
                // check also runs after answering is locked.
                if (checkAllAnswer().equals(StringSort.sort(rightAnswer))) {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.you_qu_blue));
                } else {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.red3));
                }
                // Rebinds every row so each option reflects its new status.
                adapter.notifyDataSetChanged();
            }
        });
        // The application context is used for the layout manager and the divider.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Packs the bean, the total count and the position under the keys that onCreateView reads.
     */
    public static SelfPracticeFragment newInstance(AllQuestionResponse.DataBean.ListBean checkPassItemBean, int count, int position) {
        Bundle args = new Bundle();
        args.putParcelable("checkPassItemBean", checkPassItemBean);
        args.putInt("count", count);
        args.putInt("position", position);
        SelfPracticeFragment checkPassItemFragment = new SelfPracticeFragment();
        checkPassItemFragment.setArguments(args);
        return checkPassItemFragment;
    }

    /**
     * Appends the itemCode of every item with status 1, in list order. With nothing selected it
     * returns "". Each call also sets the bean's isAnswer to 1, which the tap handler does several
     * times per tap.
     */
    public String checkAllAnswer() {
        StringBuffer stringBuffer = new StringBuffer();
        for (AllQuestionResponse.DataBean.ListBean.QuestionItemsBean answerBean : items) {
            int itemStatus = answerBean.getItemStatus();
            String itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                Log.d("fan", "选中的答案：" + itemCode);
                stringBuffer.append(itemCode);
            }
        }
        String s = null;
        if (stringBuffer != null) {
            listBean.setIsAnswer(1);
            s = stringBuffer.toString();
        }
        return s;
    }
}
