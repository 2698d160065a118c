/*
 * Shows one fill-in-the-blank exam question as a fragment page. The arguments carry the question
 * bean, the total question count and the zero-based position. The view is inflated and filled only
 * once, then reused. setData shows the labels and the question, then builds two grids: adapter5
 * holds one slot per answer item, and adapter6 is a keyboard of candidate strings. Tapping a slot
 * sets adapter5's index, tapping a key passes its string to adapter5.setText, and both key taps
 * and the confirm button copy adapter5's combined answer into the bean.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.landevel.youqu.adapter.home.CompletionAdapter;
import com.landevel.youqu.adapter.home.CompletionAnswerAdapter;
import com.landevel.youqu.adapter.home.HomeChapterExamAnswerAdapter;
import com.landevel.youqu.bean.home.HomeChapterExamBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 闯关考试  题的主体部分  ---填空题
 */

public class HomeChapterExamCompletionFragment extends BaseFragment {
    private TextView tv_question_type, tv_number, tv_subject_content, tv_total_count, tv_analysis, tv_my_answer
            , tv_right_answer;
    private SimpleDraweeView icon;
    private HomeChapterExamAnswerAdapter adapter;
    private List<HomeChapterExamBean.DataBean.QuestionItemsBean> items;
    private View view, ll_answer, iv_confirm;
    private RecycleViewForScrollView recyclerView5, recyclerView6;
    private HomeChapterExamBean.DataBean listBean;
    private int optionType;
    private ListViewForScrollView lv_answer;
    private CompletionAdapter adapter5;
    private CompletionAnswerAdapter adapter6;
    private int screenWidth;

    /**
     * Packs the question bean (a Parcelable), the total count and the zero-based position into
     * arguments under keys that onCreateView reads back.
     */
    public static HomeChapterExamCompletionFragment newInstance(HomeChapterExamBean.DataBean dataBean, int size, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selfPracticeListBean", dataBean);
        bundle.putInt("size", size);
        bundle.putInt("position", position);
        HomeChapterExamCompletionFragment fragment = new HomeChapterExamCompletionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("selfPracticeListBean");
        int size = getArguments().getInt("size");
        int position = getArguments().getInt("position");
        items = listBean.getQuestionItems();
        // Integer.parseInt throws NumberFormatException unless getTypeId returns a decimal integer
        // string.
        int typeId = Integer.parseInt(listBean.getTypeId());
        //只在第一次时加载布局，之后复用同一个view
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_item, container, false);
            setViews(view, typeId, size,position);
        }
        // The cached view may still be attached to the parent from an earlier onCreateView, and a
        // view with a parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(View view, int typeId, int size,int position) {
        screenWidth = Util.getScreenWidth(getActivity());

        tv_question_type = view.findViewById(R.id.tv_question_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_subject_content = view.findViewById(R.id.tv_subject_content);
        icon = view.findViewById(R.id.icon);
        recyclerView5 = view.findViewById(R.id.recyclerView5);
        recyclerView6 = view.findViewById(R.id.recyclerView6);
        TextView tv_analysis = view.findViewById(R.id.tv_analysis);
        // The analysis text is filled now, but the view only becomes visible through the confirm
        // click.
        tv_analysis.setText("解析:" + listBean.getAnalysisOfSubject());
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = view.findViewById(R.id.tv_my_answer);
        tv_right_answer = view.findViewById(R.id.tv_right_answer);
        //确定键
        View iv_confirm = view.findViewById(R.id.iv_confirm);
        // setData runs before the listener is attached, so adapter5 already exists when confirm
        // can be tapped.
        setData(typeId, size,position);
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores adapter5's combined answer in the bean and shows it beside the right
                // answer, which initCompletionAdapter built from the item contents.
                listBean.setCheckedAnswer(adapter5.getCheckedAnswer());
                tv_my_answer.setText("已选答案:" + adapter5.getCheckedAnswer());
                tv_right_answer.setText("正确答案:" + listBean.getRightAnswer());
                // Hiding the confirm button makes the reveal happen once per view.
                iv_confirm.setVisibility(View.GONE);
                tv_analysis.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setData(int type, int size,int position) {
        TypeUtil.setType(type, tv_question_type);
        // position is zero-based, so position 0 is shown as "1".
        String number = "" + (position + 1);
        tv_number.setText(number);
        tv_total_count.setText("共" + size + "题");
        setQuestionContent();
        initCompletionAdapter();           //显示填空的gridView 控件
        initAnswerAdapter();             //选择答案的gridView 的内容和大小以及键盘显示
    }

    //选择答案gridView以及内容
    private void initAnswerAdapter() {
        // The keyboard always uses six columns, whatever the number of keys.
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        final List<HomeChapterExamBean.DataBean.QuestionItemsBean> questionItems = listBean.getQuestionItems();
        String content = "";
        // The keyboard type is chosen from the answer itself, which is the concatenation of every
        // item's content.
        for (int i = 0; i < questionItems.size(); i++) {
            //把需要选的值拼接起来
            content += questionItems.get(i).getItemContent();
        }
        String[] ss;
        // If StringUtil.isNumberIc1 accepts the answer, the keys are the fixed digits 0 to 9
        // followed by "." (11 keys), whatever the answer.
        if (StringUtil.isNumberIc1(content)) { //如果是纯数字
            ss = new String[11];
            for (int i = 0; i < 10; i++) {
                ss[i] = "" + i;
            }
            ss[10] = ".";
        } else {
            //如果是纯字母或字母数字组合
            int number = 18;
            //生成随机数
            int[] randomCommon = StringUtil.randomCommon(0, number, questionItems.size());
            ss = new String[number];
            for (int j = 0; j < number; j++) {
                ss[j] = StringUtil.getRandomString();
            }
            for (int j = 0; j < questionItems.size(); j++) {
                ss[randomCommon[j]] = questionItems.get(j).getItemContent();
            }
        }

        adapter6 = new CompletionAnswerAdapter(ss, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view without a bound
                // adapter position, and such taps are ignored.
                int position = recyclerView6.getChildAdapterPosition(v);
                if (-1 != position) {
                    // adapter6 was built from ss, so an adapter position indexes ss directly.
                    adapter5.setText(ss[position]);
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    Log.d("fan",checkedAnswer);
                    // The bean's checked answer is refreshed on every key tap, so a value is
                    // recorded even if confirm is never pressed.
                    listBean.setCheckedAnswer(checkedAnswer);
                }
            }
        });
        recyclerView6.setAdapter(adapter6);
    }

    //填空部分的内容和列数
    private void initCompletionAdapter() {
        // The right answer is the item contents joined in order, for example items "A" and "B"
        // give "AB"; this replaces any value the bean held.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            stringBuffer.append(items.get(i).getItemContent());
        }
        listBean.setRightAnswer(stringBuffer.toString());

        // An array of nulls with one entry per item serves as the slot data for adapter5.
        String[] ss = new String[items.size()];
        int spanCount;
        // Columns are min(items, 5): 3 items give 3 columns, and 7 items give 5 columns in two
        // rows. An empty list gives 0, which GridLayoutManager rejects, so there must be at least
        // one item.
        if (items.size() < 5) {
            spanCount = items.size();
        } else {
            spanCount = 5;
        }

        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), spanCount);
        recyclerView5.setLayoutManager(gridLayoutManager5);
        adapter5 = new CompletionAdapter(ss, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView5.getChildAdapterPosition(v);
                if (-1 != position) {
                    // Choosing a slot here decides where later key taps in initAnswerAdapter are
                    // routed through adapter5.
                    adapter5.setIndex(position);
                }
            }
        });
        recyclerView5.setAdapter(adapter5);

    }



    /**
     * The text and the image are each shown only when non-empty; otherwise the views keep their
     * layout visibility.
     */
    private void setQuestionContent() {
        String content = listBean.getQuestionContent();
        String url = listBean.getQuestionUrl();
        if (!TextUtils.isEmpty(content)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(content);
        }
        if (!TextUtils.isEmpty(url)) {
            icon.setVisibility(View.VISIBLE);

            // The question URL from the bean is relative and is prefixed with a fixed host.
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
            Util.showBigImage(getActivity(),icon, Uri.parse(substring));
        }
    }
}
