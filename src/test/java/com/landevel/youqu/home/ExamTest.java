/*
 * Robolectric tests that drive the exam screens against a stub backend. Each test registers canned
 * JSON answers for server paths, opens an activity with extras, taps questions and buttons by view
 * id, then checks the requests the screen sent and the text it shows. Answers are registered
 * before the screen is opened, because the screen asks for its questions as it starts.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.ChapterExamTypeActivity;
import com.landevel.youqu.activity.home.HomeChapterExamActivity;
import com.landevel.youqu.activity.home.HomeChapterExamNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends YouquTestSupport {

    /**
     * Shared by both hand-in tests. q1 (typeId 2) has right answer A, and q2 (typeId 3) has right
     * answer "A,B", so picking only B on q2 counts as wrong.
     */
    static final String TWO_QUESTIONS = "{'status':'200','data':["
            + "{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V','isRight':'1'},{'itemCode':'B','itemContent':'220V','isRight':'0'}]},"
            + "{'id':'q2','typeId':'3','optionType':'1','questionContent':'哪些是绝缘工具？','rightAnswer':'A,B','questionItems':[{'itemCode':'A','itemContent':'绝缘手套'},{'itemCode':'B','itemContent':'绝缘靴'}]}]}";

    /** 章节考试: answers are scored on hand-in (one right, one wrong sent as errorIds) and the reward shows. */
    @Test
    public void chapterExamHandsInScore() {
        // The save answer's goldPrice and diamondPrice feed the reward dialog checked at the end.
        answer("f/library/selfStudy/findChapterExamQuestion", TWO_QUESTIONS);
        answer("f/library/selfStudy/saveScoreNew", "{'status':'200','data':{'goldPrice':'5','diamondPrice':'1'}}");
        HomeChapterExamActivity a = open(HomeChapterExamActivity.class, extras("testType", "0", "title", "章节考试", "chapterId", "ch1", "libraryId", "L1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // awaitPage waits until both questions are paged, and awaitRows until q1 shows its two
        // options; row 0 is option A, q1's right answer.
        awaitRows(awaitPage(pager, 2).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        a.findViewById(R.id.iv_next_question).performClick();
        // On q2, row 1 picks B alone while the right answer is "A,B", so this question is scored
        // wrong.
        awaitRows(currentPage(pager).findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        a.findViewById(R.id.tv_right).performClick();
        // Both questions have an answer, so the hand-in dialog reports all done rather than
        // unfinished.
        assertEquals("所有题目已完成", text(dialog(), R.id.tv_item_count));
        clickInDialog(R.id.tv_confirm);
        // Worked score: one right (q1) out of two gives "1". errorIds names each wrong question
        // with the chosen item, giving "q2-B".
        assertEquals("1", awaitRequest("f/library/selfStudy/saveScoreNew").params.get("score"));
        assertEquals("q2-B", request("f/library/selfStudy/saveScoreNew").params.get("errorIds"));
        // The reward dialog appears only after the save answer arrives, so the test waits for its
        // view before reading it.
        await(() -> dialog().findViewById(R.id.tv_right_count) != null);
        assertEquals("答对1题", text(dialog(), R.id.tv_right_count));
    }

    /** 期末考试: a custom mode sums the counts typed per type (at most 100) and starts the exam with them. */
    @Test
    public void finalExamCustomCounts() {
        // flag 2 with two types that have 80 and 40 questions; the custom counts typed below are
        // checked against a total, not against these per-type counts.
        answer("f/library/selfStudy/findLibraryExamQuestionTypeCount", "{'status':'200','data':{'flag':2,'list':[{'type':'2','typeName':'单选题','count':80},{'type':'3','typeName':'多选题','count':40}]}}");
        ChapterExamTypeActivity a = open(ChapterExamTypeActivity.class, extras("libraryId", "L1", "title", "期末考试", "chapterId", ""));
        // The private field flag is read by reflection, because the mode buttons only behave as
        // tested once the type-count answer has set it.
        await(() -> (int) ReflectionHelpers.getField(a, "flag") == 2); // the modes have come
        a.findViewById(R.id.tv_start_answer_questions).performClick();
        // Starting with no mode chosen is refused by a toast and starts nothing.
        assertEquals("请选择考试模式", toast());
        a.findViewById(R.id.tv_questions_100).performClick();
        // With this answer the 100-question mode is refused by a toast, so the test goes on to the
        // custom mode.
        assertEquals("暂未设置", toast());
        a.findViewById(R.id.tv_questions_define).performClick();
        // Choosing the custom mode lists one row per type, in answer order: row 0 for type 2, row
        // 1 for type 3.
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 2);
        ((EditText) rv.getChildAt(0).findViewById(R.id.et_count)).setText("99999999999"); // too long for a count: typing it does not crash
        ((EditText) rv.getChildAt(0).findViewById(R.id.et_count)).setText("60");
        ((EditText) rv.getChildAt(1).findViewById(R.id.et_count)).setText("50");
        // 60 + 50 = 110 is over the limit of 100, so the start is refused.
        a.findViewById(R.id.tv_start_answer_questions).performClick();
        assertEquals("自定义类型最多定义100题", toast());
        ((EditText) rv.getChildAt(1).findViewById(R.id.et_count)).setText("30");
        // 60 + 30 = 90 is within 100, so the exam starts.
        a.findViewById(R.id.tv_start_answer_questions).performClick();
        Intent next = next(a, HomeChapterExamNewActivity.class);
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("90", next.getStringExtra("testCount"));
        // Each type-count pair is written as "type-count," with a trailing comma after the last
        // pair as well.
        assertEquals("2-60,3-30,", next.getStringExtra("detailsCount"));
        assertEquals("期末考试", next.getStringExtra("title"));
        // The empty chapterId extra is passed on unchanged.
        assertEquals("", next.getStringExtra("chapterId"));
    }

    /** 期末考试答题: the chosen mode and counts fetch the questions; hand-in saves the final-exam score. */
    @Test
    public void finalExamHandsIn() {
        answer("f/library/selfStudy/findLibraryExamQuestionNew", TWO_QUESTIONS);
        answer("f/library/selfStudy/saveScoreNew", "{'status':'200','data':{'goldPrice':'0','diamondPrice':'0'}}");
        // The extras match what finalExamCustomCounts produced, so the question request repeats
        // the chosen mode and counts.
        HomeChapterExamNewActivity a = open(HomeChapterExamNewActivity.class, extras("type", "2", "testCount", "90", "detailsCount", "2-60,3-30,", "libraryId", "L1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // Only q1 is answered, with its right option A; q2 is left blank on purpose.
        awaitRows(awaitPage(pager, 2).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        // The question request reads detailsCount and testCount from the extras exactly as given.
        stubserver.StubServer.Request load = request("f/library/selfStudy/findLibraryExamQuestionNew");
        assertEquals("2-60,3-30,", load.params.get("detailsCount"));
        assertEquals("90", load.params.get("testCount"));
        a.findViewById(R.id.tv_right).performClick();
        // q2 has no answer, so the hand-in dialog warns that questions remain.
        assertEquals("还有题目未做完", text(dialog(), R.id.tv_item_count));
        clickInDialog(R.id.tv_confirm);
        stubserver.StubServer.Request save = awaitRequest("f/library/selfStudy/saveScoreNew");
        // The final-exam save sends testType "1" and score "1" for the one right answer. testCount
        // is "2", the number of questions loaded, not the 90 asked for.
        assertEquals("1", save.params.get("testType"));
        assertEquals("1", save.params.get("score"));
        assertEquals("2", save.params.get("testCount"));
    }
}
