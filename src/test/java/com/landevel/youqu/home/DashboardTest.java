/*
 * Robolectric tests that drive the main screen's home tab against canned server answers. Each test
 * registers JSON replies by endpoint path with answer, opens the screen through openHome, and
 * waits with await for content that arrives asynchronously. It then clicks views and checks the
 * screen started next, the dialog or snackbar shown, or the parameters of the request that was
 * sent. PUSH is the shared index reply, and the pushed-library test edits it by string
 * replacement.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.home.HomeCheckPassPositionActivity;
import com.landevel.youqu.activity.home.WorkerSearchActivity;
import com.landevel.youqu.fragment.home.VipHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends YouquTestSupport {

    /**
     * Shared index reply. The tests read num 12 back as the level text, pkNum 2 as the PK count
     * and the message title as the pushed message. The empty 'list' is the exact text that
     * pushedLibraryOpensChapters replaces with a library entry, so changing its spelling breaks
     * that test.
     */
    static final String PUSH = "{'status':'200','data':{'point':true,'sign':false,'pkNum':2,'list':[],'rongChats':[],'chatList':[],"
            + "'libraryLevelRecording':{'libraryId':'L1','libraryName':'安全规程','num':12,'isPass':'0'},"
            + "'message':{'title':'食堂问卷','text':'请填写','type':'QUESTIONNAIRE','pushDataId':'qn1'}}}";

    /** Opens the main screen on the server's index answer and gives it once its home tab is made. */
    private MainActivity openHome(String index) {
        answer("f/message/message/getIndex", index);
        // The article list is answered too, as a last page with no entries, so the request to that
        // path made while the main screen opens gets a reply.
        answer("f/cmarticle/companyArticle/CompanyArticleList", "{'status':'200','data':{'lastPage':true,'list':[]}}");
        MainActivity a = open(MainActivity.class, null);
        // Both conditions are needed, and in this order: home() calls getView on the fragment, so
        // the view check runs only once the fragment exists.
        await(() -> fragment(a, VipHomeFragment.class) != null && home(a) != null);
        return a;
    }

    /**
     * Throws if VipHomeFragment is not yet found, so it is called only after openHome has waited
     * for it.
     */
    private static View home(MainActivity a) {
        return fragment(a, VipHomeFragment.class).getView();
    }

    /** 首页: the level record, the PK count and the pushed message show; each opens its screen; a tile opens its job. */
    @Test
    public void dashboardShowsPushAndOpensJobs() {
        MainActivity a = openHome(PUSH);
        View home = home(a);
        // The index reply lands asynchronously, so the test waits on the level text before reading
        // the other fields from the same reply.
        await(() -> "已闯至第 12 关".equals(text(home, R.id.tv_desc1)));
        assertEquals("安全规程", text(home, R.id.tv_name));
        assertEquals("2", text(home, R.id.tv_pk_num));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("食堂问卷", text(home, R.id.tv_name1));
        home.findViewById(R.id.ll_all).performClick();
        // The level record's click passes the libraryId from PUSH ("L1") to the started screen.
        Intent next = next(a, HomeCheckPassPositionActivity.class);
        assertEquals("L1", next.getStringExtra("libraryId"));
        // Both this row and the worker search button lead to WorkerSearchActivity, so each click
        // is checked on its own.
        home.findViewById(R.id.ll_all1).performClick();
        next(a, WorkerSearchActivity.class);
        home.findViewById(R.id.tv_worker_search).performClick();
        next(a, WorkerSearchActivity.class);
    }

    /** 签到: a sign-in shows the month calendar with the days signed; a quick second tap is refused. */
    @Test
    public void signInShowsCalendar() {
        // The two calendar entries appear in the dialog as day 1 with reward 5 and day 2 with
        // reward 10. The count text comes from signDayNum 1.
        answer("f/user/user/signCalendar", "{'status':'200','data':[{'monthHasDays':2,'signDayNum':1,'sign':true,'signRewardNum':5,'memo':'0'},{'monthHasDays':2,'signDayNum':1,'sign':true,'signRewardNum':10,'memo':'1'}]}");
        MainActivity a = openHome(PUSH);
        View home = home(a);
        home.findViewById(R.id.iv_right).performClick();
        await(() -> dialog() != null && dialog().findViewById(R.id.tv_sign_count) != null);
        assertEquals("累计签到1天", text(dialog(), R.id.tv_sign_count));
        assertTrue(shown(dialog().getWindow().getDecorView()).contains("第1天 | 5 | 第2天 | 10"));
        // The second tap follows at once and is refused with a snackbar instead of opening another
        // calendar.
        home.findViewById(R.id.iv_right).performClick();
        assertEquals("不可连续点击", snackbar(a));
    }

    /** 扫码签到: the home tab locates the user; the scanner (camera allowed) gives a code that goes to the server with that position; its verdict shows. */
    @Test
    public void qrCheckInShowsVerdict() {
        // A non-200 status whose message is the verdict the dialog must show.
        answer("f/arena/arena/setSign", "{'status':'beyond_the_distance','message':'超出签到距离'}");
        shadowOf(ctx).grantPermissions(android.Manifest.permission.CAMERA);
        // The position comes from these system properties. They are cleared in finally so later
        // tests do not inherit them even when an assertion fails.
        System.setProperty("baidu.location.latitude", "30.5");
        System.setProperty("baidu.location.longitude", "114.25");
        try {
            MainActivity a = openHome(PUSH);
            // Runs two seconds of queued main-thread work so that a fix after the first one has
            // reached the tab before the scan.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the tab skips the first fix
            home(a).findViewById(R.id.iv_qr).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(com.landevel.youqu.zxing.activity.CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            assertEquals(30.5, scan.intent.getDoubleExtra("latitude", 0), 0);
            Intent result = new Intent();
            result.putExtra("id", "qr1");
            // Hands the scanner's result back under request code 1, with "qr1" as the scanned id.
            shadowOf(a).receiveResult(scan.intent, 1, result);
            stubserver.StubServer.Request sign = awaitRequest("f/arena/arena/setSign");
            assertEquals("qr1", sign.params.get("id"));
            // The coordinates arrive as request parameters in string form: 30.5 becomes "30.5".
            assertEquals("30.5", sign.params.get("latitude"));
            assertEquals("114.25", sign.params.get("longitude"));
            await(() -> dialog() != null && dialog().findViewById(R.id.tv_remarks) != null);
            assertEquals("超出签到距离", text(dialog(), R.id.tv_remarks));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** 推送题库: libraries pushed to the user pop up with today's task; one opens its chapters. */
    @Test
    public void pushedLibraryOpensChapters() {
        // Puts one library into the pushed list. Its studyNum 12 is what the row reports as
        // today's task.
        MainActivity a = openHome(PUSH.replace("'list':[]", "'list':[{'libraryId':'L2','libraryName':'新规程','studyNum':12,'totalUserNumber':'5'}]"));
        await(() -> dialog() != null && dialog().findViewById(R.id.lv_self_practice) != null);
        android.widget.ListView libraries = (android.widget.ListView) dialog().findViewById(R.id.lv_self_practice);
        // The ListView creates its child rows only on layout, so getChildAt(0) needs this step
        // first.
        layout(libraries);
        assertEquals("今日任务：12道题", text(libraries.getChildAt(0), R.id.tv_study_num));
        libraries.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Intent next = next(a, com.landevel.youqu.activity.home.HomeChapterActivity.class);
        assertEquals("L2", next.getStringExtra("libraryId"));
        assertEquals("新规程", next.getStringExtra("library_name"));
    }
}
