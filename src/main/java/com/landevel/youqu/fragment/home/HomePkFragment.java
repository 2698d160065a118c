/*
 * Shows one choice question page (options in a vertical list) from a question bean, the total
 * count and this page's position passed through the arguments, with the same one-time inflate and
 * cached-view reuse. HomePkAnswerAdapter draws the items list itself, so the click handler changes
 * each item's itemStatus in place and then calls notifyDataSetChanged. After each tap,
 * checkAllAnswer joins the codes of items with status 1 in list order. That string is stored on
 * the bean as the checked answer and shown as the chosen answer. For type 3 and for types outside
 * the first group, the right answer without commas is shown as well.
 */
package com.landevel.youqu.fragment.home;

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
import com.landevel.youqu.adapter.home.HomePkAnswerAdapter;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomePkFragment extends BaseFragment {

    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private RecyclerView recyclerView;
    private TextView tv_analysis;
    private View iv_confirm;
    private View ll_answer;
    private ListViewForScrollView lv_answer;
    /**
     * The option items shared with the adapter; itemStatus 1 marks a selected option and 0 an
     * unselected one.
     */
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private int optionType;
    private int screenWidth;
    private TextView tv_my_answer;
    private TextView tv_right_answer;
    private View view;

    private HomePkAnswerAdapter adapter;
    private HomeChapterExamBean.DataBean listBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key must match the one written in newInstance; the bean is used below without a null
        // check.
        listBean = getArguments().getParcelable("selfPracticeListBean");
        Log.d("fan", "listBean:" + listBean);
        int count = getArguments().getInt("count");
        int position = getArguments().getInt("position");

        items = listBean.getQuestionItems();
        int typeId = Integer.parseInt(listBean.getTypeId());

        // Inflate and fill only on the first call; afterwards the cached view is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pk_item, container, false);
            setViews(view, typeId, count, position);
        }
        // The cached view is detached from any earlier parent, since a view can be added to only
        // one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // 把当前View从父容器里面移除
            parent.removeView(view);
        }

        return view;
    }

    private void setViews(View view, int typeId, int count, int position) {
        // screenWidth is read before setData, because the adapter and the image URL both use it.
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
        setData(typeId, count, position);
    }


    private void setData(int typeId, int count, int position) {
        TypeUtil.setType(typeId, tv_question_type);

        String optionType1 = listBean.getOptionType();
        // A blank option type falls back to 1; the value is passed to HomePkAnswerAdapter.
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);
        } else {
            optionType = 1;
        }

        // The displayed number is one-based: position 0 shows "1".
        tv_total_count.setText("共" + count + "题");
        tv_number.setText((position + 1) + "");
        setQuestionContent();
        getAnswerAdapter(typeId);
    }


    private void getAnswerAdapter(final int typeId) {
        // The adapter receives items itself rather than a copy made here, so status changes below
        // appear once notifyDataSetChanged is called.
        adapter = new HomePkAnswerAdapter(getActivity(), items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                final int position = recyclerView.getChildAdapterPosition(v);
                if (-1 != position) {
                    // The status before the tap decides whether the tap selects or clears the
                    // option.
                    int status = items.get(position).getItemStatus();

                    // Single-select types: tapping an unselected option clears all the others and
                    // selects it, and tapping the selected one clears it and leaves nothing
                    // chosen. For example, with A, B, C and B selected, tapping C leaves only C,
                    // so the answer is "C".
                    if (typeId == 1 || typeId == 2 || typeId == 4 || typeId == 25 || typeId == 24) {
                        if (status == 0) {//单选判断
                            for (int i = 0; i < items.size(); i++) {
                                if (i != position) {
                                    items.get(i).setItemStatus(0);
                                }
                                items.get(position).setItemStatus(1);
                            }
                        } else {
                            items.get(position).setItemStatus(0);
                        }

                        adapter.notifyDataSetChanged();
                        // checkAllAnswer is called once for the bean and once for the label; both
                        // calls rebuild the same string and each marks the bean as answered.
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());

                    } else if (typeId == 3) {
                        if (status == 1) {
                            items.get(position).setItemStatus(0);
                        } else if (status == 0) {
                            items.get(position).setItemStatus(1);
                        }
                        adapter.notifyDataSetChanged();
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        // Commas are removed from the stored right answer, so "A,C" shows as "AC",
                        // the same form as the chosen answer. getRightAnswer must not be null
                        // here.
                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));

                    } else if (typeId == 24) {
                        if (status == 1) {
                            items.get(position).setItemStatus(0);
                        } else if (status == 0) {
                            items.get(position).setItemStatus(1);
                        }
                        adapter.notifyDataSetChanged();
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));

                    } else {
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
                        adapter.notifyDataSetChanged();
                        listBean.setCheckedAnswer(checkAllAnswer());
                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                    }


                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent)));

        recyclerView.setAdapter(adapter);

    }


    /**
     * 返回答案
     */
    private String checkAllAnswer() {
        listBean.getRightAnswer();
        StringBuffer stringBuffer = new StringBuffer();

        // Goes through the items in list order and appends the code of each one with status 1, so
        // nothing selected yields an empty string.
        for (HomeChapterExamBean.DataBean.QuestionItemsBean answerBean : items) {
            int itemStatus = answerBean.getItemStatus();
            String itemCode = answerBean.getItemCode();
            if (itemStatus == 1) {
                Log.d("fan", "选中的答案：" + itemCode);
                stringBuffer.append(itemCode);
            }
        }
        String checkedAnswer = null;
        if (stringBuffer != null) {
            // The bean is marked as answered on every call, including when the answer is empty.
            listBean.setIsAnswer(1);
            checkedAnswer = stringBuffer.toString();
        }

        return checkedAnswer;
    }

    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();

        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }

        // The analysis line is always set, unlike the question text and image, which are shown
        // only when present.
        tv_analysis.setText("解析：" + listBean.getAnalysisOfSubject());

        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);

            // Each ".jpg" gets a resize query for the screen width, e.g. width 720 turns "x.jpg"
            // into "x.jpg?x-oss-process=image/resize,w_720".
            String replace = ".jpg?x-oss-process=image/resize,w_" + screenWidth;//.jpg?x-oss-process=image/resize,w_100
            String realQuestionUrl = "http://files.quizapp.example/" + questionUrl;
            String tempPostUrl = realQuestionUrl.replace(".jpg", replace);

            Glide.with(getActivity())
                    .load(tempPostUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //放到控件上
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The view is limited to the loaded bitmap's own width and height.
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });

            // The enlarged view uses the URL without the resize query.
            Uri parse = Uri.parse(realQuestionUrl);
            Util.showBigImage(getActivity(), icon, parse);


        }

    }


    /**
     * Stores the bean under "selfPracticeListBean" together with count and position, the keys
     * onCreateView reads.
     */
    public static HomePkFragment newInstance(HomeChapterExamBean.DataBean selfPracticeList1, int size, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selfPracticeListBean", selfPracticeList1);
        bundle.putInt("count", size);
        bundle.putInt("position", position);
        HomePkFragment fragment = new HomePkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
