/*
 * Covers a category's chapter screen and what opens from it: the library list, the knowledge park
 * with videos and downloadable files, and past exams. It also covers self practice with paging and
 * a saved resume point, chapter filtering, and the two wrong-question lists. Each test sets
 * replies per path, opens a screen, and checks requests, rendered text and the intents started.
 * The practice place is kept under keys built from the library id, such as L2pageNo and
 * L2position, and the paging tests use their own ids L2 and L3.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.common.VideoPlayActivity;
import com.landevel.youqu.activity.home.HomeCheckPassWrongItemActivity;
import com.landevel.youqu.activity.iyouqu.ChapterListActivity;
import com.landevel.youqu.activity.iyouqu.ChapterWrongListActivity;
import com.landevel.youqu.activity.iyouqu.CheckPassListActivity;
import com.landevel.youqu.activity.iyouqu.CheckPassWrongListActivity;
import com.landevel.youqu.activity.iyouqu.MockExamPrepareActivity;
import com.landevel.youqu.activity.iyouqu.PracticeActivity;
import com.landevel.youqu.activity.iyouqu.WrongItemCheckedActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.fragment.iyouqu.ChapterFragment;
import com.landevel.youqu.fragment.iyouqu.ExamMockFragment;
import com.landevel.youqu.fragment.iyouqu.KnowledgeParkFragment1;
import com.landevel.youqu.fragment.iyouqu.SelfPracticeFragment;
import com.landevel.youqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends YouquTestSupport {
    /**
     * Two questions on one page: q1 is single choice with B right and an analysis, and q2 is a
     * true/false item. With lastPage true, q2 is the last question.
     */
    private static final String QUESTIONS = "{'status':'200','data':{'count':2,'lastPage':true,'list':["
            + "{'id':'q1','typeId':'2','questionCode':1,'questionContent':'安全电压','rightAnswer':'B','analysisOfSubject':'36V以下','questionItems':["
            + "{'itemCode':'A','itemContent':'220V'},{'itemCode':'B','itemContent':'36V'}]},"
            + "{'id':'q2','typeId':'4','questionCode':2,'questionContent':'可以带电作业','rightAnswer':'B','questionItems':["
            + "{'itemCode':'A','itemContent':'对'},{'itemCode':'B','itemContent':'错'}]}]}}";

    /** A category's chapters: three tabs; a library row opens practice, check points and wrong questions; the category is remembered. */
    @Test
    public void chapterListOpensLibraryJobs() {
        // clickLibrary is empty here and is shown as 点击量：0.
        answer("f/platlibrary/platLibrary/libraryList", "{'status':'200','data':{'lastPage':true,'list':[{'id':'L1','libraryName':'安规题库','totalUserNumber':'12','clickLibrary':''}]}}");
        answer("f/exam/platknowledge/platKnowledge/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'k1','title':'安全帽的使用','knowledgeUrl':'files/k1.pdf','upDate':'2018-01-02','clickCount':'5'}]}}");
        answer("f/exam/exam/getExam", "{'status':'200','data':{'count':1,'lastPage':true,'list':[{'id':'e1','name':'安规考试','categoryName':'运维','score':100,'examLimitDate':60}]}}");
        ChapterListActivity a = open(ChapterListActivity.class, extras("categoryId", "30", "name", "运维"));
        assertEquals("运维", text(a, R.id.mTitle));
        // Opening the chapter screen stores the category id under Constants.CHOSE_ID.
        assertEquals("30", Util.getString(ctx, Constants.CHOSE_ID));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The tabs use custom views, and the second one reads 知识乐园.
        assertEquals("知识乐园", text(tabs.getTabAt(1).getCustomView(), R.id.tv_exam));

        // The library list belongs to the first tab's ChapterFragment and asks for its data with
        // the category id.
        RecyclerView rv = awaitRows(fragment(a, ChapterFragment.class).getView().findViewById(R.id.recyclerView), 1);
        assertEquals("30", request("f/platlibrary/platLibrary/libraryList").params.get("categoryId"));
        View row = rv.getChildAt(0);
        assertEquals("安规题库", text(row, R.id.tv_title));
        assertEquals("参与人数：12人", text(row, R.id.tv_enter_count));
        assertEquals("点击量：0", text(row, R.id.tv_click_count));
        // Each of the row's three buttons starts a different screen, each with the library id L1.
        row.findViewById(R.id.tv_practice).performClick();
        assertEquals("L1", next(a, PracticeActivity.class).getStringExtra("libraryId"));
        row.findViewById(R.id.tv_pass_through).performClick();
        assertEquals("L1", next(a, CheckPassListActivity.class).getStringExtra("libraryId"));
        row.findViewById(R.id.tv_wrong_item).performClick();
        assertEquals("L1", next(a, ChapterWrongListActivity.class).getStringExtra("libraryId"));

        // 知识乐园: the video list opens a video
        View park = fragment(a, KnowledgeParkFragment1.class).getView();
        // tv_video switches the park to its video list, which lives in recyclerView1 rather than
        // recyclerView.
        park.findViewById(R.id.tv_video).performClick();
        RecyclerView videos = awaitRows(park.findViewById(R.id.recyclerView1), 1);
        assertEquals("安全帽的使用", text(videos.getChildAt(0), R.id.tv_title));
        videos.getChildAt(0).performClick();
        // The video screen gets the knowledge id k1.
        assertEquals("k1", next(a, VideoPlayActivity.class).getStringExtra("id"));

        // 历年真题: the category's exams open the preparation screen
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Moving the pager to its third page brings ExamMockFragment's getExam request with the
        // category id.
        RecyclerView exams = awaitRows(fragment(a, ExamMockFragment.class).getView().findViewById(R.id.recyclerView), 1);
        assertEquals("30", request("f/exam/exam/getExam").params.get("categoryId"));
        exams.getChildAt(0).performClick();
        assertEquals("e1", next(a, MockExamPrepareActivity.class).getStringExtra("id"));
    }

    /** 知识乐园 files: a file is downloaded into the app's folder and can then be opened. */
    @Test
    public void knowledgeFileDownloadsAndOpens() {
        // Storage is reported as mounted and permissions are granted, so the download can write to
        // external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(ctx).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer("f/exam/platknowledge/platKnowledge/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'k1','title':'安规','knowledgeUrl':'files/k1.pdf'}]}}");
        // Serves the file bytes at the knowledgeUrl path, written here with a leading slash.
        server().answer("/files/k1.pdf", "%PDF-1.4 安规");
        ChapterListActivity a = open(ChapterListActivity.class, extras("categoryId", "30"));
        View park = fragment(a, KnowledgeParkFragment1.class).getView();
        RecyclerView files = awaitRows(park.findViewById(R.id.recyclerView), 1);
        View row = files.getChildAt(0);
        // The title gets its extension from knowledgeUrl: 安规 plus .pdf from files/k1.pdf.
        assertEquals("安规.pdf", text(row, R.id.tv_title));
        row.findViewById(R.id.iv_download).performClick();
        // tv_skim becoming visible marks the finished download.
        await(() -> row.findViewById(R.id.tv_skim).getVisibility() == View.VISIBLE);
        // The file is stored under the shown name in the folder that SDCardUtil.createFilePath
        // returns.
        java.io.File saved = new java.io.File(com.landevel.youqu.utils.SDCardUtil.createFilePath(), "安规.pdf");
        assertEquals(true, saved.exists());
        row.findViewById(R.id.tv_skim).performClick();
        // Opening the file goes through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    /** 知识乐园 files: a file whose address has no extension is listed under its title alone. */
    @Test
    public void knowledgeFileWithoutExtension() {
        answer("f/exam/platknowledge/platKnowledge/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'k2','title':'安规','knowledgeUrl':'files/k2'}]}}");
        ChapterListActivity a = open(ChapterListActivity.class, extras("categoryId", "30"));
        RecyclerView files = awaitRows(fragment(a, KnowledgeParkFragment1.class).getView().findViewById(R.id.recyclerView), 1);
        // files/k2 has no dot suffix, so no extension is added.
        assertEquals("安规", text(files.getChildAt(0), R.id.tv_title));
    }

    /**
     * Finds the SelfPracticeFragment view for the given number; callers pass question codes
     * starting at 1, so page(a, 1) is q1.
     */
    private static View page(FragmentActivity a, int questionCode) {
        return page(a, SelfPracticeFragment.class, questionCode);
    }

    /** Self practice: a pick shows the right answer at once; moving on records a wrong pick; leaving at the end resets the resume point. */
    @Test
    public void practiceShowsAnswerAndRecordsWrongPick() {
        answer("f/platlibrary/platLibrary/questionAndItemsList", QUESTIONS);
        answer("f/platlibrary/platLibrary/addError", "{'status':'200'}");
        PracticeActivity a = open(PracticeActivity.class, extras("libraryId", "L1"));
        await(() -> page(a, 1) != null);
        Map<String, String> first = request("f/platlibrary/platLibrary/questionAndItemsList").params;
        assertEquals("L1", first.get("libraryId"));
        assertEquals("1", first.get("pageNo"));

        View q1 = page(a, 1);
        RecyclerView options = (RecyclerView) q1.findViewById(R.id.recyclerView);
        layout(options);
        // Picking A, the wrong option for q1, reveals the answer block at once with both answers.
        options.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, q1.findViewById(R.id.ll_answer).getVisibility());
        assertEquals("已选答案：A", text(q1, R.id.tv_my_answer));
        assertEquals("正确答案：B", text(q1, R.id.tv_right_answer));

        a.findViewById(R.id.iv_next_question).performClick();
        // Moving on records the wrong pick with the question id and the picked code.
        Map<String, String> wrong = awaitRequest("f/platlibrary/platLibrary/addError").params;
        assertEquals("q1", wrong.get("questionId"));
        assertEquals("A", wrong.get("errorOption"));
        // q2 is the last of the two questions, so a further tap gives a toast.
        a.findViewById(R.id.iv_next_question).performClick();
        assertEquals("本题就是最后一题", toast());

        a.findViewById(R.id.back).performClick();
        // Leaving on the last question stores page 1 and position 0, so the next visit starts
        // over.
        assertEquals(1, Util.getInt(ctx, "L1pageNo"));
        assertEquals(0, Util.getInt(ctx, "L1position"));
    }

    /**
     * Builds one page reply of n true/false questions, q1 to qn, each with A right. count 30 and
     * lastPage false leave more pages available. Ids restart at q1 on every call, so questions(5)
     * gives q1 to q5. A comma goes before every entry except the first.
     */
    private static String questions(int n) {
        StringBuilder b = new StringBuilder("{'status':'200','data':{'count':30,'lastPage':false,'list':[");
        for (int i = 1; i <= n; i++) {
            b.append(i == 1 ? "" : ",").append("{'id':'q").append(i).append("','typeId':'4','questionCode':").append(i)
                    .append(",'rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'对'},{'itemCode':'B','itemContent':'错'}]}");
        }
        return b.append("]}}").toString();
    }

    /** Practice pages by 10: the last loaded question fetches the next page; leaving keeps the place, and the next visit resumes there. */
    @Test
    public void practicePagesAndResumes() {
        answer("f/platlibrary/platLibrary/questionAndItemsList", questions(10));
        PracticeActivity a = open(PracticeActivity.class, extras("libraryId", "L2"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        // Position 9 is question 10, the last one loaded; it asks for page 2 and grows the pager
        // from 10 to 20.
        pager.setCurrentItem(9);
        await(() -> pager.getAdapter().getCount() == 20);
        assertEquals("2", request("f/platlibrary/platLibrary/questionAndItemsList").params.get("pageNo"));
        // The pager stays on position 9 after the append.
        assertEquals(9, pager.getCurrentItem());
        a.findViewById(R.id.back).performClick();
        assertEquals(1, Util.getInt(ctx, "L2pageNo")); // question 10 is on page 1
        // The saved position is the pager index 9 itself.
        assertEquals(9, Util.getInt(ctx, "L2position"));

        // Clearing the log lets request below see only the second visit's load.
        server().clearRequests();
        PracticeActivity again = open(PracticeActivity.class, extras("libraryId", "L2"));
        ViewPager pager2 = (ViewPager) again.findViewById(R.id.viewPager);
        await(() -> pager2.getAdapter() != null && pager2.getAdapter().getCount() == 10);
        assertEquals("1", request("f/platlibrary/platLibrary/questionAndItemsList").params.get("pageNo"));
        // The second visit reloads the saved page 1 and jumps to the saved position 9.
        assertEquals(9, pager2.getCurrentItem());
    }

    /** A short next page (5 questions): after it loads the pager stays on question 10, where the load started. */
    @Test
    public void practiceShortNextPageKeepsPlace() {
        answer("f/platlibrary/platLibrary/questionAndItemsList", questions(10));
        PracticeActivity a = open(PracticeActivity.class, extras("libraryId", "L3"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        // The next page now holds 5 questions, so the pager grows to 15, and position 9 must not
        // move.
        answer("f/platlibrary/platLibrary/questionAndItemsList", questions(5));
        pager.setCurrentItem(9);
        await(() -> pager.getAdapter().getCount() == 15);
        assertEquals(9, pager.getCurrentItem());
    }

    /** The type popup filters by chapter from its first page; a chapter without questions says so. */
    @Test
    public void practiceFiltersByChapter() {
        answer("f/platlibrary/platLibrary/questionAndItemsList", QUESTIONS);
        answer("f/platlibrary/platLibrary/libraryChapterList", "{'status':'200','data':[{'id':'c1','chapterName':'第一章'}]}");
        answer("f/platlibrary/platLibrary/getType", "{'status':'200','data':[{'label':'单选题','value':'2'}]}");
        PracticeActivity a = open(PracticeActivity.class, extras("libraryId", "L1"));
        // The chapter and type lists are requested when the screen opens, and the popup is opened
        // only after both have been asked for.
        await(() -> page(a, 1) != null && request("f/platlibrary/platLibrary/libraryChapterList") != null && request("f/platlibrary/platLibrary/getType") != null);
        a.findViewById(R.id.iv_type).performClick();
        View popup = popup();
        RecyclerView chapters = (RecyclerView) popup.findViewById(R.id.recyclerView);
        layout(chapters);
        assertEquals("第一章", text(chapters.getChildAt(0), R.id.tv_type));
        chapters.getChildAt(0).performClick();
        // The reply is switched to an empty page and the log is cleared before confirming, so the
        // filtered request is the one inspected.
        answer("f/platlibrary/platLibrary/questionAndItemsList", "{'status':'200','data':{'count':0,'lastPage':true,'list':[]}}");
        server().clearRequests();
        popup.findViewById(R.id.tv_confirm_type).performClick();
        Map<String, String> sent = awaitRequest("f/platlibrary/platLibrary/questionAndItemsList").params;
        assertEquals("c1", sent.get("chapterId"));
        // A filter restarts at page 1 with the chapter id c1.
        assertEquals("1", sent.get("pageNo"));
        // The empty result gives the no-questions toast.
        awaitToast("该章节下没有该类题型！");
    }

    /** Chapter wrong questions: listed, reviewed (type 1 questions), removed on the server, and the rest is listed on return. */
    @Test
    public void chapterWrongQuestionsReviewAndRemove() {
        answer("f/platlibrary/platLibrary/error", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'w1','questionId':'q1','typeId':'2','questionContent':'安全电压','errorOption':'A','errorCount':'1'}]}}");
        answer("f/platlibrary/platLibrary/getQuestionById", "{'status':'200','data':{'optionType':'1','rightAnswer':'B','analysisOfSubject':'36V以下','questionItems':["
                + "{'itemCode':'A','itemContent':'220V','isRight':'0'},{'itemCode':'B','itemContent':'36V','isRight':'1'}]}}");
        answer("f/platlibrary/platLibrary/delete", "{'status':'200'}");
        ChapterWrongListActivity list = open(ChapterWrongListActivity.class, extras("libraryId", "L1"));
        RecyclerView rv = awaitRows(list.findViewById(R.id.superRecyclerView), 1);
        assertEquals("L1", request("f/platlibrary/platLibrary/error").params.get("libraryId"));
        rv.getChildAt(0).performClick();
        Intent review = next(list, WrongItemCheckedActivity.class);
        // Chapter wrong questions are reviewed as type "1".
        assertEquals("1", review.getStringExtra("type"));

        WrongItemCheckedActivity a = open(WrongItemCheckedActivity.class, review);
        // The analysis comes from getQuestionById's analysisOfSubject.
        await(() -> "错题解析：36V以下".equals(text(a, R.id.tv_analysis)));
        ((View) a.findViewById(R.id.tv_last_question).getParent()).findViewById(R.id.tv_delete).performClick();
        // Deleting sends the wrong-question entry id w1 to the library delete path.
        assertEquals("w1", awaitRequest("f/platlibrary/platLibrary/delete").params.get("id"));
        a.findViewById(R.id.back).performClick();
        // The review's result is handed back to the list, as the system would on return.
        shadowOf(list).receiveResult(review, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // Zero rows are expected, although the error reply set above still holds w1.
        awaitRows(list.findViewById(R.id.superRecyclerView), 0);
    }

    /** Check-point wrong questions of a library are listed and open the check-point review. */
    @Test
    public void checkPassWrongQuestions() {
        answer("f/platlibrary/platLibrary/error", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'id':'w1','questionId':'q1','typeId':'2','questionContent':'安全电压','errorOption':'A','errorCount':'1'}]}}");
        CheckPassWrongListActivity a = open(CheckPassWrongListActivity.class, extras("libraryId", "L1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("L1", request("f/platlibrary/platLibrary/error").params.get("libraryId"));
        assertEquals("安全电压", text(rv.getChildAt(0), R.id.tv_random_content));
        rv.getChildAt(0).performClick();
        // The review gets the clicked row's index, 0, as an int position.
        assertEquals(0, next(a, HomeCheckPassWrongItemActivity.class).getIntExtra("position", -1));
    }
}
