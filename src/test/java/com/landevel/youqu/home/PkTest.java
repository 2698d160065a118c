/*
 * Robolectric tests drive the 达人对决 screens end to end: each test stubs the backend paths a screen
 * calls with JSON, opens the activity, taps its views and popups, and then checks the shown texts,
 * toasts, the request parameters and the extras of the next activity. The lobby starts PkActivity
 * with a room's id, password and time. The match screen holds a joiner at a password gate before
 * entering. The history list reads a result per row, and room creation needs reward, category and
 * level, with the level only after a category.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.HistoryPkActivity;
import com.landevel.youqu.activity.home.PkActivity;
import com.landevel.youqu.activity.home.TalentShowdownActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PkTest extends YouquTestSupport {

    /** 达人对决大厅: rooms are listed and joined (with enough beans); a room number is searched. */
    @Test
    public void lobbyJoinsAndFindsRooms() {
        // 35 gold is more than the 20 the listed room costs, so the join below can go ahead.
        Util.put(ctx, Constants.GOLD_COUNT, "35");
        long now = System.currentTimeMillis();
        // The category list is answered empty; in this test only the room list matters.
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[]}}");
        // issueTime is one minute before nowDate; the 120 seconds expected below equal the 180 a
        // new room gets in createRoomOpensMatch less those 60 seconds.
        answer("f/pk/pkInfo/list", "{'status':'200','data':[{'id':'pk1','initiatorId':'u2','initiatorName':'老王','roomName':'1001','libraryName':'安全规程','goldCount':20,'issueTime':" + (now - 60000) + ",'nowDate':" + now + ",'questionids':'q1,q2','roomPwd':'123'}]}");
        TalentShowdownActivity a = open(TalentShowdownActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 1);
        assertEquals("1001", text(rv.getChildAt(0), R.id.tv_room_num));
        // Tapping the row's join view must start PkActivity at once, with the joiner not marked as
        // creator and the room password passed on.
        rv.getChildAt(0).findViewById(R.id.tv_enjoin).performClick();
        Intent next = next(a, PkActivity.class);
        assertEquals("pk1", next.getStringExtra("pkId"));
        assertFalse(next.getBooleanExtra("isCreator", true));
        assertEquals("123", next.getStringExtra("password"));
        assertEquals(120, next.getIntExtra("second", 0));

        // An empty room number is refused with a toast.
        a.findViewById(R.id.iv_find_room).performClick();
        clickInDialog(R.id.tv_confirm);
        assertEquals("房号不能为空", toast());
        // The room list is answered again with no rooms, so the search for 9999 finds nothing; the
        // search uses the same list path with the typed number as roomName.
        answer("f/pk/pkInfo/list", "{'status':'200','data':[]}");
        ((EditText) dialog().findViewById(R.id.et_room_number)).setText("9999");
        clickInDialog(R.id.tv_confirm);
        // The not-found toast only follows the answer, so it is awaited rather than read at once.
        awaitToast("没有查到该房号");
        assertEquals("9999", request("f/pk/pkInfo/list").params.get("roomName"));
    }

    /** 对决: a room with a password lets the joiner in only with it, then enters the match and loads its questions. */
    @Test
    public void passwordGateThenEnters() {
        answer("f/pk/pkInfo/intoPk", "{'status':'200','data':{}}");
        answer("f/pk/pkInfo/getQuestionByQuestionIds", "{'status':'200','data':[]}");
        // These are the extras the lobby passes; a non-empty password and isCreator false make the
        // screen show the password gate first.
        Intent in = extras("pkId", "pk1", "questionIds", "q1,q2", "room_num", "1001", "nickname1", "老王", "password", "123");
        in.putExtra("isCreator", false);
        in.putExtra("second", 120);
        PkActivity a = open(PkActivity.class, in);
        View gate = a.findViewById(R.id.ll_password);
        assertEquals(View.VISIBLE, gate.getVisibility());
        // Empty, wrong and right passwords are tried in turn, and only the last one hides the
        // gate.
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码不能为空", toast());
        ((EditText) a.findViewById(R.id.et_password)).setText("321");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码有误，请重新输入", toast());
        ((EditText) a.findViewById(R.id.et_password)).setText("123");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, gate.getVisibility());
        // Entering and loading the questions both happen only after the gate is passed, so these
        // requests are awaited after the right password.
        assertEquals("pk1", awaitRequest("f/pk/pkInfo/intoPk").params.get("pkId"));
        assertEquals("q1,q2", awaitRequest("f/pk/pkInfo/getQuestionByQuestionIds").params.get("questionIds"));
        a.finish();
    }

    /** 历史对决: a won match shows the reward, a lost one the loss. */
    @Test
    public void historyShowsWinsAndLosses() {
        // Both rows have winType '1', yet the one started by u1 reads as a win and the one started
        // by u2 as a loss; the first shows its goldCount and its participantName as opponent, the
        // second its diamondCount.
        answer("f/pk/pkInfo/listHistory", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'initiatorId':'u1','participantName':'老王','winType':'1','goldCount':20,'issueTime':0},"
                + "{'initiatorId':'u2','initiatorName':'老李','winType':'1','diamondCount':10,'issueTime':0}]}}");
        HistoryPkActivity a = open(HistoryPkActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 2);
        assertEquals("胜利", text(rv.getChildAt(0), R.id.tv_win_or_failed));
        assertEquals("+20", text(rv.getChildAt(0), R.id.tv_count));
        assertEquals("对决人:老王", text(rv.getChildAt(0), R.id.tv_nickname));
        assertEquals("再接再厉", text(rv.getChildAt(1), R.id.tv_win_or_failed));
        assertEquals("-10", text(rv.getChildAt(1), R.id.tv_count));
    }

    /** 创建房间: reward, category and level are picked (level needs a category first) and the room opens with its creator. */
    @Test
    public void createRoomOpensMatch() {
        Util.put(ctx, Constants.GOLD_COUNT, "35");
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[{'id':'c1','categoryName':'电力安全'}]}}");
        answer("f/pk/pkInfo/list", "{'status':'200','data':[]}");
        answer("f/library/selfStudy/listLibrary", "{'status':'200','data':[{'id':'L1','libraryName':'安全规程'}]}");
        answer("f/pk/pkInfo/createPk", "{'status':'200','data':{'id':'pk9','questionids':'q1,q2','roomName':'1009','participantName':'我','roomPwd':''}}");
        TalentShowdownActivity a = open(TalentShowdownActivity.class, null);
        awaitRequest("f/library/selfStudy/listPageCategories");
        a.findViewById(R.id.iv_create_room).performClick();
        // Confirming with nothing chosen is refused.
        clickInDialog(R.id.tv_confirm);
        assertEquals("部分参数未设置完全！", toast());
        // Picking a level before any category only shows a toast.
        clickInDialog(R.id.rl_level);
        assertEquals("请先选择分类", toast());
        clickInDialog(R.id.rl_reward);
        // Picking gold sets the reward that is later sent as goldCount 20.
        popup().findViewById(R.id.tv_gold).performClick();
        clickInDialog(R.id.rl_type);
        View typePopup = popup();
        // The type popup lists the one category c1, and its row is tapped once the list fills.
        awaitRows(typePopup.findViewById(R.id.recyclerView), 1).getChildAt(0).performClick();
        clickInDialog(R.id.rl_level);
        // The level popup replaces the type popup, so the test waits until popup() returns a
        // different view before reading its rows.
        await(() -> popup() != typePopup);
        awaitRows(popup().findViewById(R.id.recyclerView), 1).getChildAt(0).performClick();
        assertEquals("安全规程", text(dialog(), R.id.tv_level));
        clickInDialog(R.id.tv_confirm);
        // The create request carries the chosen library id and the reward amount.
        stubserver.StubServer.Request create = awaitRequest("f/pk/pkInfo/createPk");
        assertEquals("L1", create.params.get("libraryId"));
        assertEquals("20", create.params.get("goldCount"));
        // The match screen starts only after the createPk answer comes back, so its start is
        // awaited.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = next(a, PkActivity.class);
        assertEquals("pk9", next.getStringExtra("pkId"));
        assertEquals(true, next.getBooleanExtra("isCreator", false));
        // A newly created room gives its creator 180 seconds.
        assertEquals(180, next.getIntExtra("second", 0));
    }

    /** 创建房间换分类: a level picked under one category is dropped when another category is picked, so confirming is refused. */
    @Test
    public void createRoomDropsLevelOfOtherCategory() {
        Util.put(ctx, Constants.GOLD_COUNT, "35");
        // Two categories let the test switch from c1 to c2 after a level has been chosen.
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[{'id':'c1','categoryName':'电力安全'},{'id':'c2','categoryName':'消防安全'}]}}");
        answer("f/pk/pkInfo/list", "{'status':'200','data':[]}");
        answer("f/library/selfStudy/listLibrary", "{'status':'200','data':[{'id':'L1','libraryName':'安全规程'}]}");
        TalentShowdownActivity a = open(TalentShowdownActivity.class, null);
        awaitRequest("f/library/selfStudy/listPageCategories");
        a.findViewById(R.id.iv_create_room).performClick();
        clickInDialog(R.id.rl_reward);
        popup().findViewById(R.id.tv_gold).performClick();
        clickInDialog(R.id.rl_type);
        View typePopup = popup();
        awaitRows(typePopup.findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        clickInDialog(R.id.rl_level);
        await(() -> popup() != typePopup);
        awaitRows(popup().findViewById(R.id.recyclerView), 1).getChildAt(0).performClick();
        // Picking c2 after L1 was chosen under c1 must reset the level label to its prompt.
        clickInDialog(R.id.rl_type);
        awaitRows(popup().findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        assertEquals("请选择考试等级", text(dialog(), R.id.tv_level));
        clickInDialog(R.id.tv_confirm);
        assertEquals("部分参数未设置完全！", toast());
        // No createPk request may exist, so the refused confirm sent nothing.
        assertNull(request("f/pk/pkInfo/createPk"));
    }
}
