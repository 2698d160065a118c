/*
 * Lets the user pick how many questions a chapter exam has, then opens HomeChapterExamNewActivity
 * with that choice. getData fetches, for the libraryId extra, a flag saying which fixed sizes are
 * allowed and a list of question types shown in the RecyclerView. onClick uses the flag to allow
 * or refuse the 50 and 100 options and records the accepted choice in result. On start it builds
 * the intent extras, where the custom option sums each type's input count into testCount and
 * detailsCount. The activity finishes after starting the exam.
 */
package com.landevel.youqu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.landevel.youqu.adapter.home.ChapterExamTypeAdapter;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.home.ChapterExamTypeResponse;
import com.landevel.youqu.network.HomeHttpMethods;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.devider.RecycleViewDivider;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/*
* 章节练习跳转
 */
public class ChapterExamTypeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_questions_50;
    private TextView tv_questions_100;
    private TextView tv_questions_define;
    private TextView tv_start_answer_questions;
    private RecyclerView recyclerView;
    /**
     * Chosen mode: 0 means none yet, 50 or 100 a fixed count, 200 custom counts per type.
     */
    private int result;
    /**
     * Stays -2 until a "200" reply sets it. Values outside 1 to 4 make taps on the 50 and 100
     * options do nothing.
     */
    private int flag = -2;//接口失败，网络问题
    /**
     * Holds the same bean objects that are handed to the adapter, since addAll copies references.
     * onClick therefore reads each type's input count from those objects at the moment start is
     * tapped.
     */
    private List<ChapterExamTypeResponse.DataBean.ListBean> list;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_exam_type);
        //修改状态栏颜色
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.you_qu_blue));
    }

    @Override
    protected void setOnClickListener() {
        tv_questions_100.setOnClickListener(this);
        tv_questions_50.setOnClickListener(this);
        tv_questions_define.setOnClickListener(this);
        tv_start_answer_questions.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        TextView textView = (TextView) findViewById(R.id.mTitle);
        textView.setText(R.string.chapter_exam_type);
    }

    @Override
    protected void findViewById() {

        tv_questions_50 = (TextView) findViewById(R.id.tv_questions_50);
        tv_questions_100 = (TextView) findViewById(R.id.tv_questions_100);
        tv_questions_define = (TextView) findViewById(R.id.tv_questions_define);



        tv_start_answer_questions = (TextView) findViewById(R.id.tv_start_answer_questions);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置Item分割线
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,0, R.color.white));


    }

    /**
     * Sends libraryId and userId as options, with the user and session ids as the session map.
     * Errors and replies other than "200" leave flag at -2 and the list empty, and show no
     * message.
     */
    private void getChapterFinalExamQuestionType(String user_id, String session_id, String libraryId) {
        Map<String, String> map = new HashMap<>();
        Map<String, String> sessionMap = new HashMap<>();
        map.put("libraryId",libraryId);
        map.put("userId",user_id);
        sessionMap.put("user_id",user_id);
        sessionMap.put("session_id",session_id);
        Subscriber<ChapterExamTypeResponse> subscriber = new Subscriber<ChapterExamTypeResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ChapterExamTypeResponse chapterExamTypeResponse) {
                if ("200".equals(chapterExamTypeResponse.getStatus())){
                    int flag = chapterExamTypeResponse.getData().getFlag();
                    ChapterExamTypeActivity.this.flag = flag;

                    List<ChapterExamTypeResponse.DataBean.ListBean> list = chapterExamTypeResponse.getData().getList();
                    // The field list is created in getData before this request is made, so it
                    // exists when the reply arrives.
                    ChapterExamTypeActivity.this.list.addAll(list);
                    setAdapter(list);

                }
            }
        };
        HomeHttpMethods.getInstance().getChapterFinalExamQuestionType(subscriber,map,sessionMap);
    }

    /*
    * 设置自定义布局
     */
    private void setAdapter(final List<ChapterExamTypeResponse.DataBean.ListBean> list) {

        // A new adapter replaces any previous one each time a successful reply arrives.
        ChapterExamTypeAdapter adapter = new ChapterExamTypeAdapter(this,list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void getData() {
        list = new ArrayList<>();
        String libraryId = getIntent().getStringExtra("libraryId");
        String user_id = Util.getString(this, Constants.USER_ID);
        String session_id = Util.getString(this, Constants.SESSION_ID);
        getChapterFinalExamQuestionType(user_id,session_id,libraryId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_questions_50:
                // Flag values: 1 allows neither fixed size, 2 only 50, 3 only 100 and 4 both. A
                // refused option returns before result or any background changes.
                switch (flag){
                    case 1://50不可点击
                        Toast.makeText(this, R.string.not_set, Toast.LENGTH_SHORT).show();
                        return;

                    case 2://50可点击
                        recyclerView.setVisibility(View.GONE);
                        tv_questions_50.setBackgroundResource(R.drawable.shape_btn_blue2);
                        tv_questions_100.setBackgroundResource(R.drawable.shape_gray1);
                        tv_questions_define.setBackgroundResource(R.drawable.shape_gray1);
                        result = 50;
                        break;
                    case 3://50不可点击
                        Toast.makeText(this, R.string.not_set, Toast.LENGTH_SHORT).show();
                        return;
                    case 4://50可点击
                        recyclerView.setVisibility(View.GONE);
                        tv_questions_50.setBackgroundResource(R.drawable.shape_btn_blue2);
                        tv_questions_100.setBackgroundResource(R.drawable.shape_gray1);
                        tv_questions_define.setBackgroundResource(R.drawable.shape_gray1);
                        result = 50;
                        break;
                }

                break;

            case R.id.tv_questions_100:
                //题库求100题
                switch (flag){
                    case 1://100不可点击
                        Toast.makeText(this, R.string.not_set, Toast.LENGTH_SHORT).show();
                        return;
                    case 2://100不可点击
                        Toast.makeText(this, R.string.not_set, Toast.LENGTH_SHORT).show();
                        return;
                    case 3://100可点击
                        recyclerView.setVisibility(View.GONE);
                        tv_questions_50.setBackgroundResource(R.drawable.shape_gray1);
                        tv_questions_100.setBackgroundResource(R.drawable.shape_btn_blue2);
                        tv_questions_define.setBackgroundResource(R.drawable.shape_gray1);
                        result = 100;
                        break;
                    case 4://100可点击
                        recyclerView.setVisibility(View.GONE);
                        tv_questions_50.setBackgroundResource(R.drawable.shape_gray1);
                        tv_questions_100.setBackgroundResource(R.drawable.shape_btn_blue2);
                        tv_questions_define.setBackgroundResource(R.drawable.shape_gray1);
                        result = 100;
                        break;
                }
                break;
            // The custom option is accepted whatever the flag is, and it shows the per-type list
            // that the fixed options hide.
            case R.id.tv_questions_define:
                //自定义
                recyclerView.setVisibility(View.VISIBLE);
                tv_questions_define.setTextColor(getResources().getColor(R.color.white));
                tv_questions_define.setBackgroundResource(R.drawable.shape_btn_blue2);
                tv_questions_50.setBackgroundResource(R.drawable.shape_gray1);
                tv_questions_100.setBackgroundResource(R.drawable.shape_gray1);
                result = 200;

                break;

            case R.id.tv_start_answer_questions://开始考试
                // result is still 0 when no option was accepted, including when every tap was
                // refused.
                if (0 == result){
                    Toast.makeText(this, "请选择考试模式", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(this,HomeChapterExamNewActivity.class);
                String libraryId = getIntent().getStringExtra("libraryId");
                // Fixed sizes send type "1" together with the count; the custom mode sends type
                // "2".
                if (50 == result){
                    intent.putExtra("type","1");
                    intent.putExtra("testCount","50");
                }else if (100 == result){
                    intent.putExtra("testCount","100");
                    intent.putExtra("type","1");
                }else if (200 == result){
                    intent.putExtra("type","2");
                    int allCount=0;
                    //拼接 chapterListBeanInputCount
                    StringBuilder stringBuilder = new StringBuilder();
                    // Builds entries of the form type-count, each followed by a comma. For type 1
                    // with 20 and type 3 with 30 it yields "1-20,3-30," and an allCount of 50.
                    for (int i=0;i<list.size();i++){
                        ChapterExamTypeResponse.DataBean.ListBean listBean = list.get(i);
                        stringBuilder.append(listBean.getType()).append("-").append(listBean.getInputCount()).append(",");
                        allCount += listBean.getInputCount();
                    }

                    // The custom total must be between 1 and 100. Outside that range a toast is
                    // shown and no exam starts.
                    if (allCount <= 0){
                        Toast.makeText(this, "自定义类型总题数不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (allCount > 100){
                        Toast.makeText(this, "自定义类型最多定义100题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.d("fan","stringBuilder: "+stringBuilder.toString()+"\nallCount:"+allCount);
                    intent.putExtra("testCount",""+allCount);
                    intent.putExtra("detailsCount",stringBuilder.toString());

                }
                // The libraryId, title and chapterId extras are passed through unchanged from this
                // activity's own intent.
                intent.putExtra("libraryId",libraryId);
                intent.putExtra("title",getIntent().getStringExtra("title"));
                intent.putExtra("chapterId",getIntent().getStringExtra("chapterId"));
                startActivity(intent);
                // Finishing removes this screen, so going back from the exam does not return to
                // the mode choice.
                finish();

                break;
        }
    }


}
