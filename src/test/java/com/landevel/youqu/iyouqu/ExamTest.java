/*
 * Covers the exam side of the app. It drills a three-level category tree to a category's chapters,
 * and checks that the mock-exam picker makes the levels be chosen in order. It follows the exam
 * list through preparation and a timed exam, then the history and wrong-question screens. Each
 * test sets the server replies it needs, opens a screen and follows the intent that screen starts
 * into the next one, often handing results back with receiveResult. The popup helpers read
 * whichever popup is showing, and the question-page helpers read fragments the exam pager has
 * built, so both depend on the clicks and awaits before them.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.iyouqu.ChapterListActivity;
import com.landevel.youqu.activity.iyouqu.ExaminationActivity;
import com.landevel.youqu.activity.iyouqu.ExaminationListActivity;
import com.landevel.youqu.activity.iyouqu.HistoryScoreActivity;
import com.landevel.youqu.activity.iyouqu.MockExamIngActivity;
import com.landevel.youqu.activity.iyouqu.MockExamPrepareActivity;
import com.landevel.youqu.activity.iyouqu.SecondLevelActivity;
import com.landevel.youqu.activity.iyouqu.ThirdLevelActivity;
import com.landevel.youqu.activity.iyouqu.WrongItemCheckedActivity;
import com.landevel.youqu.activity.iyouqu.WrongListSkimActivity;
import com.landevel.youqu.fragment.iyouqu.CheckPassItemFragment;
import com.landevel.youqu.fragment.iyouqu.MockExamFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends YouquTestSupport {
    /**
     * The four categories form one chain by pid: 10 is at level 1, 20 sits under it, and 30 sits
     * under 20. Category 21 has pid 99, which no category carries as its id. The tests expect it
     * in no list, which is why every level below shows exactly one row.
     */
    private static final String CATEGORIES = "{'status':'200','data':[{'id':'10','pid':'1','name':'电力','level':1},"
            + "{'id':'20','pid':'10','name':'变电','level':2},{'id':'21','pid':'99','name':'其他','level':2},{'id':'30','pid':'20','name':'运维','level':3}]}";

    /** Three-level category choice: each level lists the children of the one tapped before and the last opens its chapters. */
    @Test
    public void categoryLevelsLeadToChapters() {
        answer("f/exam/exam/getCategory", CATEGORIES);
        ExaminationActivity first = open(ExaminationActivity.class, null);
        // The first screen's only row shows a whole chain: the level-one name plus the second and
        // third level names beneath it.
        RecyclerView rv = awaitRows(first.findViewById(R.id.recyclerView), 1);
        assertEquals("电力", text(rv.getChildAt(0), R.id.tv_first_level));
        assertEquals("变电", text(rv.getChildAt(0), R.id.tv_second_level));
        assertEquals("运维", text(rv.getChildAt(0), R.id.tv_third_level));
        rv.getChildAt(0).performClick();

        // The second screen is opened with the intent the tap started, and its title is the tapped
        // level-one name.
        SecondLevelActivity second = open(SecondLevelActivity.class, next(first, SecondLevelActivity.class));
        assertEquals("电力", text(second, R.id.mTitle));
        rv = awaitRows(second.findViewById(R.id.recyclerView), 1);
        // Only 变电 appears because its pid is 10, while 其他 hangs under 99.
        assertEquals("变电", text(rv.getChildAt(0), R.id.tv_name));
        rv.getChildAt(0).performClick();

        ThirdLevelActivity third = open(ThirdLevelActivity.class, next(second, ThirdLevelActivity.class));
        rv = awaitRows(third.findViewById(R.id.recyclerView), 1);
        assertEquals("运维", text(rv.getChildAt(0), R.id.tv_name));
        rv.getChildAt(0).performClick();
        Intent chapters = next(third, ChapterListActivity.class);
        // The level-three id and name travel on as categoryId and name, the same keys PracticeTest
        // uses to open chapters.
        assertEquals("30", chapters.getStringExtra("categoryId"));
        assertEquals("运维", chapters.getStringExtra("name"));
    }

    /** Mock-exam picker: levels must be chosen in order; the third level's id opens the exam list. */
    @Test
    public void mockExamPickerChecksOrder() {
        answer("f/exam/exam/getCategory", CATEGORIES);
        // A bare FragmentActivity hosts the picker, and commitNow attaches it at once so getView
        // below is not null.
        FragmentActivity host = open(FragmentActivity.class, null);
        MockExamFragment f = new MockExamFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Waiting for the category request means the taps below run against a picker that has
        // already asked for its data.
        awaitRequest("f/exam/exam/getCategory");
        View v = f.getView();
        v.findViewById(R.id.rl_major).performClick();
        assertEquals("请先选择一级分类", toast());
        // Unlike the major row, which names the missing level, the exam row reports the unfinished
        // choice as a whole.
        v.findViewById(R.id.rl_choose_exam).performClick();
        assertEquals("请先完成分类选择", toast());
        // The category row is tapped on every poll until its popup lists one row, 电力, the only
        // level-one entry.
        await(() -> { v.findViewById(R.id.rl_get_category).performClick(); return popupRows() == 1; });
        pick(0);
        assertEquals("电力", text(v, R.id.tv_category));
        v.findViewById(R.id.rl_level).performClick();
        assertEquals("请先选择二级分类", toast());
        v.findViewById(R.id.rl_major).performClick();
        assertEquals(1, popupRows());
        pick(0);
        v.findViewById(R.id.rl_level).performClick();
        // The level popup lists 运维, the only child of 变电, and picking it fills tv_name.
        pick(0);
        assertEquals("运维", text(v, R.id.tv_name));
        v.findViewById(R.id.rl_choose_exam).performClick();
        // The picked third-level id, 30, is what the exam list receives.
        assertEquals("30", next(host, ExaminationListActivity.class).getStringExtra("categoryId"));
    }

    /**
     * Rows are read by child index, so the list in the shown popup is laid out first to build its
     * child views.
     */
    private static RecyclerView popupList() {
        RecyclerView rv = (RecyclerView) popup().findViewById(R.id.recyclerView);
        layout(rv);
        return rv;
    }

    /**
     * Counts adapter items rather than child views, so it holds even for rows a layout has not
     * built.
     */
    private static int popupRows() {
        return popupList().getAdapter().getItemCount();
    }

    /**
     * Taps the row at the given child index of the laid-out popup list; index 0 is the first row
     * on screen.
     */
    private static void pick(int row) {
        popupList().getChildAt(row).performClick();
    }

    /** Exam list → preparation → exam (for a result); the returned result is shown, and history and wrong questions open for the exam. */
    @Test
    public void examListPreparationAndResult() {
        // score 100 and examLimitDate 60 become the 100分 and 60分钟 labels, and examLimitDate is
        // also forwarded to the exam as an int extra.
        answer("f/exam/exam/getExam", "{'status':'200','data':{'count':1,'lastPage':true,'list':[{'id':'e1','name':'安规考试','categoryName':'运维','score':100,'examCount':3,'examLimitDate':60}]}}");
        ExaminationListActivity list = open(ExaminationListActivity.class, extras("categoryId", "30"));
        RecyclerView rv = awaitRows(list.findViewById(R.id.recyclerView_exam), 1);
        assertEquals("30", request("f/exam/exam/getExam").params.get("categoryId"));
        assertEquals("安规考试", text(rv.getChildAt(0), R.id.tv_name));
        rv.getChildAt(0).performClick();

        MockExamPrepareActivity prep = open(MockExamPrepareActivity.class, next(list, MockExamPrepareActivity.class));
        assertEquals("100分", text(prep, R.id.tv_total_score));
        assertEquals("60分钟", text(prep, R.id.tv_total_time));
        prep.findViewById(R.id.tv_start_answer).performClick();
        Intent exam = next(prep, MockExamIngActivity.class);
        assertEquals("e1", exam.getStringExtra("id"));
        assertEquals(60, exam.getIntExtra("examLimitDate", 0));
        // Fakes the exam screen returning with result code 1 and string extras. The screen then
        // shows 95分, shows the 1000颗 reward line for isGetReward "1", and relabels the start
        // button for another try.
        shadowOf(prep).receiveResult(exam, 1, new Intent().putExtra("isGetReward", "1").putExtra("examDuration", "12").putExtra("score", "95"));
        assertEquals("95分", text(prep, R.id.tv_total_score));
        assertEquals("1000颗", text(prep, R.id.tv_name));
        assertEquals("再次答题", text(prep, R.id.tv_start_answer));

        prep.findViewById(R.id.btn_history_score).performClick();
        assertEquals("e1", next(prep, HistoryScoreActivity.class).getStringExtra("id"));
        prep.findViewById(R.id.btn_wrong_subject_skim).performClick();
        assertEquals("e1", next(prep, WrongListSkimActivity.class).getStringExtra("id"));
    }

    /** Timed exam: answers are scored on submit (a multi-choice answer in any order counts), wrong picks go to errorIds, the result returns. */
    @Test
    public void examScoresAnswersOnSubmit() {
        // q1 is typeId 3 with rightAnswer "C,A", the reverse of the item order, so picks of A then
        // C still have to count; q2 expects B. Each question is worth 5.
        answer("f/exam/exam/getQuestion", "{'status':'200','data':{'count':2,'list':["
                + "{'id':'q1','typeId':'3','questionCode':1,'questionContent':'选出安全工具','rightAnswer':'C,A','score':5,'items':["
                + "{'itemCode':'A','itemContent':'绝缘手套'},{'itemCode':'B','itemContent':'铁锤'},{'itemCode':'C','itemContent':'验电器'}]},"
                + "{'id':'q2','typeId':'2','questionCode':2,'questionContent':'安全电压','rightAnswer':'B','score':5,'items':["
                + "{'itemCode':'A','itemContent':'220V'},{'itemCode':'B','itemContent':'36V'}]}]}}");
        answer("f/exam/exam/saveExamResult", "{'status':'200','data':{'score':'5','examDuration':'0','isGetReward':'0'}}");
        MockExamIngActivity a = open(MockExamIngActivity.class, extras("id", "e1", "examLimitDate", 60, "name", "安规考试"));
        // Both pages are checked for null before any pick, because the pager may not have built
        // them yet.
        await(() -> questionPage(a, 0) != null && questionPage(a, 1) != null);
        assertEquals("e1", request("f/exam/exam/getQuestion").params.get("examId"));
        // Going back from the first question just gives a toast.
        a.findViewById(R.id.tv_last_question).performClick();
        assertEquals("本题就是第1题", toast());
        chooseOption(questionPage(a, 0), 0);
        chooseOption(questionPage(a, 0), 2);
        // Trace: q1 gets A and C, a full match worth 5, and q2 gets A instead of B, worth 0. So
        // the score sent below is 5 and q2 lands in errorIds.
        chooseOption(questionPage(a, 1), 0);

        // tv_right opens a confirm dialog, and the submit goes out after its positive button is
        // pressed.
        a.findViewById(R.id.tv_right).performClick();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<String, String> sent = awaitRequest("f/exam/exam/saveExamResult").params;
        assertEquals("5", sent.get("score"));
        // errorIds joins the question id, a dash and the picked code, with each entry ending in a
        // comma, as q2-A, for the one wrong answer.
        assertEquals("q2-A,", sent.get("errorIds"));
        await(a::isFinishing);
        // Result code 1 and the score extra are what the preparation test hands back with
        // receiveResult.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("5", shadowOf(a).getResultIntent().getStringExtra("score"));
    }

    /** Questions that fail to load (404): the unfinished-questions button then opens nothing and the exam stays open. */
    @Test
    public void unfinishedButtonAfterFailedQuestions() {
        MockExamIngActivity a = open(MockExamIngActivity.class, extras("id", "e1", "examLimitDate", 60, "name", "安规考试"));
        // No reply is set for getQuestion, so the load fails; awaiting the request makes sure that
        // failure has happened before the tap.
        awaitRequest("f/exam/exam/getQuestion");
        a.findViewById(R.id.iv_not_finish).performClick();
        assertNull(shadowOf(ctx).getLatestPopupWindow());
        assertFalse(a.isFinishing());
    }

    /**
     * Returns the view of the CheckPassItemFragment that the exam pager holds at the given
     * position.
     */
    private static View questionPage(FragmentActivity a, int position) {
        return page(a, CheckPassItemFragment.class, position);
    }

    /**
     * Taps the option row at the given index in the page's list; for q1, 0 is A and 2 is C.
     */
    private static void chooseOption(View page, int option) {
        clickRow((RecyclerView) page.findViewById(R.id.recyclerView), option);
    }

    /** History scores list the user's results of the exam. */
    @Test
    public void historyScores() {
        answer("f/exam/exam/getScore", "{'status':'200','data':[{'score':90,'examDate':'2018-01-02 10:00:00','examDuration':'30'}]}");
        HistoryScoreActivity a = open(HistoryScoreActivity.class, extras("id", "e1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("e1", request("f/exam/exam/getScore").params.get("examId"));
        // The reply's score 90 and examDuration "30" are shown with the 得分 and 用时 labels.
        assertEquals("得分: 90分", text(rv.getChildAt(0), R.id.tv_score));
        assertEquals("用时: 30分钟", text(rv.getChildAt(0), R.id.tv_exam_use_time));
        // The nickname 小明 does not come from the getScore reply.
        assertEquals("小明", text(a, R.id.tv_nickname));
    }

    /** Exam wrong questions: listed, reviewed one by one, removed on the server, and the list shows what is left afterwards. */
    @Test
    public void wrongQuestionsReviewAndRemove() {
        // w1 is typeId 2 and w2 is typeId 4; the first row is labelled 单选题 from its typeId.
        answer("f/exam/exam/getError", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'w1','questionId':'q2','typeId':'2','questionContent':'安全电压','errorOption':'A','errorCount':'2'},"
                + "{'id':'w2','questionId':'q3','typeId':'4','questionContent':'可以带电作业','errorOption':'A','errorCount':'1'}]}}");
        answer("f/exam/exam/getmQuestionById", "{'status':'200','data':{'optionType':'1','rightAnswer':'B','analysis':'36V以下','items':["
                + "{'itemCode':'A','itemContent':'220V','isRight':'0'},{'itemCode':'B','itemContent':'36V','isRight':'1'}]}}");
        answer("f/exam/exam/delError", "{'status':'200'}");
        WrongListSkimActivity list = open(WrongListSkimActivity.class, extras("id", "e1"));
        RecyclerView rv = awaitRows(list.findViewById(R.id.superRecyclerView), 2);
        assertEquals("单选题", text(rv.getChildAt(0), R.id.tv_subject_type));
        rv.getChildAt(0).performClick();
        Intent review = next(list, WrongItemCheckedActivity.class);
        // Exam wrong questions are reviewed as type "0", while PracticeTest's chapter ones use
        // "1".
        assertEquals("0", review.getStringExtra("type"));

        WrongItemCheckedActivity a = open(WrongItemCheckedActivity.class, review);
        // The title counts position over total, here the first of two entries.
        assertEquals("错题查看(1/2)", text(a, R.id.mTitle));
        await(() -> "正确答案：B".equals(text(a, R.id.tv_right_item)));
        assertEquals("已选答案：A", text(a, R.id.tv_wrong_item));
        ((View) a.findViewById(R.id.tv_last_question).getParent()).findViewById(R.id.tv_delete).performClick(); // the bar's, not the page's
        // The delete request names the entry under review, w1.
        assertEquals("w1", awaitRequest("f/exam/exam/delError").params.get("id"));
        // After the delete, the total drops from 2 to 1.
        assertEquals("错题查看(1/1)", text(a, R.id.mTitle));
        a.findViewById(R.id.back).performClick();
        // Leaving after a delete returns RESULT_CODE, which the list receives next.
        assertEquals(WrongItemCheckedActivity.RESULT_CODE, shadowOf(a).getResultCode());

        // Hands the review's own result code and intent back to the list, as the system would on
        // return.
        shadowOf(list).receiveResult(review, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        rv = awaitRows(list.findViewById(R.id.superRecyclerView), 1);
        // Only w2's question is left, even though the getError reply set above still holds both
        // entries.
        assertEquals("可以带电作业", text(rv.getChildAt(0), R.id.tv_random_content));
    }
}
