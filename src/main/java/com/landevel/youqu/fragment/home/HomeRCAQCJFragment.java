/*
 * Shows one question with a single answer box, built from a parcelable question bean, and keeps
 * the typed answer in that bean. newInstance stores the bean, total count, 1-based position, type
 * and wrong_type as arguments. On the first onCreateView call, the layout is inflated and
 * setViews, setData and setQuestionContent fill it in that order. setQuestionContent restores any
 * saved answer and attaches the watcher before showing the question text and its Glide-loaded
 * image. onPause hides the soft keyboard.
 */
package com.landevel.youqu.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.landevel.youqu.bean.home.HomeSelfPracticeBean;
import com.landevel.youqu.fragment.BaseFragment;
import com.landevel.youqu.utils.TypeUtil;
import com.landevel.youqu.utils.Util;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeRCAQCJFragment extends BaseFragment {
    private HomeSelfPracticeBean.DataBean.ListBean listBean;


    /**
     * Inflated once and kept for the life of the instance, so later onCreateView calls return the
     * same widgets and typed text.
     */
    private View view;
    private int screenWidth;

    //上个页面传过来的数据
    public static HomeRCAQCJFragment newInstance(HomeSelfPracticeBean.DataBean.ListBean listBean, int count, int position, String questionCode, int type, int wrong_type) {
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
        HomeRCAQCJFragment fragment = new HomeRCAQCJFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //拿到上个页面传来数据数据
        Bundle bundle = getArguments();
        //listBean（题目） 题目数 题目位置 访问类型 做错题类型
        listBean = bundle.getParcelable("listBean");
        int count = bundle.getInt("count");
        String position = bundle.getString("position");
        int type = bundle.getInt("type");
        int wrong_type = bundle.getInt("wrong_type");
        //获取题目类型
        String typeId = listBean.getTypeId();

        // Binding runs only when no view is cached, which also keeps the watcher from being added
        // a second time.
        if (view == null) {
            //加载布局
            view = inflater.inflate(R.layout.fragment_rcaqcj, container, false);
            setViews(typeId, count, position, type, wrong_type);
        }
        // The cached view may still belong to a previous container, so it is removed first; a view
        // cannot have two parents.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

    // tv_question_type 题目类型   tv_number 当前题号   tv_total_count 题目总个数
    // tv_subject_content 题目内容   icon 题目图片   et_answer 答案输入框
    private TextView tv_question_type;
    private TextView tv_number;
    private TextView tv_total_count;
    private TextView tv_subject_content;
    private SimpleDraweeView icon;
    private EditText et_answer;

    /**
     * The screen width is read before setData because the image URL built later embeds it.
     */
    private void setViews(String typeId, int count, String position, int type, int wrong_type) {
        screenWidth = Util.getScreenWidth(getActivity());

        tv_question_type = view.findViewById(R.id.tv_question_type);
        tv_number = view.findViewById(R.id.tv_number);
        tv_total_count = view.findViewById(R.id.tv_total_count);
        tv_subject_content = view.findViewById(R.id.tv_subject_content);
        icon = view.findViewById(R.id.icon);
        et_answer = view.findViewById(R.id.et_answer);
        TextView tv_analysis = view.findViewById(R.id.tv_analysis);
        tv_analysis.setText("解析:" + listBean.getAnalysisOfSubject());
        setData(typeId, count, position, wrong_type);
    }

    /**
     * typeId must parse as an integer when non-empty, or NumberFormatException is thrown. A count
     * of 8 shows 共8题.
     */
    private void setData(String typeId, int count, String position, int wrong_type) {
        //设置题目类型
        if (!TextUtils.isEmpty(typeId)) {
            TypeUtil.setType(Integer.parseInt(typeId), tv_question_type);
        }
        //设置该题目在哪一题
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
        // The answer is restored first and the watcher is added afterward, so putting back the
        // saved text does not fire onTextChanged.
        String checkedAnswer = listBean.getCheckedAnswer();
        if (!TextUtils.isEmpty(checkedAnswer)) {
            et_answer.setText(checkedAnswer);
        }
        et_answer.addTextChangedListener(listener);
        String questionContent = listBean.getQuestionContent();
        String questionUrl = listBean.getQuestionUrl();
        if (!TextUtils.isEmpty(questionContent)) {
            tv_subject_content.setVisibility(View.VISIBLE);
            tv_subject_content.setText(questionContent);
        }
        if (!TextUtils.isEmpty(questionUrl)) {
            icon.setVisibility(View.VISIBLE);
            // Only the relative path comes from the bean. Every ".jpg" gets a resize query with
            // the screen width, so at width 720 "q/1.jpg" ends in "w_720". Other extensions load
            // without resizing.
            String URL = "http://files.quizhub.example/" + questionUrl;
            URL = URL.replace(".jpg", ".jpg?x-oss-process=image/resize,w_" + screenWidth);
            // The bitmap is decoded into a SimpleTarget so its width and height can cap the view's
            // maximum size before it is displayed.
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
            // This runs as soon as the load is queued, without waiting for the callback, and gets
            // the same resized URL.
            Util.showBigImage(getActivity(), icon, Uri.parse(URL));
        }


    }



    //输入框中响应
    private TextWatcher listener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Each change overwrites the bean's answer with the full current text, including an
            // empty string once the box is cleared.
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
        // The keyboard is closed against the cached view's window each time the fragment pauses.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
