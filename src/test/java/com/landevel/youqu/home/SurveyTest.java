/*
 * Robolectric tests of the 职工调查 screens. The two-tab list opens questionnaires and evaluations.
 * The questionnaire screen pages through topics and submits the picks, and the evaluation screen
 * scores one member on each topic and sends the total. Each test stubs the paths, taps rows and
 * buttons, then checks toasts, texts and request parameters; score() enters a score as a user
 * would, touching the field first.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.DemocraticEvaluationActivity;
import com.landevel.youqu.activity.home.QuestionnaireAnswerActivity;
import com.landevel.youqu.activity.home.WorkerSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends YouquTestSupport {

    /** 职工调查: the questionnaire tab opens an open questionnaire (a done one is refused); the evaluation tab opens an evaluation. */
    @Test
    public void surveyTabsOpenQuestionnaireAndEvaluation() {
        // qn1 is open (isJoin '0') and qn2 already done (isJoin '1'); finishCount over maxCount
        // gives 参加人数：3/50.
        answer("f/questionnaire/questionnaireInfo/list", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'qn1','title':'食堂满意度','isJoin':'0','finishCount':3,'maxCount':50,'startTime':'2019-05-01 00:00:00','endTime':'2019-06-01 00:00:00'},"
                + "{'id':'qn2','title':'年度调查','isJoin':'1','finishCount':9,'maxCount':50,'startTime':'2019-01-01 00:00:00','endTime':'2019-02-01 00:00:00'}]}}");
        answer("f/evaluate/evaluateInfo/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'ev1','title':'年度评优','startTime':'2019-12-01 00:00:00','endTime':'2019-12-31 00:00:00'}]}}");
        WorkerSearchActivity a = open(WorkerSearchActivity.class, null);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // The pager holds two tabs with questionnaires first; the evaluation tab is reached by
        // moving to item 1.
        RecyclerView rv = awaitRows(awaitPage(pager, 2).findViewById(R.id.recyclerView), 2);
        assertEquals("参加人数：3/50", text(rv.getChildAt(0), R.id.tv_count));
        rv.getChildAt(1).performClick();
        assertEquals("该套调查问卷已完成", toast());
        rv.getChildAt(0).performClick();
        Intent next = next(a, QuestionnaireAnswerActivity.class);
        assertEquals("qn1", next.getStringExtra("id"));

        pager.setCurrentItem(1);
        RecyclerView evaluations = awaitRows(currentPage(pager).findViewById(R.id.recyclerView), 1);
        assertEquals("年度评优", text(evaluations.getChildAt(0), R.id.tv_name));
        // Only the date parts of startTime and endTime are shown, joined by 至.
        assertEquals("2019-12-01至2019-12-31", text(evaluations.getChildAt(0), R.id.tv_time));
        evaluations.getChildAt(0).performClick();
        next = next(a, DemocraticEvaluationActivity.class);
        assertEquals("ev1", next.getStringExtra("evaluateId"));
    }

    /** 问卷调查: one page per topic; the last one must be answered; the answers go as topic-options. */
    @Test
    public void questionnaireSubmitsAnswers() {
        // t1 is single choice (topicType '0') and t2 multiple choice (topicType '1'), each with
        // two options.
        answer("f/questionnaire/questionnaireInfo/form", "{'status':'200','data':["
                + "{'id':'t1','topicName':'饭菜口味？','topicType':'0','questionnaireOptionList':[{'id':'o1','optionDescribe':'好'},{'id':'o2','optionDescribe':'一般'}]},"
                + "{'id':'t2','topicName':'想吃什么？','topicType':'1','questionnaireOptionList':[{'id':'o3','optionDescribe':'面'},{'id':'o4','optionDescribe':'饭'}]}]}");
        answer("f/questionnaire/questionnaireInfo/saveQuestionnaire", "{'status':'200'}");
        QuestionnaireAnswerActivity a = open(QuestionnaireAnswerActivity.class, extras("id", "qn1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        View page = awaitPage(pager, 2);
        // o2 is picked on the first topic.
        awaitRows(page.findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        page.findViewById(R.id.iv_next_question).performClick();
        page = currentPage(pager);
        assertEquals("想吃什么？", text(page, R.id.tv_subject_content));
        // Moving on from the last topic with nothing picked is refused instead of submitting.
        page.findViewById(R.id.iv_next_question).performClick();
        assertEquals("最后一题未做", toast());
        RecyclerView options = awaitRows(page.findViewById(R.id.recyclerView), 2);
        // Both t2 options are picked, o3 and then o4.
        options.getChildAt(0).performClick();
        layout(options);
        options.getChildAt(1).performClick();
        page.findViewById(R.id.iv_next_question).performClick();
        // Each topic is sent as its id followed by its picked option ids, joined by '-', and
        // topics are joined by ','.
        assertEquals("t1-o2,t2-o3-o4", awaitRequest("f/questionnaire/questionnaireInfo/saveQuestionnaire").params.get("topics"));
        await(a::isFinishing);
        assertEquals("提交成功！", toast());
    }

    /** 民主评优: a member is scored on every topic (none left empty) and the total goes to the server; a rated member is refused. */
    @Test
    public void evaluationSendsScores() {
        // u3 is already evaluated (join true); both topics score at most 10.
        answer("f/evaluate/evaluateInfo/getUserAndQuestion", "{'status':'200','data':{"
                + "'listUser':[{'userId':'u2','userName':'张三','join':false},{'userId':'u3','userName':'李四','join':true}],"
                + "'listTopics':[{'id':'tp1','evaluationQuestion':'工作态度','score':10},{'id':'tp2','evaluationQuestion':'业务能力','score':10}]}}");
        answer("f/evaluate/evaluateInfo/save", "{'status':'200'}");
        DemocraticEvaluationActivity a = open(DemocraticEvaluationActivity.class, extras("evaluateId", "ev1"));
        ListView people = (ListView) a.findViewById(R.id.lv_person);
        // ListView rows exist only after layout, so the adapter is awaited and the list laid out
        // before any row is read.
        await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);
        layout(people);
        people.getChildAt(1).performClick();
        assertEquals("该成员已被测评过", toast());
        people.getChildAt(0).performClick();
        a.findViewById(R.id.tv_send).performClick();
        // Sending with any topic unscored is refused.
        assertEquals("您有测评题目未完成", toast());
        ListView topics = (ListView) a.findViewById(R.id.lv_question);
        layout(topics);
        score((EditText) topics.getChildAt(0).findViewById(R.id.et_score), "8");
        // 15 is over the topic's maximum of 10, so it is kept as 10.
        score((EditText) topics.getChildAt(1).findViewById(R.id.et_score), "15");
        a.findViewById(R.id.tv_send).performClick();
        stubserver.StubServer.Request save = awaitRequest("f/evaluate/evaluateInfo/save");
        assertEquals("u2", save.params.get("testUserId"));
        // totalScore 18 is 8 plus the capped 10, and content pairs each topic id with its score.
        assertEquals("18", save.params.get("totalScore"));
        assertEquals("tp1-8,tp2-10", save.params.get("content"));
    }

    /** 民主评优无数据: with no answer for the evaluation, sending does nothing (and does not crash). */
    @Test
    public void evaluationWithoutDataSendsNothing() {
        // getUserAndQuestion gets no answer, so the screen has no members or topics when send is
        // tapped.
        DemocraticEvaluationActivity a = open(DemocraticEvaluationActivity.class, extras("evaluateId", "ev1"));
        awaitRequest("f/evaluate/evaluateInfo/getUserAndQuestion");
        a.findViewById(R.id.tv_send).performClick();
        assertEquals(0, count("f/evaluate/evaluateInfo/save"));
    }

    /** Types a score as a user does: touching the field first, which sets its range. */
    private static void score(EditText et, String value) {
        // A down and an up at (1, 1) with the same timestamp make a tap before the text is set.
        long t = SystemClock.uptimeMillis();
        et.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        et.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        et.setText(value);
    }
}
