/*
 * Robolectric tests of the level game. The level map lists levels and unlocks them by the user's
 * progress, and each level screen plays questions and sends a score. The wrong-question list and
 * its detail screen delete entries, and the ranking shows both in a dialog and on its own screen.
 * levels(n) makes the level list, play() opens the fourth level with given right answers, and
 * choose() and nextQuestion() answer and advance as a user would. Screens started by others are
 * opened by hand with the extras sent, and results are handed back with receiveResult.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HomeCheckPassWrongItemActivity;
import com.landevel.youqu.activity.iyouqu.CheckPassListActivity;
import com.landevel.youqu.activity.iyouqu.CheckPassWrongListActivity;
import com.landevel.youqu.activity.iyouqu.CheckPointActivity;
import com.landevel.youqu.activity.iyouqu.RankActivity;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.fragment.iyouqu.CheckPointFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CheckPassTest extends YouquTestSupport {

    /**
     * Returns n levels with ids lv0 to lv(n-1), each carrying maxLevel n; for n = 2 the data is
     * [{'id':'lv0','maxLevel':2},{'id':'lv1','maxLevel':2}].
     */
    private static String levels(int n) {
        StringBuilder b = new StringBuilder("{'status':'200','data':[");
        for (int i = 0; i < n; i++) b.append(i == 0 ? "" : ",").append("{'id':'lv").append(i).append("','maxLevel':").append(n).append('}');
        return b.append("]}").toString();
    }

    /** The level map: reached levels open the level with the whole list; later ones stay locked; wrong questions and ranking open. */
    @Test
    public void levelMapOpensReachedLevels() {
        // num 3 unlocks level views 0 to 3, and the ranking dialog and screen show it as 3关.
        answer("f/platlibrary/level/platLevel/getMyScore", "{'status':'200','data':{'num':3,'isPass':'1','duration':'12'}}");
        answer("f/platlibrary/level/platLevel/list", levels(20));
        // The first ranking entry is expected as the user's own row in the dialog (rank 5, 30分),
        // and the remaining entry in its list.
        answer("f/platlibrary/level/platLevel/findRanking", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'ranking':5,'score':'30','num':'3','duration':75,'platUserVo':{'userName':'小明','imgUrl':'h.png'}},"
                + "{'ranking':1,'score':'200','num':'20','duration':600,'platUserVo':{'userName':'小红','imgUrl':'h.png'}}]}}");
        // An ActivityController is kept so the map can be paused and resumed later.
        ActivityController<CheckPassListActivity> map = Robolectric.buildActivity(CheckPassListActivity.class,
                new Intent(ctx, CheckPassListActivity.class).putExtra("libraryId", "L1")).setup();
        CheckPassListActivity a = map.get();
        // The level views use the ids 0 to 19, so view 19 existing means all 20 were built.
        await(() -> a.findViewById(19) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_xian).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_shanghai).getVisibility());
        a.findViewById(4).performClick();                 // level 5: locked (3 passed, the 4th is current)
        assertNull(shadowOf(a).getNextStartedActivity());
        // Opening a reached level passes its id, its position, the level count and the whole list
        // to CheckPointActivity.
        a.findViewById(3).performClick();
        Intent level = next(a, CheckPointActivity.class);
        assertEquals("lv3", level.getStringExtra("id"));
        assertEquals(3, level.getIntExtra("position", -1));
        assertEquals(20, level.getIntExtra("size", 0));
        assertEquals(20, ((ArrayList<?>) level.getSerializableExtra("checkPassList")).size());

        // Progress now reaches four levels, so view 4 opens after the map is refreshed.
        answer("f/platlibrary/level/platLevel/getMyScore", "{'status':'200','data':{'num':4,'isPass':'1','duration':'12'}}");
        map.pause().resume();                             // back on the map: levels asked again, not added twice
        // View 4 gets a click listener only once the new progress has been applied.
        await(() -> a.findViewById(4).hasOnClickListeners());
        a.findViewById(4).performClick();
        level = next(a, CheckPointActivity.class);
        // Still 20, showing the refresh replaced the levels rather than appending them.
        assertEquals(20, level.getIntExtra("size", 0));
        assertEquals(20, ((ArrayList<?>) level.getSerializableExtra("checkPassList")).size());

        a.findViewById(R.id.iv_home_wrong_item).performClick();
        Intent wrong = next(a, CheckPassWrongListActivity.class);
        assertEquals("L1", wrong.getStringExtra("libraryId"));

        a.findViewById(R.id.iv_ranking_check_pass).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog fills in after its own requests are answered, so its text is awaited before
        // reading.
        await(() -> "3关".equals(text(d, R.id.tv_pass_at)));
        assertEquals("5", text(d, R.id.tv_ranking));
        assertEquals("30分", text(d, R.id.tv_score));
        RecyclerView others = (RecyclerView) ((com.malinskiy.superrecyclerview.SuperRecyclerView) d.findViewById(R.id.recyclerView)).getRecyclerView();
        assertEquals(1, others.getAdapter().getItemCount());
    }

    /** Wrong questions of the levels: one deleted on the question screen (the platform's delete) is gone from the list on return. */
    @Test
    public void wrongQuestionDeletedLeavesTheList() {
        // Each wrong entry has its own id (e1, e2) besides its question id, and the delete is
        // expected to send the entry id.
        answer("f/platlibrary/platLibrary/error", "{'status':'200','data':{'lastPage':true,'list':[{'id':'e1','questionId':'q1','typeId':'2','questionContent':'题1','errorOption':'B,'},"
                + "{'id':'e2','questionId':'q2','typeId':'2','questionContent':'题2','errorOption':'A,'}]}}");
        answer("f/platlibrary/platLibrary/getQuestionById", "{'status':'200','data':{'id':'q1','typeId':'2','optionType':'1','questionContent':'题1','rightAnswer':'A','analysisOfSubject':'解析',"
                + "'questionItems':[{'itemCode':'A','itemContent':'甲'},{'itemCode':'B','itemContent':'乙'}]}}");
        answer("f/platlibrary/platLibrary/delete", "{'status':'200'}");
        CheckPassWrongListActivity a = open(CheckPassWrongListActivity.class, extras("libraryId", "L1"));
        awaitRows(a.findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        Intent next = next(a, HomeCheckPassWrongItemActivity.class);
        // The detail screen is opened by hand with the extras the list sent, as Robolectric does
        // not start it by itself.
        HomeCheckPassWrongItemActivity item = open(HomeCheckPassWrongItemActivity.class, delivered(next));
        View page = awaitPage((ViewPager) item.findViewById(R.id.viewPager), 2);
        // The analysis appears after getQuestionById answers, so the delete button is used only
        // then.
        await(() -> text(page, R.id.tv_analysis).contains("解析"));
        page.findViewById(R.id.tv_delete).performClick();
        assertEquals("e1", awaitRequest("f/platlibrary/platLibrary/delete").params.get("errorId"));
        item.findViewById(R.id.back).performClick();
        // receiveResult passes the detail screen's result back to the list, which must then show
        // one row.
        shadowOf(a).receiveResult(next, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        awaitRows(a.findViewById(R.id.recyclerView), 1);
    }

    /**
     * Opens the fourth level (lv3) with one two-option question per right answer; play("B", "A")
     * gives q1 right B and q2 right A, so option index 1 and then 0 are the right picks.
     */
    private CheckPointActivity play(String... rightAnswers) {
        StringBuilder q = new StringBuilder("{'status':'200','data':[");
        for (int i = 0; i < rightAnswers.length; i++) {
            q.append(i == 0 ? "" : ",").append("{'id':'q").append(i + 1).append("','typeId':'2','questionContent':'题").append(i + 1)
                    .append("','rightAnswer':'").append(rightAnswers[i]).append("','questionItems':[{'itemCode':'A','itemContent':'甲'},{'itemCode':'B','itemContent':'乙'}]}");
        }
        answer("f/platlibrary/level/platLevel/getQuestion", q.append("]}").toString());
        // The level list is built from levels(20) through Gson, in the form the map passes as a
        // serializable extra.
        ArrayList<CheckPassListResponse.DataBean> list = new ArrayList<>(new Gson().fromJson(levels(20).replace('\'', '"'), CheckPassListResponse.class).getData());
        CheckPointActivity a = open(CheckPointActivity.class, extras("checkPassList", list, "id", "lv3", "size", 20, "num", 4, "position", 3));
        // The first question page appears only after getQuestion answers.
        await(() -> page(a, 0) != null);
        assertEquals("lv3", request("f/platlibrary/level/platLevel/getQuestion").params.get("levelId"));
        // Position 3 is the fourth level, shown as 第4关.
        assertEquals("第4关", text(a, R.id.tv_check_point));
        return a;
    }

    /**
     * The view of the CheckPointFragment page at the given position; the tests wait for it to be
     * non-null before using it.
     */
    private static View page(FragmentActivity a, int position) {
        return page(a, CheckPointFragment.class, position);
    }

    /**
     * Taps the option row at index option on the page of the given question.
     */
    private static void choose(FragmentActivity a, int question, int option) {
        clickRow((RecyclerView) page(a, question).findViewById(R.id.recyclerView), option);
    }

    private static void nextQuestion(Activity a) throws InterruptedException {
        Thread.sleep(750);                      // the button ignores taps closer than 700 ms (wall clock)
        a.findViewById(R.id.tv_next_question).performClick();
        // Runs half a second of main-looper time so the move to the next question is carried out
        // before the test checks the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Playing a level: right answers count up, the last one sends the score, and the pass dialog shows the youdou won. */
    @Test
    public void levelPassedWithAllRight() throws Exception {
        answer("f/platlibrary/level/platLevel/saveScore", "{'status':'200','data':{'flag':10}}");
        CheckPointActivity a = play("B", "A");
        // Two questions, both still remaining at the start.
        assertEquals("剩余:2", text(a, R.id.tv_surplus));
        // Option 1 is B, the right answer to q1.
        choose(a, 0, 1);
        nextQuestion(a);
        assertEquals("答对:1", text(a, R.id.tv_right_count));
        await(() -> page(a, 1) != null);
        choose(a, 1, 0);
        nextQuestion(a);
        Map<String, String> sent = awaitRequest("f/platlibrary/level/platLevel/saveScore").params;
        // score 2 for both answers right; errorIds is empty with no wrong answer.
        assertEquals("2", sent.get("score"));
        assertEquals("", sent.get("errorIds"));
        assertEquals("lv3", sent.get("levelId"));
        await(() -> resultDialog() != null);
        // flag 10 from the saveScore answer is shown as the youdou won.
        assertEquals(" + 10", text(resultDialog(), R.id.tv_youdou_count));
    }

    /** A wrong answer ends the level at once: the wrong pick is sent (a refused save is reported) and the failure dialog offers a retry. */
    @Test
    public void wrongAnswerFailsTheLevel() throws Exception {
        // The save is answered with status 500 to check the refused-save toast.
        answer("f/platlibrary/level/platLevel/saveScore", "{'status':'500','message':'error'}");
        CheckPointActivity a = play("B", "A");
        // Option 0 is A where B is right, so the level ends after this question with q1-A sent as
        // the error.
        choose(a, 0, 0);
        nextQuestion(a);
        Map<String, String> sent = awaitRequest("f/platlibrary/level/platLevel/saveScore").params;
        assertEquals("0", sent.get("score"));
        assertEquals("q1-A", sent.get("errorIds"));
        awaitToast("提交异常，请稍后再次提交");
        Dialog d = resultDialog();
        assertTrue(d.isShowing());
        // Earlier requests are dropped so that the awaited getQuestion can only be the retry's.
        server().clearRequests();
        d.findViewById(R.id.tv_confirm).performClick();              // retry the same level
        assertEquals("lv3", awaitRequest("f/platlibrary/level/platLevel/getQuestion").params.get("levelId"));
    }

    /** The back key during a level asks whether to leave, and the level stays open behind the question. */
    @Test
    public void backKeyAsksBeforeLeaving() {
        CheckPointActivity a = play("B", "A");
        // A full back press, down and then up, is dispatched.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog().isShowing());
        assertTrue(texts(dialog()).contains("确定要退出吗？"));
        assertFalse(a.isFinishing());
    }

    /** The pass/fail dialog of the level, if shown. */
    private static Dialog resultDialog() {
        // Returns the first showing dialog that has the youdou count view, or null if none is
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_youdou_count) != null) return d;
        return null;
    }

    /** The ranking screen shows the user's progress and the ranked players. */
    @Test
    public void rankingScreen() {
        // num 3 shows as 3关 and duration '12' as 12分钟.
        answer("f/platlibrary/level/platLevel/getMyScore", "{'status':'200','data':{'num':3,'isPass':'1','duration':'12'}}");
        answer("f/platlibrary/level/platLevel/findRanking", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'ranking':1,'score':'200','num':'20','duration':600,'platUserVo':{'userName':'小红','imgUrl':'h.png'}}]}}");
        RankActivity a = open(RankActivity.class, extras("libraryId", "L1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        await(() -> "3关".equals(text(a, R.id.tv_pass_at)));
        assertEquals("12分钟", text(a, R.id.tv_wast_time));
        assertEquals("小红", text(rv.getChildAt(0), R.id.tv_nickname));
    }
}
