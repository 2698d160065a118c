/*
 * Shows one fill-in-the-blank practice question and lets the user build an answer by tapping keys.
 * The question bean and display settings come from the arguments, the layout is inflated once and
 * kept, and then the header, the question text or image, a grid of answer slots (adapter5) and a
 * grid of candidate keys (adapter6) are filled in. Tapping a slot passes its position to adapter5,
 * and tapping a key writes that key into adapter5 and saves the combined answer on the bean. The
 * confirm button compares the saved answer with the right answer built while adapter5 is set up,
 * then reveals the analysis.
 */
package com.landevel.youqu.fragment.home;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.listener.MyItemClickListener;
import com.landevel.youqu.utils.StringUtil;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.ListViewForScrollView;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HomeSelfPracticeCompletionFragment extends BaseFragment {
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private SimpleDraweeView icon;
    private TextView tv_subject_content;
    private TextView tv_analysis;
    private CompletionAdapter adapter5;
    private CompletionAnswerAdapter adapter6;
    private RecycleViewForScrollView recyclerView5;
    private RecycleViewForScrollView recyclerView6;
    /**
     * Kept across onCreateView calls so the views and their adapters are built only once, and
     * entered answers survive while the fragment instance lives.
     */
    private View view;
    /**
     * The question's items, in order; their contents joined together form the right answer.
     */
    private List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> items;
    private int screenWidth;
    private HomeSelfPracticeBean.DataBean.ListBean listBean;
    private View ll_answer;
    private TextView tv_my_answer;
    private TextView tv_right_answer;
    private int optionType;
    private ListViewForScrollView lv_answer;

    /**
     * The position is stored as a one-based string only for type 1 or 2. For example, position 0
     * with type 1 gives "1". For other types the key is absent, so onCreateView reads null and
     * tv_number shows nothing.
     */
    public static HomeSelfPracticeCompletionFragment newInstance(HomeSelfPracticeBean.DataBean.ListBean selfPracticeListBean, int count, int position, String questionCode, int type, int wrong_type) {
        Bundle args = new Bundle();
        args.putParcelable("selfPracticeListBean", selfPracticeListBean);
        args.putInt("count", count);
        if (1 == type) {
            args.putString("position", "" + (position + 1));
        } else if (2 == type) {
            args.putString("position", "" + (position + 1));
        }
        args.putInt("type", type);
        args.putInt("wrong_type", wrong_type);
        HomeSelfPracticeCompletionFragment homeSelfPracticeCompletionFragment = new HomeSelfPracticeCompletionFragment();
        homeSelfPracticeCompletionFragment.setArguments(args);
        return homeSelfPracticeCompletionFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listBean = getArguments().getParcelable("selfPracticeListBean");
        int count = getArguments().getInt("count");
        String position = getArguments().getString("position");
        int type = getArguments().getInt("type");
        int wrong_type = getArguments().getInt("wrong_type");
        items = listBean.getQuestionItems();
        String typeId = listBean.getTypeId();
        // Inflating and binding happen only on the first call; later calls return the cached view
        // unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_check_pass_completion_item, container, false);
            setViews(typeId, count, position, type, wrong_type);
        }
        // A reused view may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        return view;
    }

    private void setViews(String typeId, int count, String position, int type, int wrong_type) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = (TextView) view.findViewById(R.id.tv_question_type);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
        tv_subject_content = (TextView) view.findViewById(R.id.tv_subject_content);
        icon = (SimpleDraweeView) view.findViewById(R.id.icon);
        recyclerView5 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView5);
        recyclerView6 = (RecycleViewForScrollView) view.findViewById(R.id.recyclerView6);
        // This local shadows the field and is final so that the confirm listener can capture it.
        final TextView tv_analysis = (TextView) view.findViewById(R.id.tv_analysis);
        tv_analysis.setText("解析:" + listBean.getAnalysisOfSubject());
        ll_answer = view.findViewById(R.id.ll_answer);
        tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        final View iv_confirm = view.findViewById(R.id.iv_confirm);
        // setData creates adapter5 and the bean's right answer, and the confirm listener below
        // depends on both.
        setData(typeId, count, position, wrong_type);
        // Only typeId "23" changes the confirm button here: it is visible for type 1 and gone
        // otherwise. Other types keep the layout's default visibility.
        if ("23".equals(typeId)) {
            iv_confirm.setVisibility(1 == type ? View.VISIBLE : View.GONE);
        }
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Matching uses exact string equality between the slot contents and the joined
                // item contents. A match colours the user's answer blue and a mismatch colours it
                // red. The button then hides itself, so a second check needs the view rebuilt.
                listBean.setCheckedAnswer(adapter5.getCheckedAnswer());
                String rightAnswer = listBean.getRightAnswer();
                if (rightAnswer.equals(adapter5.getCheckedAnswer())) {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.you_qu_blue));
                } else {
                    tv_my_answer.setTextColor(getResources().getColor(R.color.red3));
                }
                tv_my_answer.setText("已选答案:"+adapter5.getCheckedAnswer());
                tv_right_answer.setText("正确答案:"+rightAnswer);
                iv_confirm.setVisibility(View.GONE);
                tv_analysis.setVisibility(View.VISIBLE);
                ll_answer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setData(String typeId, int count, String position, int wrong_type) {
        // An empty typeId skips the type label. A non-numeric one would make parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(typeId)) {
            TypeUtil.setType(Integer.parseInt(typeId), tv_question_type);
        }
        tv_number.setText(position);
        // wrong_type 1 switches the number badge and its surrounding labels to the red style; any
        // other value uses the blue badge.
        if (1 == wrong_type) {
            tv_number.setBackgroundResource(R.drawable.shape_btn_red_block1);
            ((TextView) view.findViewById(R.id.tv_di)).setTextColor(getResources().getColor(R.color.red_block1));
            ((TextView) view.findViewById(R.id.tv_ti)).setTextColor(getResources().getColor(R.color.red_block1));
        } else {
            tv_number.setBackgroundResource(R.drawable.shape_btn_blue);
        }
        tv_total_count.setText("共" + count + "题");
        // The order matters: initCompletionAdapter must create adapter5 before initAnswerAdapter
        // installs key clicks that write into it.
        setQuestionContent();
        initCompletionAdapter();
        initAnswerAdapter();
    }

    private void initAnswerAdapter() {
        // Candidate keys are laid out six per row.
        GridLayoutManager gridLayoutManager6 = new GridLayoutManager(getActivity(), 6);
        recyclerView6.setLayoutManager(gridLayoutManager6);
        List<HomeSelfPracticeBean.DataBean.ListBean.QuestionItemsBean> questionItems = listBean.getQuestionItems();
        String content = "";
        // Item contents are joined in order, for example "3", ".", "5" becomes "3.5". This string
        // decides which key set is offered.
        for (int i = 0; i < questionItems.size(); i++) {
            content += questionItems.get(i).getItemContent();
        }
        String[] data2;
        if (StringUtil.isNumberIc1(content)) {
            // numeric answer: offer the digits 0-9 and a decimal point
            data2 = new String[11];
            // Indices 0 to 9 get their own digit, and the final, eleventh slot receives the point.
            for (int i = 0; i < data2.length - 1; i++) {
                data2[i] = i+"";
            }
            data2[data2.length - 1] = ".";
        } else {
            // otherwise: random filler strings with the answer characters at random slots
            data2 = new String[18];
            final String[] ss = data2;
            // randomArray must hold at least one index per item, each within 0 to 17. Every item's
            // content overwrites the filler at its chosen index.
            int[] randomArray = StringUtil.randomCommon(0, data2.length, questionItems.size());
            for (int i = 0; i < data2.length; i++) {
                ss[i] = StringUtil.getRandomString();
            }
            for (int i = 0; i < questionItems.size(); i++) {
                ss[randomArray[i]] = questionItems.get(i).getItemContent();
            }
        }
        // Key positions map directly onto this array, so the tapped index selects the string
        // written into adapter5.
        final String[] ss = data2;
        adapter6 = new CompletionAnswerAdapter(data2, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view not currently bound,
                // and such taps are ignored.
                int index = recyclerView6.getChildAdapterPosition(v);
                if (-1 != index) {
                    adapter5.setText(ss[index]);
                    // Marking the bean answered (isAnswer 1) lets initCompletionAdapter restore
                    // these slots if adapter5 is rebuilt from the same bean.
                    String checkedAnswer = adapter5.getCheckedAnswer();
                    listBean.setCheckedAnswer(checkedAnswer);
                    listBean.setIsAnswer(1);
                }
            }
        });
        recyclerView6.setAdapter(adapter6);
    }


    private void initCompletionAdapter() {
        StringBuffer rightAnswer = new StringBuffer();
        int isAnswer = listBean.getIsAnswer();
        for (int i = 0; i < items.size(); i++) {
            rightAnswer.append(items.get(i).getItemContent());
        }
        listBean.setRightAnswer(rightAnswer.toString());
        String[] data = new String[items.size()];
        // The number of columns is the item count capped at five. For example, 3 items give 3
        // columns, and 7 items give 5 columns over two rows.
        int spanCount = (items.size() < 5) ? items.size() : 5;
        // A saved answer is split one character per slot, so "3.5" fills the slots with "3", ".",
        // "5". Its length must not exceed the item count, and slots without a character stay null.
        if (1 == isAnswer) {
            String checkedAnswer = listBean.getCheckedAnswer();
            for (int i = 0; i < checkedAnswer.length(); i++) {
                char c = checkedAnswer.charAt(i);
                data[i] = c + "";
            }
        }
        GridLayoutManager gridLayoutManager5 = new GridLayoutManager(getActivity(), spanCount);
        recyclerView5.setLayoutManager(gridLayoutManager5);
        adapter5 = new CompletionAdapter(data, 2, new MyItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Taps on unbound views (-1) are skipped; otherwise the position goes to
                // adapter5.setIndex.
                int index = recyclerView5.getChildAdapterPosition(v);
                if (-1 != index) {
                    adapter5.setIndex(index);
                }
            }
        });
        recyclerView5.setAdapter(adapter5);
    }

    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        // Text and image are each shown only when non-empty; otherwise they keep their layout
        // visibility.
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The relative path gets a fixed base prefix. Each ".jpg" then gains a resize query
            // set to the screen width, for example ",w_1080" on a 1080-pixel-wide screen.
            String url = "http://files.example/" + questionUrl;
            url = url.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            Glide.with(getActivity())
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The view's maximum size is capped at the bitmap's own dimensions
                            // before the bitmap is set.
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);
                        }
                    });
            // The same resized URL is passed to Util.showBigImage along with the icon.
            Util.showBigImage(getActivity(), icon, Uri.parse(url));
        }
    }
}
