/*
 * Shows one choice-type exam question as a fragment page. The arguments carry the question bean,
 * the total count and the zero-based position. The view is inflated and filled only once, then
 * reused. setData resolves optionType, shows the labels and the question, then builds a vertical
 * list of options whose taps change each item's itemStatus (1 selected, 0 not). Type 3 toggles
 * options independently, while every other typeId keeps at most one option selected. After each
 * tap, checkAllAnswer rebuilds the bean's checked answer from the codes of the selected items.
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
import com.landevel.youqu.adapter.home.HomeChapterExamAnswerAdapter;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 闯关考试   题的主体部分
 */

public class HomeChapterExamFragment extends BaseFragment {
    private TextView tv_question_type, tv_number, tv_subject_content, tv_total_count, tv_analysis, tv_my_answer
            , tv_right_answer;
    private SimpleDraweeView icon;
    private RecyclerView recyclerView;
    private HomeChapterExamAnswerAdapter adapter;
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private View view, ll_answer, iv_confirm;

    private HomeChapterExamBean.DataBean listBean;
    private int optionType;
    private ListViewForScrollView lv_answer;
    private int screenWidth;

    /**
     * The count is stored under "count" and read back by onCreateView under the same key.
     */
    public static HomeChapterExamFragment newInstance(HomeChapterExamBean.DataBean dataBean, int count, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selfPracticeListBean", dataBean);
        bundle.putInt("count", count);
        bundle.putInt("position", position);
        HomeChapterExamFragment fragment = new HomeChapterExamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("selfPracticeListBean");
        int count = getArguments().getInt("count");
        int position = getArguments().getInt("position");
        items = listBean.getQuestionItems();
        // Integer.parseInt throws NumberFormatException unless getTypeId returns a decimal integer
        // string.
        int typeId = Integer.parseInt(listBean.getTypeId());
        //只在第一次时加载布局，之后复用同一个view
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_item, container, false);
            setViews(view, typeId, count, position);
            setOnClickListener();
        }
        // The cached view may still be attached to the parent from an earlier onCreateView, and
        // Android refuses to add a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setOnClickListener() {

    }

    /**
     * Every widget has to be bound before setData runs, because setData and the adapter callback
     * write to these fields.
     */
    private void setViews(View view, int typeId, int totalCount, int currentPosition) {

        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = view.findViewById(R.id.tv_question_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_subject_content = view.findViewById(R.id.tv_subject_content);
        icon = view.findViewById(R.id.icon);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_analysis = view.findViewById(R.id.tv_analysis);
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = view.findViewById(R.id.tv_my_answer);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        setData(typeId, totalCount, currentPosition);

    }

    private void setData(final int typeId, int totalCount, int currentPosition) {
        TypeUtil.setType(typeId, tv_question_type);
        String type = listBean.getOptionType();
        if (!TextUtils.isEmpty(type)) {
            // A missing or empty option type falls back to 1, while a non-numeric value throws;
            // the result is passed to the adapter.
            this.optionType = Integer.parseInt(type);
        } else {
            this.optionType = 1;
        }
        //总题数
        String nameCount = "共" + totalCount + "题";
        tv_total_count.setText(nameCount);
        //当前的题号
        String currentNumber = "" + (currentPosition + 1);
        tv_number.setText(currentNumber);

        setQuestionContent();
        // The question text and image are filled before the option list is built.
        getAnswerAdapter(typeId);
    }

    private void getAnswerAdapter(final int typeId) {
        // The adapter receives the items list itself, so status changes made in the callback
        // appear after notifyDataSetChanged.
        adapter = new HomeChapterExamAnswerAdapter(getActivity(), items, optionType, screenWidth, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (-1 != position) {
                    int status = items.get(position).getItemStatus();

                    //单选：只保留当前点击的选项
                                    if (typeId == 1  || typeId == 2 || typeId == 4 || typeId == 25 || typeId==24) {
                                        // Tapping an unselected option selects it and clears all
                                        // the others; tapping an option with any non-zero status
                                        // clears it, so no option may be selected. For example,
                                        // statuses [1,0,0] with a tap on index 2 become [0,0,1].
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
                                        // checkAllAnswer also sets the bean's isAnswer to 1, even
                                        // when nothing is selected.
                                        listBean.setCheckedAnswer(checkAllAnswer());
                                    } else if (typeId == 3) {                    //多选题
                                        // Only the tapped option is flipped between 0 and 1. With
                                        // codes A, B, C and statuses [1,0,1], a tap on B gives
                                        // [1,1,1] and the answer "ABC".
                                        if (status == 1) {
                                            items.get(position).setItemStatus(0);
                                        } else if (status == 0) {
                                            items.get(position).setItemStatus(1);
                                        }

                                        adapter.notifyDataSetChanged();
                                        listBean.setCheckedAnswer(checkAllAnswer());
                                        // For this type the answer lines update on every tap;
                                        // commas are stripped from the right answer so that "A,C"
                                        // reads "AC", matching checkAllAnswer's format.
                                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                                    } else if (typeId == 24) {  //不定项选择题
                                        if ((status == 1)) {
                                            items.get(position).setItemStatus(0);
                                        } else if ((status == 0)) {
                                            items.get(position).setItemStatus(1);
                                        }
                                        adapter.notifyDataSetChanged();
                                        listBean.setCheckedAnswer(checkAllAnswer());
                                        tv_my_answer.setText("已选答案：" + checkAllAnswer());
                                        tv_right_answer.setText("正确答案：" + listBean.getRightAnswer().replaceAll(",", ""));
                                    } else {
                                        // Any other typeId uses the same single-selection rule as
                                        // the first branch.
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
                                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Vertical list; the divider is given a transparent color, so no divider line is drawn
        // between options.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider itemDecorator = new RecycleViewDivider(getActivity().getApplicationContext(),
                LinearLayoutManager.VERTICAL, 24, getResources().getColor(android.R.color.transparent));

        // The decoration is added once per view, because this method runs only when the layout is
        // first inflated.
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Joins the itemCode of every item with status 1, in list order and with no separator. For
     * example, codes A, B, C with statuses 1, 0, 1 give "AC", and no selection gives "". Every
     * call also marks the bean as answered.
     */
    public String checkAllAnswer() {
        StringBuffer sb = new StringBuffer();
        for (HomeChapterExamBean.DataBean.QuestionItemsBean item : items) {
            // 如果选中
            int itemStatus = item.getItemStatus();
            String code = item.getItemCode();
            if (itemStatus == 1) {
                Log.d("fan", "选中的答案：" + code);
                sb.append(code);
            }
        }
        String str = null;
        if (null != sb) {
            listBean.setIsAnswer(1);
            str = sb.toString();
        }

        return str;
    }

    /**
     * The question text is shown only when non-empty; the analysis text is filled here but its
     * visibility is left unchanged.
     */
    private void setQuestionContent() {
        String content = listBean.getQuestionContent();
        String url = listBean.getQuestionUrl(); //  图片
        if (!TextUtils.isEmpty(content)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(content);
        }
        tv_analysis.setText("解析：" + listBean.getAnalysisOfSubject());

        if (!TextUtils.isEmpty(url)) {
            icon.setVisibility(View.VISIBLE);
            // The relative image URL is prefixed with a fixed host.
            String substring = "http://files.quizapp.example/" + url;
            substring.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            Glide.with(getActivity())
                    .load(substring)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Caps the icon at the loaded bitmap's own pixel size before
                            // displaying it.
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });

            // showBigImage is called right away with the same full URL, without waiting for the
            // Glide load.
            Util.showBigImage(getActivity(), icon, Uri.parse(substring));
        }
    }
}
