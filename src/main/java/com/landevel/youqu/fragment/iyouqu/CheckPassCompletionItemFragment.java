/*
 * Shows one fill-in-the-blank question from a ListBean passed in the arguments, along with its
 * position and the total question count. onCreateView reads the arguments, inflates the layout,
 * and setViews binds the widgets before setData fills the type label, number, text and image.
 * setData then builds two grids. recyclerView5 holds one blank slot per item through
 * CompletionAdapter, and recyclerView6 holds the candidate keys through CompletionAnswerAdapter.
 * Tapping a slot selects it with setIndex, and tapping a key writes that key into the selected
 * slot and stores the combined input as the bean's checked answer. The bean's right answer is set
 * to all item contents joined in order.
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
import com.landevel.youqu.adapter.iyouqu.CheckPassAnswerAdapter;
import com.landevel.youqu.bean.iyouqu.QuestionListResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CheckPassCompletionItemFragment extends BaseFragment {

    /**
     * Answer pieces of the question; their count sets how many blank slots appear, and their
     * contents joined form the right answer.
     */
    private List<QuestionListResponse.DataBean.ListBean.ItemsBean> items;
    private QuestionListResponse.DataBean.ListBean listBean;
    /**
     * Parsed from the bean's option type, defaulting to 1 when empty.
     */
    private int optionType;
    private int screenWidth;
    private SimpleDraweeView icon;
    private RecycleViewForScrollView recyclerView6;
    private TextView tv_question_type, tv_number, tv_total_count, tv_subject_content;
    private RecycleViewForScrollView recyclerView5;
    private CompletionAnswerAdapter adapter6;
    private CompletionAdapter adapter5;
    private CheckPassAnswerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("listBean");
        items = listBean.getItems();
        int position = getArguments().getInt("position");
        int size = getArguments().getInt("size");
        // typeId must be numeric text; anything else makes Integer.parseInt throw
        // NumberFormatException.
        int typeId = Integer.parseInt(listBean.getTypeId());
        View view = null;
        // view was just set to null, so this branch always inflates and binds a fresh layout.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_item, container, false);
            setViews(view, typeId, position, size);
        }
        //防止上次的view还在父容器中,导致新的view加不进来
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(View view, int typeId, int position, int size) {
        screenWidth = Util.getScreenWidth(getActivity());
        //问题类别
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        //编号
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        //问题提目和图片
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        //键盘展示区域
        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        //答案展示区域
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);
        setData(typeId, position, size);
    }

    private void setData(int typeId, int position, int size) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionTypeStr = listBean.getOptionType();
        // An empty option type falls back to 1; non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(optionTypeStr)) {
            optionType = Integer.parseInt(optionTypeStr);
        } else {
            optionType = 1;
        }
        // position is zero-based and shown one-based; e.g. position 0 of size 10 shows "1" and
        // "共10题".
        tv_number.setText((1 + position) + "");
        tv_total_count.setText("共" + size + "题");
        // initCompletionAdapter runs before initAnswerAdapter because key taps write into
        // adapter5, which must already exist.
        setQuestionContent();
        initCompletionAdapter();
        initAnswerAdapter();
    }

    /**
     * 初始化答案区域
     */
    private void initAnswerAdapter() {
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager5);
        // The item contents joined decide the keyboard: if StringUtil.isNumberIc1 accepts them the
        // keys are digits and a point, otherwise a mix of filler strings and the real answer
        // pieces.
        String rightAnswers = "";
        for (int i = 0; i < items.size(); i++) {
            String itemContent = items.get(i).getItemContent();
            rightAnswers += itemContent;
        }
        final String[] ss;
        if (StringUtil.isNumberIc1(rightAnswers)) {
            // Eleven keys: indices 0 to 9 hold "0" to "9" and index 10 holds "."; with six columns
            // they fill two rows.
            ss = new String[11];
            for (int i = 0; i < 10; i++) {
                ss[i] = i + "";
            }
            ss[10] = ".";
        } else {
            //获得随机数组
            int members = 18;
            // randomCommon must return at least items.size() indices, each within 0..17, since
            // each becomes a slot in the 18-key array below.
            int[] answerIndexs = StringUtil.randomCommon(0, members, items.size());
            ss = new String[18];
            for (int i = 0; i < members; i++) {
                ss[i] = StringUtil.getRandomString();
            }
            for (int i = 0; i < items.size(); i++) {
                // Each answer piece overwrites the filler at its random index, so the real pieces
                // sit among getRandomString fillers; e.g. three items fill three of the 18 slots.
                ss[answerIndexs[i]] = items.get(i).getItemContent();
            }
        }
        adapter6 = new CompletionAnswerAdapter(ss, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView6.getChildAdapterPosition(v);
                if (-1 == position) {
                } else {
                    // ss is final so the listener can read it; the tapped key text goes into
                    // adapter5, whose getCheckedAnswer result is then stored on the bean after
                    // every tap.
                    adapter5.setText(ss[position]);
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    Log.d("fan", checkedAnswer);
                    listBean.setCheckedAnswer(checkedAnswer);
                }
            }
        });
        recyclerView6.setAdapter(adapter6);
    }

    /**
     * 初始化部分键盘
     */
    private void initCompletionAdapter() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            String itemContent = items.get(i).getItemContent();
            stringBuffer.append(itemContent);
        }
        // Right answer is the item contents joined in order; e.g. items "3", ".", "5" give "3.5".
        listBean.setRightAnswer(stringBuffer.toString());

        // One slot per item, starting as nulls; the slots are filled as the user taps keys.
        String[] data = new String[items.size()];
        // Column count is the item count capped at 5; e.g. 3 items give 3 columns and 7 items give
        // 5 columns over two rows. GridLayoutManager needs at least one span, so items must not be
        // empty.
        int spanCount = items.size() < 5 ? items.size() : 5;
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), spanCount);
        recyclerView5.setLayoutManager(gridLayoutManager5);
        adapter5 = new CompletionAdapter(data, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                int position = recyclerView5.getChildAdapterPosition(v);
                // A position of -1 means the tapped view is not bound to a row, and the tap is
                // ignored.
                if (-1 == position) {
                } else {
                    //更新适配器
                    adapter5.setIndex(position);
                }

            }
        });
        recyclerView5.setAdapter(adapter5);
    }

    /**
     * 问题提目
     */
    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        final String questionUrl = listBean.getQuestionUrl();
        // The text and the image are each made visible only when their field is non-empty;
        // otherwise they keep the visibility set in the layout.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        //图片
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://files.example/" + questionUrl;
            String newUrl = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // The image is loaded as a bitmap with every disk cache level, and when it is ready
            // the view's maximum width and height are set to the bitmap's own pixel size before it
            // is shown.
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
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
    }

    /**
     * The keys "listBean", "position" and "size" must match the ones onCreateView reads back.
     */
    public static CheckPassCompletionItemFragment newInstance(QuestionListResponse.DataBean.ListBean listBean, int position, int size) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("listBean", listBean);
        bundle.putInt("position", position);
        bundle.putInt("size", size);
        CheckPassCompletionItemFragment checkPassCompletionItemFragment = new CheckPassCompletionItemFragment();
        checkPassCompletionItemFragment.setArguments(bundle);
        return checkPassCompletionItemFragment;

    }
}
