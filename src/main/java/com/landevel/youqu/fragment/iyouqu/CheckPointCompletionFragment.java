/*
 * Shows one fill-in-the-blank question of a check-point set and records the player's answer.
 * newInstance packs the question bean, the question count and a zero-based position into the
 * arguments. onCreateView reads them back, inflates the layout and runs setViews, which finds the
 * widgets, and then setData fills them. Two grids work together: recyclerView5 holds one blank per
 * question item, and a click on it picks the active blank. recyclerView6 is a keypad whose clicks
 * write a key into that blank and store the joined blanks on the shared dataBean as the checked
 * answer, next to the right answer stored on the same bean.
 */
package com.landevel.youqu.fragment.iyouqu;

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
import com.landevel.youqu.bean.common.CheckPointResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPointCompletionFragment extends BaseFragment {

    private static final String TAG = "dev";
    private RecycleViewForScrollView recyclerView5;
    private RecycleViewForScrollView recyclerView6;
    private SimpleDraweeView icon;
    private TextView tv_number;
    private TextView tv_question_type;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private CompletionAnswerAdapter adapter6;
    private CompletionAdapter adapter5;
    private int screenWidth;
    /**
     * Set by questionOver on the first showRightAnswer call and never cleared in this class, so
     * later calls to showRightAnswer do nothing.
     */
    private boolean isPause;
    private View iv_next_question;
    /**
     * Question items of dataBean; there is one blank per item, and their contents joined in order
     * form the right answer.
     */
    private List<CheckPointResponse.DataBean.QuestionItemsBean> items;
    private int optionType; //默认是1
    /**
     * Read from the arguments; the keypad listener writes the checked answer onto it, so it must
     * be non-null whenever a key can be clicked.
     */
    private CheckPointResponse.DataBean dataBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments come from newInstance; the bean must be present, since its fields are read
        // right away.
        dataBean = getArguments().getParcelable("dataBean");
        Log.d(TAG, "dataBean:" + dataBean);

        int size = getArguments().getInt("size");
        int position = getArguments().getInt("position");

        items = dataBean.getQuestionItems();
        String type = dataBean.getTypeId();
        // Integer.parseInt throws NumberFormatException on an empty or non-numeric type id, so the
        // bean must carry a numeric one.
        int typeId = Integer.parseInt(type);

        // view is a fresh local, so the layout is inflated and filled on every call, rebuilding
        // the blanks and the keypad from the arguments.
        View view = null;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_point_completion, container, false);
            setViews(view, typeId, position, size);
        }
        //缓存的view需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    /**
     * 初始化界面上的控件内容
     */
    private void setViews(View view, int typeId, int position, int size) {
        // The screen width must be read before setData runs, because setQuestionContent puts it
        // into the image resize request; read later, the request would carry w_0.
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);
        iv_next_question = view.findViewById(R.id.iv_next_question);

        setData(typeId, position, size);
    }

    /**
     * 设置数据到界面上去
     */
    private void setData(int typeId, int position, int size) {
        //题目的类型
        TypeUtil.setType(typeId, tv_question_type);
        // An empty option type falls back to 1; a non-numeric one makes parseInt throw.
        String _optionType = dataBean.getOptionType();
        if (!TextUtils.isEmpty(_optionType)) {
            optionType = Integer.parseInt(_optionType);
        } else {
            optionType = 1;
        }
        //设置题号
        tv_number.setText("" + (position + 1));
        //总题目数目
        tv_total_count.setText("共" + size + "题");
        //设置问题并且联网给出问题的图片
        setQuestionContent();
        //设置填空题的填充题目
        initCompletionAdapter();
        //设置待选答案
        initAnswerAdapter();

    }

    /**
     * 设置待选答案
     */
    private void initAnswerAdapter() {
        // Six columns, so the 11 numeric keys take two rows and the 18 other keys take three.
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        //获得正确答案
        List<CheckPointResponse.DataBean.QuestionItemsBean> questionItems = dataBean.getQuestionItems();
        // Joined the same way as the right answer in initCompletionAdapter; for example, items 3,
        // . and 1 give "3.1".
        String rightAnswer = "";
        for (int i = 0; i < questionItems.size(); i++) {
            rightAnswer += questionItems.get(i).getItemContent();
        }
        //判断正确答案是否是数字还是字符
        //如果是数字0-9 .
        String[] data2;
        // When StringUtil.isNumberIc1 accepts the joined answer, the keypad is the fixed keys 0 to
        // 9 plus a dot at index 10, so no answer entry has to be placed among them.
        if (StringUtil.isNumberIc1(rightAnswer)) {
            // 初始化完成选择
            data2 = new String[11];
            for (int i = 0; i < 10; i++) {
                data2[i] = "" + i;
            }
            data2[10] = ".";
        } else {
            // 初始化完成选择
            int count = 18;
            // All 18 slots are first filled with StringUtil random strings, then item i overwrites
            // slot randomCommon[i]. With 4 items, 14 slots stay random and 4 hold answer entries.
            // randomCommon must return at least items.size() entries.
            int[] randomCommon = StringUtil.randomCommon(0, count, questionItems.size());
            data2 = new String[count];
            for (int i = 0; i < data2.length; i++) {
                data2[i] = StringUtil.getRandomString();
            }

            for (int i = 0; i < questionItems.size(); i++) {
                data2[randomCommon[i]] = questionItems.get(i).getItemContent();
            }
        }

        // Final alias of data2 so the anonymous listener can index the keys it shows.
        final String[] ss = data2;
        //点击选择答案
        adapter6 = new CompletionAnswerAdapter(data2, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // RecyclerView returns -1 (NO_POSITION) when the view has no adapter position;
                // such clicks are ignored.
                int index = recyclerView6.getChildAdapterPosition(v);
                if (-1 != index) {
                    // The key text goes into whichever blank adapter5 has selected; the blanks are
                    // then joined again and stored on dataBean, so the saved answer follows every
                    // key press.
                    adapter5.setText(ss[index]);
                    //答案拼装
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    Log.d(TAG, checkedAnswer);
                    dataBean.setCheckedAnswer(checkedAnswer);

                }
            }
        });
        recyclerView6.setAdapter(adapter6);
    }

    /**
     * 设置填空题的填充题目
     */
    private void initCompletionAdapter() {
        //计算正确答案
        StringBuffer rightAnswer = new StringBuffer();
        // Every item content is joined in order and stored on dataBean, where the checked answer
        // built from the keypad can be set against it.
        for (int i = 0; i < items.size(); i++) {
            rightAnswer.append(items.get(i).getItemContent());
        }
        dataBean.setRightAnswer(rightAnswer.toString());

        //填空格子，初始为空
        final String[] data;
        int spanCount;

        // At most five blanks per row: 3 items give 3 columns in one row, and 7 items give 5
        // columns over two rows. Both branches size data to one null slot per item. With no items
        // the span count is 0, which GridLayoutManager rejects, so at least one item is required.
        if (items.size() < 5) {
            spanCount = items.size();
            data = new String[items.size()];
        } else {
            spanCount = 5;
            data = new String[items.size()];
        }

        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), spanCount);
        recyclerView5.setLayoutManager(gridLayoutManager5);

        adapter5 = new CompletionAdapter(data, 1, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Tapping a blank makes it the target of the next keypad press.
                int index = recyclerView5.getChildAdapterPosition(v);
                if (-1 != index) {
                    adapter5.setIndex(index);
                }
            }
        });
        recyclerView5.setAdapter(adapter5);
    }

    /**
     * 设置问题内容
     */
    private void setQuestionContent() {
        String content = dataBean.getQuestionContent();
        String questionUrl = dataBean.getQuestionUrl();
        // Each part is made visible only when its value is non-empty; otherwise its visibility
        // stays as the layout sets it.
        if (!TextUtils.isEmpty(content)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(content);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The stored path gets the CDN host prefixed, and every .jpg in it gets a resize query
            // for the screen width. With a width of 1080, a path ending q.jpg ends
            // q.jpg?x-oss-process=image/resize,w_1080; other extensions are requested without the
            // query.
            questionUrl = "http://cdn.example/" + questionUrl;
            questionUrl = questionUrl.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Glide decodes a bitmap and caches all versions on disk; when it is ready, the icon's
            // maximum size is set to the bitmap's size before the bitmap is shown.
            Glide.with(getActivity()).load(questionUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    icon.setMaxHeight(height);
                    icon.setMaxWidth(width);
                    icon.setImageBitmap(resource);
                }
            });
            // showBigImage gets the same resized URI as the inline image.
            final Uri uri = Uri.parse(questionUrl);
            Util.showBigImage(getActivity(), icon, uri);
        }
    }


    /**
     * position is zero-based, and setData shows position + 1 with size as the total, so position 0
     * of 10 reads 1 and 共10题.
     */
    public static CheckPointCompletionFragment newInstance(CheckPointResponse.DataBean dataBean, int size, int position) {

        Bundle args = new Bundle();
        args.putParcelable("dataBean", dataBean);
        args.putInt("size", size);
        args.putInt("position", position);

        CheckPointCompletionFragment fragment = new CheckPointCompletionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // dataBean is cleared on pause. onCreateView reads the argument again when the view is
        // rebuilt, and onResume reads it again when the existing view is kept.
        dataBean = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the kept view comes back, keypad clicks again have a bean to write into.
        if (dataBean == null && getArguments() != null) {
            dataBean = getArguments().getParcelable("dataBean");
        }
    }

    /**
     * Only the first call reaches questionOver; after that isPause stays true.
     */
    public void showRightAnswer() {
        if (!isPause) {
            questionOver();
        }
    }

    /**
     * Only marks the question as over; nothing else in this class reads isPause.
     */
    private void questionOver() {
        isPause = true;

    }

}
