/*
 * Robolectric tests of the 擂台 exam screens. The exam list starts the answer screen with the exam's
 * extras, and the answer screen loads the questions, scores them and hands them in. The history
 * list opens an exam's wrong answers. exam() builds the same extras the list sends, so the answer
 * screen can be opened directly, and QUESTIONS is the three-question paper each answer test loads.
 * Time is moved by idling the main looper, so a one-minute exam ends inside the test.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HistoryRingCompetitionActivity;
import com.landevel.youqu.activity.home.RingCompetitionActivity;
import com.landevel.youqu.activity.home.RingCompetitionAnswerQuestionActivity;
import com.landevel.youqu.activity.home.RingCompetitionWrongHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RingTest extends YouquTestSupport {

    /**
     * One day ahead (24 × 3600 × 1000 = 86,400,000 ms), so every exam's end time lies in the
     * future while the tests run.
     */
    static final long LATER = System.currentTimeMillis() + 24 * 3600 * 1000L;

    /** 考试列表: an open exam starts the answer screen with its id, length, end and photo mode; a joined one is refused. */
    @Test
    public void openExamStartsAnswering() {
        // a2 has isJoin '1', so tapping its button must only toast; a1 with isJoin '0' starts the
        // answer screen.
        answer("f/arena/arena/list", "{'status':'200','data':["
                + "{'id':'a1','arenaName':'安规竞赛','libraryName':'安全规程','status':'1','isJoin':'0','isPhotograph':'1','startTime':0,'endTime':" + LATER + ",'questionNum':2,'timeLength':30},"
                + "{'id':'a2','arenaName':'上月竞赛','libraryName':'安全规程','status':'1','isJoin':'1','isPhotograph':'1','startTime':0,'endTime':" + LATER + ",'questionNum':2,'timeLength':30}]}");
        RingCompetitionActivity a = open(RingCompetitionActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 2);
        rv.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        assertEquals("该套试题您已经参加过", toast());
        rv.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        Intent next = next(a, RingCompetitionAnswerQuestionActivity.class);
        assertEquals("a1", next.getStringExtra("arenaId"));
        // time_length carries timeLength in minutes, and end_time carries the exam's endTime as a
        // long.
        assertEquals(30, next.getIntExtra("time_length", 0));
        assertEquals(LATER, next.getLongExtra("end_time", 0));
        assertEquals("1", next.getStringExtra("isPhotograph"));
    }

    /**
     * Builds the extras for exam a1 with the given length in minutes and photo flag; in these
     * tests '0' is the flag value that brings photo capture and the consent dialog.
     */
    static Intent exam(int minutes, String isPhotograph) {
        Intent in = extras("arenaId", "a1", "isPhotograph", isPhotograph);
        in.putExtra("time_length", minutes);
        in.putExtra("end_time", LATER);
        return in;
    }

    /**
     * q1 is a multiple choice whose right answer is A,C; q2 and q3 are typed answers, right with
     * 验电 and 工作票, so one paper covers a right pick, a wrong text and a blank.
     */
    static final String QUESTIONS = "{'status':'200','data':{'count':3,'lastPage':true,'list':["
            + "{'id':'q1','typeId':'3','optionType':'1','questionContent':'哪些是绝缘工具？','rightAnswer':'A,C','questionItems':[{'itemCode':'A','itemContent':'绝缘手套'},{'itemCode':'B','itemContent':'扳手'},{'itemCode':'C','itemContent':'绝缘靴'}]},"
            + "{'id':'q2','typeId':'27','questionContent':'停电后先做什么？','rightAnswer':'验电'},"
            + "{'id':'q3','typeId':'27','questionContent':'简述两票三制','rightAnswer':'工作票'}]}}";

    /** 考试答题: hand-in scores right answers, sends wrong ones as id-answer and leaves unanswered ones out. */
    @Test
    public void handInScoresAnswers() {
        answer("f/arena/arena/getQuestion", QUESTIONS);
        answer("f/arena/arena/save", "{'status':'200'}");
        RingCompetitionAnswerQuestionActivity a = open(RingCompetitionAnswerQuestionActivity.class, exam(30, "1"));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        RecyclerView options = awaitRows(awaitPage(pager, 3).findViewById(R.id.recyclerView), 3);
        // Options C and then A are picked, giving A,C, the right answer to q1.
        options.getChildAt(2).performClick();
        layout(options);
        options.getChildAt(0).performClick();
        a.findViewById(R.id.iv_next_question).performClick();
        ((EditText) currentPage(pager).findViewById(R.id.et_answer)).setText("挂牌");
        a.findViewById(R.id.tv_right).performClick();
        // With a blank question, hand-in asks for confirmation first.
        assertEquals("有题未做完，是否确认交卷？", text(dialog(), R.id.tv_item_count));
        clickInDialog(R.id.tv_confirm);
        stubserver.StubServer.Request save = awaitRequest("f/arena/arena/save");
        assertEquals("a1", save.params.get("arenaId"));
        // Score 1 counts only q1; errorIds lists q2 with its typed answer joined by '-', and the
        // blank q3 is absent.
        assertEquals("1", save.params.get("score"));
        assertEquals("q2-挂牌", save.params.get("errorIds"));
        await(a::isFinishing);
        assertEquals("交卷成功", toast());
    }

    /** 考试计时与拍照: photos (3 in this mode) are taken over the exam and uploaded; time up hands in by itself. */
    @Test
    public void timeUpHandsInAndPhotosUploaded() {
        answer("f/arena/arena/getQuestion", QUESTIONS);
        answer("f/arena/arena/arenaImgUpload", "{'status':'200'}");
        answer("f/arena/arena/save", "{'status':'200'}");
        // A one-minute exam in photo mode, so the timer can run out within the test.
        RingCompetitionAnswerQuestionActivity a = open(RingCompetitionAnswerQuestionActivity.class, exam(1, "0"));
        awaitPage((ViewPager) a.findViewById(R.id.viewPager), 3);
        // The first photo is uploaded soon after the questions load, as a multipart request with a
        // file part.
        assertEquals("a1", awaitRequest("f/arena/arena/arenaImgUpload").params.get("arenaId"));
        assertTrue(request("f/arena/arena/arenaImgUpload").parts.contains("file"));
        // Idling the main looper 61 seconds passes the 60-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // duration is sent as 60, one minute in seconds.
        assertEquals("60", awaitRequest("f/arena/arena/save").params.get("duration"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("考试时间到，自动交卷"));
        // Three uploads in all, matching the three photos the consent dialog announces.
        await(() -> count("f/arena/arena/arenaImgUpload") == 3);
    }

    /** 我参与的: an ended exam opens its wrong answers. */
    @Test
    public void historyOpensWrongAnswers() {
        answer("f/arena/arena/myJoin", "{'status':'200','data':{'lastPage':true,'list':[{'id':'a1','arenaName':'安规竞赛','status':'2','participantTime':0,'diamondCount':3}]}}");
        HistoryRingCompetitionActivity a = open(HistoryRingCompetitionActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 1);
        // status '2' shows as ended, and diamondCount 3 shows as the reward "+ 3".
        assertEquals("擂台已结束", text(rv.getChildAt(0), R.id.tv_status));
        assertEquals("+ 3", text(rv.getChildAt(0), R.id.tv_reward));
        rv.getChildAt(0).findViewById(R.id.tv_wrong_item).performClick();
        Intent next = next(a, RingCompetitionWrongHistoryActivity.class);
        assertEquals("a1", next.getStringExtra("arenaId"));
    }

    /** 考试拍照同意: a photo exam asks consent first (3 photos here) and starts only with a usable camera. */
    @Test
    public void photoExamAsksConsent() {
        // Camera and storage permissions are granted so that confirming the consent dialog can
        // start the exam.
        shadowOf(ctx).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer("f/arena/arena/list", "{'status':'200','data':[{'id':'a1','arenaName':'安规竞赛','libraryName':'安全规程','status':'1','isJoin':'0','isPhotograph':'0','startTime':0,'endTime':" + LATER + ",'questionNum':2,'timeLength':30}]}");
        RingCompetitionActivity a = open(RingCompetitionActivity.class, null);
        awaitRows(a.findViewById(R.id.superRecyclerView), 1).getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        assertEquals("考试将截取3张答题者照片", text(dialog(), R.id.tv_item_count));
        clickInDialog(R.id.tv_confirm);
        Intent next = next(a, RingCompetitionAnswerQuestionActivity.class);
        assertEquals("0", next.getStringExtra("isPhotograph"));
    }
}
