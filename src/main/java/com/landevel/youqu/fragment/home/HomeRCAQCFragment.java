/*
 * Shows one practice question from a parcelable question bean, with either one answer box or a
 * list of answer fields, and keeps the typed answer in that bean. newInstance packs the bean,
 * total count, 1-based position, type and wrong_type into the arguments. onCreateView unpacks them
 * and, on its first call only, inflates the layout and runs setViews, setData, setQuestionContent
 * and initCompletionAdapter in that order. The bean's spaceNumber chooses between a
 * CompletionNAdapter list and a single EditText whose watcher copies each edit into the bean.
 * onPause hides the soft keyboard.
 */
package com.landevel.youqu.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.landevel.youqu.R;
import com.landevel.youqu.adapter.home.CompletionNAdapter;
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.RecycleViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描述：补充完整
 */
public class HomeRCAQCFragment extends BaseFragment {
    /**
     * Re-read from the arguments on every onCreateView call; the views display it and the
     * single-input watcher writes the answer into it.
     */
    private HomeSelfPracticeBean.DataBean.ListBean listBean;


    private View view;
    private CompletionNAdapter adapter;
    //屏幕的宽度
    private int screenWidth;

    /**
     * questionCode is accepted but not stored. The position is saved as 1-based text, so position
     * 0 becomes "1". Only types 1 and 2 store it, so for any other type the key is absent and
     * onCreateView reads null.
     */
    public static HomeRCAQCFragment newInstance(HomeSelfPracticeBean.DataBean.ListBean listBean, int count, int position, String questionCode, int type,int wrong_type) {
        Bundle args = new Bundle();
        args.putParcelable("listBean", listBean);
        args.putInt("count", count);
        if (1 == type) {
            args.putString("position", "" + (position + 1));
        } else if (2 == type) {
            args.putString("position", "" + (position + 1));
        }
        args.putInt("type", type);
        args.putInt("wrong_type", wrong_type);
        HomeRCAQCFragment fragment = new HomeRCAQCFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        listBean = bundle.getParcelable("listBean");
        int count = bundle.getInt("count");
        String position = bundle.getString("position");
        int type = bundle.getInt("type");
        int wrong_type=bundle.getInt("wrong_type");
        String typeId = listBean.getTypeId();

        // Only the first call inflates and binds, and later calls reuse the cached view, so the
        // text watcher is attached just once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rcaqc, container, false);
            setViews(typeId, count, position, type,wrong_type);
        }
        // A reused view can still be attached to an earlier container, and a view may have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private EditText et_answer;
    private RecycleViewForScrollView recyclerView;

    /**
     * The screen width is cached before setData runs because setQuestionContent needs it for the
     * image resize parameter.
     */
    private void setViews(String typeId, int count, String position, int type,int wrong_type) {
        screenWidth = Util.getScreenWidth(getActivity());
        tv_question_type = view.findViewById(R.id.tv_question_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_subject_content = view.findViewById(R.id.tv_subject_content);
        icon = view.findViewById(R.id.icon);
        et_answer = view.findViewById(R.id.et_answer);

        recyclerView = view.findViewById(R.id.recyclerView);

        TextView tv_analysis = view.findViewById(R.id.tv_analysis);
        tv_analysis.setText("解析:" + listBean.getAnalysisOfSubject());
        setData(typeId, count, position,wrong_type);
    }

    /**
     * A non-empty typeId must be a decimal integer, or parseInt throws NumberFormatException. For
     * count 10 the counter reads 共10题.
     */
    private void setData(String typeId, int count, String position,int wrong_type) {
        //设置题目类型
        if (!TextUtils.isEmpty(typeId)) {
            TypeUtil.setType(Integer.parseInt(typeId), tv_question_type);
        }
        tv_number.setText(position);
        tv_number.setBackgroundResource(R.drawable.shape_btn_blue);
        //设置题目总数
        tv_total_count.setText("共" + count + "题");
        setQuestionContent();
    }

    /*
   * 题前描述内容和图片
   * */
    private void setQuestionContent() {
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // The bean holds only a relative path. replace rewrites every ".jpg" to add a resize
            // query carrying the screen width, so with width 1080 "a/b.jpg" ends in "w_1080".
            // Paths without ".jpg" load unchanged.
            String URL = "http://files.quizhub.example/" + questionUrl;
            URL = URL.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // The bitmap goes into a SimpleTarget rather than straight into the view, so the
            // callback can cap the view's maximum size at the decoded bitmap's dimensions before
            // showing it.
            Glide.with(getActivity())
                    .load(URL)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            icon.setMaxHeight(height);
                            icon.setMaxWidth(width);
                            icon.setImageBitmap(resource);

                        }
                    });
            Util.showBigImage(getActivity(), icon, Uri.parse(URL));
        }
        //初始化答题区域
        initCompletionAdapter();
    }

    private void initCompletionAdapter() {
        // spaceNumber picks the input mode. "3" gives a list of three fields through moreNull,
        // while "0", a negative number or an empty value gives the single EditText. Non-numeric
        // text throws NumberFormatException.
        String spaceNumber = listBean.getSpaceNumber();
        if (!TextUtils.isEmpty(spaceNumber)) {
            int number = Integer.parseInt(spaceNumber);
            if (number > 0) {
                moreNull(number);

            } else {
                oneNull();
            }
        } else {
            oneNull();
        }
    }

    /*
      * 多个空
      * */
    private void moreNull(int number) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CompletionNAdapter(getActivity(), number, listBean);
        recyclerView.setAdapter(adapter);
    }

    /*
     * 一个空
     * */
    private void oneNull() {
        // The saved answer is restored before the watcher is attached, so this setText does not
        // trigger a write-back.
        et_answer.setVisibility(View.VISIBLE);
        String checkedAnswer = listBean.getCheckedAnswer();
        if (!TextUtils.isEmpty(checkedAnswer)) {
            et_answer.setText(checkedAnswer);
        }
        et_answer.addTextChangedListener(listener);

    }


    //输入框中响应
    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each edit replaces the bean's answer with the whole current text, so clearing the
            // box stores an empty string.
            String answer = charSequence.toString();
            listBean.setCheckedAnswer(answer);

        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    };


    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        Log.d("fan", "onPause() returned: " + "onPause");
        // Uses the cached root view's window token, so the keyboard does not stay open after this
        // page pauses.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }
}
