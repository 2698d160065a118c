/*
 * Displays one fill-in-the-blank self-test question taken from a parcelled question bean: the
 * prompt text and optional image, a row of blank slots in recyclerView5 and a grid of candidate
 * characters in recyclerView6. Tapping a slot selects it through CompletionAdapter.setIndex, and
 * tapping a candidate writes that candidate into the selected slot with setText. After each
 * candidate tap, the adapter's assembled answer is read back and stored in listBean as its checked
 * answer. The view is built once through setViews, then setData, which runs setQuestionContent,
 * initCompletionAdapter and initAnswerAdapter in that order. For typeId 23 a confirm button
 * reveals the chosen answer, the right answer and the analysis.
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
import com.landevel.youqu.bean.iyouqu.AllQuestionResponse;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 自测-填空题
 */

public class SelfPracticeCompletionFragment extends BaseFragment {

    /**
     * Cached inflated view; it survives repeated onCreateView calls, so the widgets and adapters
     * are built only once.
     */
    private View view;
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private RecycleViewForScrollView recyclerView5;
    private RecycleViewForScrollView recyclerView6;
    /**
     * Question bean from the arguments. This fragment writes its right answer and checked answer
     * into it.
     */
    private AllQuestionResponse.DataBean.ListBean listBean;
    private List<AllQuestionResponse.DataBean.ListBean.QuestionItemsBean> items;
    private CompletionAdapter adapter5;
    private CompletionAnswerAdapter adapter6;
    private int optionType;
    private int screenWidth;//屏幕宽度
    private TextView tv_analysis;
    private View ll_answer;
    private TextView tv_my_answer;
    private TextView tv_right_answer;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These keys must match the ones written by newInstance, or getParcelable returns null and
        // the next line throws.
        listBean = getArguments().getParcelable("listBean");
        int count = getArguments().getInt("count");
        int position = getArguments().getInt("position");
        items = listBean.getQuestionItems();
        // A non-numeric typeId string makes parseInt throw NumberFormatException.
        int typeId = Integer.parseInt(listBean.getTypeId());
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_item, container, false);
            setViews(view, typeId, position, count);
        }
        // A cached view may still be attached to the parent of an earlier call. It is detached
        // first because a view can have only one parent, and adding it again would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setViews(View view, final int typeId, int position, final int count) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);
        tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        final View iv_confirm = view.findViewById(R.id.iv_confirm);
        setData(typeId, position, count);

        // The confirm button is made visible here only for typeId 23.
        if (typeId == 23) {
            iv_confirm.setVisibility(View.VISIBLE);
        }

        iv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Takes the current slot contents as the final answer, fills in the three reveal
                // texts and hides the button so the reveal happens once.
                listBean.setCheckedAnswer(adapter5.getCheckedAnswer());
                tv_my_answer.setText("已选答案:" + adapter5.getCheckedAnswer());
                tv_right_answer.setText("正确答案:" + listBean.getRightAnswer());
                tv_analysis.setText("解析:" + listBean.getAnalysisOfSubject());
                iv_confirm.setVisibility(View.GONE);
                tv_analysis.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setData(int typeId, int position, int count) {
        TypeUtil.setType(typeId, tv_question_type);
        String optionType1 = listBean.getOptionType();
        // An empty option type falls back to 1.
        if (!TextUtils.isEmpty(optionType1)) {
            optionType = Integer.parseInt(optionType1);

        } else {
            optionType = 1;
        }
        tv_number.setText("" + position);
        tv_total_count.setText("共" + count + "题");
        setQuestionContent();
        initCompletionAdapter();
        initAnswerAdapter();
    }

    private void initAnswerAdapter() {

        // Candidate grid with six columns, so the 11-key digit pad fills two rows and the 18
        // letter cells fill three.
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        String rightAnswer = "";
        // Joins every item's content into one string, for example items "3", "1", "4" give "314".
        // The helper below uses it to choose between the digit pad and the letter grid.
        for (int i = 0; i < items.size(); i++) {
            rightAnswer += items.get(i).getItemContent();
        }
        final String[] data2;
        boolean isNumber = StringUtil.isNumberIc1(rightAnswer);
        if (isNumber) {
            // Numeric answers get a fixed keypad: cells 0 to 9 hold the digits "0" to "9", and
            // cell 10 holds ".".
            data2 = new String[11];
            for (int i = 0; i < 10; i++) {
                data2[i] = "" + i;
            }
            data2[10] = ".";
        } else {
            // fill with random characters, then put the real answers at random slots
            data2 = new String[18];
            // Every cell first gets a random filler string. Then item k's content overwrites the
            // cell at random[k]. For example, 3 items with positions {2, 9, 15} put the answer
            // pieces in cells 2, 9 and 15 and leave filler in the other 15 cells.
            int[] random = StringUtil.randomCommon(0, 18, items.size());
            for (int j = 0; j < data2.length; j++) {
                data2[j] = StringUtil.getRandomString();
            }
            for (int k = 0; k < items.size(); k++) {
                data2[random[k]] = items.get(k).getItemContent();
            }
        }
        final String[] ss = data2;
        adapter6 = new CompletionAnswerAdapter(data2, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position is -1 when the tapped view is not bound to an adapter item, so the
                // tap is ignored.
                int i = recyclerView6.getChildAdapterPosition(view);
                if (-1 != i) {
                    // Fills the slot chosen earlier through setIndex, then saves the adapter's
                    // joined answer into the bean so the answer is kept after every tap.
                    adapter5.setText(ss[i]);
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    Log.d("fan", checkedAnswer);
                    listBean.setCheckedAnswer(checkedAnswer);
                }

            }
        });
        recyclerView6.setAdapter(adapter6);
    }

    private void initCompletionAdapter() {
        // Right answer is the concatenation of all item contents in list order. The confirm
        // handler later displays it from the bean.
        StringBuffer rightAnswer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            rightAnswer.append(items.get(i).getItemContent());
        }
        listBean.setRightAnswer(rightAnswer.toString());
        // One empty (null) slot per item for the adapter to fill.
        String[] data = new String[items.size()];
        int spanCount;
        // Column count is the item count capped at 5. For example, 3 items give 3 columns, and 7
        // items give 5 columns that wrap onto a second row. With 0 items the span count is 0, and
        // GridLayoutManager rejects that with IllegalArgumentException.
        if (items.size() < 5) {
            spanCount = items.size();
        } else {
            spanCount = 5;
        }
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), spanCount);
        recyclerView5.setLayoutManager(gridLayoutManager5);
        adapter5 = new CompletionAdapter(data, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int i = recyclerView5.getChildAdapterPosition(view);
                if (-1 != i) {
                    // The tapped blank becomes the target of the next candidate tap.
                    adapter5.setIndex(i);
                }
            }
        });
        recyclerView5.setAdapter(adapter5);
    }

    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();

        // The text and the image are each shown only when present, so a question can have either
        // one or both.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            String url = "http://media.example/" + (questionUrl);
            // Inserts a resize query after ".jpg" using the screen width. For example, "q.jpg" on
            // a 1080-px screen becomes "q.jpg?x-oss-process=image/resize,w_1080". Other extensions
            // are left unchanged.
            url = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // Glide loads the bitmap asynchronously and caches it on disk. When it arrives, the
            // icon's maximum size is capped to the bitmap's own size before the bitmap is shown.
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

            // The same resized URL is handed to Util.showBigImage for the icon.
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }

    /**
     * Builds the fragment with the three argument keys that onCreateView reads back.
     */
    public static SelfPracticeCompletionFragment newInstance(AllQuestionResponse.DataBean.ListBean checkPassItemBean, int count, int position) {
        Bundle args = new Bundle();
        args.putParcelable("listBean", checkPassItemBean);
        args.putInt("count", count);
        args.putInt("position", position);
        SelfPracticeCompletionFragment checkPassItemFragment = new SelfPracticeCompletionFragment();
        checkPassItemFragment.setArguments(args);
        return checkPassItemFragment;
    }
}
