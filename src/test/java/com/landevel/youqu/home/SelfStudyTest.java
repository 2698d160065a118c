/*
 * Robolectric tests for the self-study flow: categories and libraries, the learning plan, the
 * chapter list, chapter practice, daily tasks, study time and an expired session. Each test
 * registers canned answers, opens a screen, acts on it by view id and checks the rows shown, the
 * request parameters sent and the next screen's intent extras. server().clearRequests() separates
 * one report from the next where the same path is hit twice.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HomeChapterActivity;
import com.landevel.youqu.activity.home.HomeLearnRemindActivity;
import com.landevel.youqu.activity.home.HomeSelfPracticeActivity;
import com.landevel.youqu.activity.home.OnlineCountActivity;
import com.landevel.youqu.activity.home.SelfStudyPracticeActivity;
import com.landevel.youqu.activity.home.StudyTaskActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelfStudyTest extends YouquTestSupport {

    /** 自学练习: a category opens to its libraries; a library without a plan opens the plan screen. */
    @Test
    public void libraryWithoutPlanOpensPlanScreen() {
        // One category whose libraries load only when the category is expanded.
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[{'id':'c1','categoryName':'电力安全'}]}}");
        answer("f/library/selfStudy/listLibrary", "{'status':'200','data':[{'id':'L1','libraryName':'安全规程','totalUserNumber':'12','subjectNumber':'300'}]}");
        SelfStudyPracticeActivity a = open(SelfStudyPracticeActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("电力安全", text(rv.getChildAt(0), R.id.tv_category_name));
        // Tapping ll_all expands the category and fetches its libraries, passing the category id
        // as categoriesId.
        rv.getChildAt(0).findViewById(R.id.ll_all).performClick();
        RecyclerView child = awaitRows(rv.getChildAt(0).findViewById(R.id.recyclerView), 1);
        assertEquals("c1", request("f/library/selfStudy/listLibrary").params.get("categoriesId"));
        // This library has no plan yet, so the tap opens the plan screen with type "1" rather than
        // the chapter list.
        child.getChildAt(0).performClick();
        Intent next = next(a, HomeLearnRemindActivity.class);
        assertEquals("L1", next.getStringExtra("libraryId"));
        assertEquals("1", next.getStringExtra("type"));
    }

    /** 学习计划: the three wheels give the days (0,4,5 → "45"); all zero is refused; success marks the library planned. */
    @Test
    public void learningPlanSendsDaysAndOpensChapters() {
        answer("f/library/selfStudy/doGetLibrary", "{'status':'200'}");
        HomeLearnRemindActivity a = open(HomeLearnRemindActivity.class, extras("type", "1", "libraryId", "L9", "library_name", "安全规程"));
        // All wheels still read 0, so the confirm is refused.
        a.findViewById(R.id.tv_confirm).performClick();
        // idle() runs the pending main-thread work so the snackbar is on screen before it is read;
        // no plan request has been sent.
        idle();
        assertEquals("天数不能为0", snackbar(a));
        assertNull(request("f/library/selfStudy/doGetLibrary"));
        ((WheelView) a.findViewById(R.id.wheelView1)).select(4);
        ((WheelView) a.findViewById(R.id.wheelView2)).select(5);
        // The three wheels give the digits 0, 4 and 5, so the plan is for 45 days, sent without
        // the leading zero as "45".
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("45", awaitRequest("f/library/selfStudy/doGetLibrary").params.get("allDay"));
        // After the server accepts the plan the screen finishes itself and opens the chapter list.
        await(a::isFinishing);
        next(a, HomeChapterActivity.class);
        // The plan is marked locally by storing 1 under the library id, so a later tap on L9 can
        // tell it already has a plan.
        assertEquals(1, Util.getInt(a, "L9"));
    }

    /** 章节列表: chapters are listed; a chapter opens practice for a result, from its study count. */
    @Test
    public void chapterOpensPractice() {
        // studyCount 3 of subjectNumber 20 drives both the practice extra here and the percent in
        // the next test.
        answer("f/library/selfStudy/listChapter", "{'status':'200','data':[{'id':'ch1','chapterName':'第一章','subjectNumber':'20','studyCount':3}]}");
        answer("f/library/selfStudy/getLibrarySet", "{'status':'200','data':{'flag':'30'}}");
        HomeChapterActivity a = open(HomeChapterActivity.class, extras("libraryId", "L1", "library_name", "安全规程", "user_count", "12"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("第一章", text(rv.getChildAt(0), R.id.tv_chapter_name));
        assertEquals("安全规程", text(a, R.id.tv_library_name));
        // The practice button passes the chapter id and the study count as an int extra, so a
        // missing extra would read as the -1 default.
        rv.getChildAt(0).findViewById(R.id.rl_practice).performClick();
        Intent next = next(a, HomeSelfPracticeActivity.class);
        assertEquals("ch1", next.getStringExtra("chapterId"));
        assertEquals(3, next.getIntExtra("studyCount", -1));
    }

    /** 重新学习: once the server has cleared the chapter, its row shows no progress. */
    @Test
    public void chapterRestartClearsItsProgress() {
        answer("f/library/selfStudy/listChapter", "{'status':'200','data':[{'id':'ch1','chapterName':'第一章','subjectNumber':'20','studyCount':3}]}");
        answer("f/library/selfStudy/getLibrarySet", "{'status':'200','data':{'flag':'30'}}");
        answer("f/library/selfStudy/reSetChapter", "{'status':'200'}");
        HomeChapterActivity a = open(HomeChapterActivity.class, extras("libraryId", "L1", "library_name", "安全规程", "user_count", "12"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        // Worked percent: 3 studied of 20 questions is 3 / 20 = 15%.
        assertEquals("已完成15%", text(rv.getChildAt(0), R.id.tv_percent));
        // A restart first asks for confirmation in an AlertDialog; only its positive button sends
        // the reset request.
        rv.getChildAt(0).findViewById(R.id.tv_learn_again).performClick();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("ch1", awaitRequest("f/library/selfStudy/reSetChapter").params.get("chapterId"));
        // The list is looked up again on each check, because the row is rebuilt with 0% once the
        // reset answer arrives.
        await(() -> "已完成0%".equals(text(((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(0), R.id.tv_percent)));
    }

    /** 章节练习: the chapter's questions are paged; moving on reports the question just left with its answer. */
    @Test
    public void practiceReportsEachQuestion() {
        answer("f/library/selfStudy/getQuestionByChapterId", "{'status':'200','data':{'count':2,'lastPage':true,'list':["
                + "{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V','isRight':'1'},{'itemCode':'B','itemContent':'220V','isRight':'0'}]},"
                + "{'id':'q2','typeId':'4','optionType':'1','questionContent':'可以带电作业？','rightAnswer':'B','questionItems':[{'itemCode':'A','itemContent':'对'},{'itemCode':'B','itemContent':'错'}]}]}}");
        HomeSelfPracticeActivity a = open(HomeSelfPracticeActivity.class, extras("chapterId", "ch1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // The pager's adapter is set only when the questions arrive, so the test waits for two
        // pages before touching them.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // layout gives the pager its children, so getChildAt can reach the question pages.
        layout(pager);
        assertEquals("安全电压是？", text(pager.getChildAt(0), R.id.tv_subject_content));
        awaitRows(pager.getChildAt(0).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        a.findViewById(R.id.iv_next_question).performClick();
        // Moving on reports the question just left: q1 with its chosen item A and studyCount 1,
        // the first question studied in this chapter.
        assertEquals("q1", awaitRequest("f/library/selfStudy/saveQuestion").params.get("questionId"));
        assertEquals("A", request("f/library/selfStudy/saveQuestion").params.get("selectItems"));
        assertEquals("1", request("f/library/selfStudy/saveQuestion").params.get("studyCount"));

        // Clearing the recorded requests means the next awaitRequest sees only the q2 report, not
        // the earlier q1 one.
        server().clearRequests();
        awaitRows(pager.getChildAt(1).findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        // Even with no question after q2, the next arrow still reports q2 with studyCount 2.
        a.findViewById(R.id.iv_next_question).performClick(); // 本题就是最后一题: the last answer is sent too
        assertEquals("q2", awaitRequest("f/library/selfStudy/saveQuestion").params.get("questionId"));
        assertEquals("2", request("f/library/selfStudy/saveQuestion").params.get("studyCount"));
    }

    /** 章节练习返回: leaving by the back icon reports the question answered on screen, not the one before it. */
    @Test
    public void practiceBackReportsCurrentQuestion() {
        answer("f/library/selfStudy/getQuestionByChapterId", "{'status':'200','data':{'count':3,'lastPage':true,'list':["
                + "{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V','isRight':'1'},{'itemCode':'B','itemContent':'220V','isRight':'0'}]},"
                + "{'id':'q2','typeId':'4','optionType':'1','questionContent':'可以带电作业？','rightAnswer':'B','questionItems':[{'itemCode':'A','itemContent':'对'},{'itemCode':'B','itemContent':'错'}]},"
                + "{'id':'q3','typeId':'4','optionType':'1','questionContent':'停电要验电？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'对'},{'itemCode':'B','itemContent':'错'}]}]}}");
        HomeSelfPracticeActivity a = open(HomeSelfPracticeActivity.class, extras("chapterId", "ch1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // Three questions, so after moving on once the learner is on q2 with q3 still ahead.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        layout(pager);
        awaitRows(pager.getChildAt(0).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        a.findViewById(R.id.iv_next_question).performClick();
        assertEquals("q1", awaitRequest("f/library/selfStudy/saveQuestion").params.get("questionId"));

        server().clearRequests();
        awaitRows(pager.getChildAt(1).findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        // Leaving by the back icon reports q2, the question on screen with its answer B, and not
        // q1.
        a.findViewById(R.id.back).performClick();
        assertEquals("q2", awaitRequest("f/library/selfStudy/saveQuestion").params.get("questionId"));
        assertEquals("B", request("f/library/selfStudy/saveQuestion").params.get("selectItems"));
    }

    /** 每日学习任务: today's tasks per library, with the overtime count. */
    @Test
    public void studyTasksShowTodaysWork() {
        // studyCount 7 against the daily goal studyCountDay 5 gives the overtime figure.
        answer("f/library/selfStudy/findDailyTasks", "{'status':'200','data':[{'libraryName':'安全规程','questionCount':30,'studyCount':7,'studyCountDay':5,'timeLength':65}]}");
        StudyTaskActivity a = open(StudyTaskActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("安全规程", text(rv.getChildAt(0), R.id.tv_library_name));
        // Today's work is shown as studied/goal, here "7/5".
        assertEquals("7/5", text(rv.getChildAt(0), R.id.tv_today_task));
        // Worked overtime: 7 studied − 5 required = 2.
        assertEquals("2", text(rv.getChildAt(0), R.id.tv_over_done));
        // No day is chosen on this screen, so the date parameter is sent empty.
        assertEquals("", request("f/library/selfStudy/findDailyTasks").params.get("date"));
    }

    /** 登录过期: a NOT_LOGGED_IN answer closes the screens and opens login. */
    @Test
    public void expiredSessionOpensLogin() {
        // A status 500 answer with code NOT_LOGGED_IN is treated as an expired session, whatever
        // the path.
        answer("f/library/selfStudy/findDailyTasks", "{'status':'500','code':'NOT_LOGGED_IN','message':'请重新登录'}");
        StudyTaskActivity a = open(StudyTaskActivity.class, null);
        // The screen finishes itself, shows the server message as a toast and opens the login
        // screen.
        await(a::isFinishing);
        assertEquals("请重新登录", toast());
        next(a, LoginActivity.class);
    }

    /** 学习时长: the study time per library. */
    @Test
    public void onlineCountShowsTimePerLibrary() {
        // timeLength is in seconds; 125 is rendered as minutes and seconds.
        answer("f/library/selfStudy/findListByUserId", "{'status':'200','data':[{'libraryName':'安全规程','timeLength':125}]}");
        OnlineCountActivity a = open(OnlineCountActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("安全规程", text(rv.getChildAt(0), R.id.tv_library_name));
        // Worked: 125 / 60 = 2 minutes with 125 − 120 = 5 seconds left, shown as "2分5秒".
        assertEquals("2分5秒", text(rv.getChildAt(0), R.id.tv_time));
    }
}
