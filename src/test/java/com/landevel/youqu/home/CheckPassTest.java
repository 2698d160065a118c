/*
 * Exercises the level (闯关) screens under Robolectric: categories and libraries, the level map and
 * its ranking, a level's questions and scoring, the wrong-question list, and the prop shop. Each
 * test first sets the stub server's JSON answer for every path the screen will call, then opens
 * the activity, waits for rows, pages or dialogs, clicks through, and checks both the views and
 * the request parameters. Screens that must react to a return are built with ActivityController,
 * so that pause().resume() can be driven. level() builds the one-question level shared by two
 * tests. The test that shortens the static Constants.ANSWER_TIME1 puts it back in a finally block.
 */
package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.home.CheckPassCategoriesListActivity;
import com.landevel.youqu.activity.home.HomeCheckPassListActivity;
import com.landevel.youqu.activity.home.HomeCheckPassPositionActivity;
import com.landevel.youqu.activity.home.HomeCheckPassWrongItemActivity;
import com.landevel.youqu.activity.home.HomeCheckPassWrongListActivity;
import com.landevel.youqu.activity.home.HomeCheckPointActivity;
import com.landevel.youqu.activity.home.PropListActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.common.CheckPassListResponse;
import com.landevel.youqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckPassTest extends YouquTestSupport {

    /** 答题闯关: a category opens to its libraries; a library opens its level map. */
    @Test
    public void categoryOpensLevelMap() {
        // Both the category and the library answers are set before opening, because clicking a
        // category's ll_all expands it into its libraries in a nested list.
        answer("f/library/selfStudy/listPageCategories", "{'status':'200','data':{'list':[{'id':'c1','categoryName':'电力安全'}]}}");
        answer("f/library/selfStudy/listLibrary", "{'status':'200','data':[{'id':'L1','libraryName':'安全规程','totalUserNumber':'12','subjectNumber':'300'}]}");
        CheckPassCategoriesListActivity a = open(CheckPassCategoriesListActivity.class, null);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 1);
        rv.getChildAt(0).findViewById(R.id.ll_all).performClick();
        RecyclerView child = awaitRows(rv.getChildAt(0).findViewById(R.id.recyclerView), 1);
        assertEquals("安全规程", text(child.getChildAt(0), R.id.tv_child_category_name));
        child.getChildAt(0).performClick();
        // Clicking a library row opens the level map, passing the library id as libraryId.
        Intent next = next(a, HomeCheckPassPositionActivity.class);
        assertEquals("L1", next.getStringExtra("libraryId"));
    }

    /** 闯关地图: levels up to the reached one open; later ones stay locked; back on the map the levels are asked again, not added twice; the ranking shows my own row first (rank, score, level) and the others below. */
    @Test
    public void levelMapOpensReachedLevelsAndRanking() {
        // With num 2, the level views with ids 0 and 1 open and id 2 stays without a click
        // listener. Three levels are listed, so the third starts locked.
        answer("f/librarylevels/libraryLevels/getMyScore", "{'status':'200','data':{'isPass':'0','num':2}}");
        answer("f/librarylevels/libraryLevels/list", "{'status':'200','data':[{'id':'lv1','maxLevel':10},{'id':'lv2','maxLevel':10},{'id':'lv3','maxLevel':10}]}");
        answer("f/librarylevels/libraryLevels/getMyRank", "{'status':'200','data':{'lastPage':true,'list':["
                + "{'ranking':12,'score':95,'num':8,'duration':65,'platUserVo':{'userName':'我','imgUrl':'me.png'}},"
                + "{'ranking':1,'score':120,'num':10,'duration':60,'platUserVo':{'userName':'老王','imgUrl':'w.png'}}]}}");
        // Built through ActivityController instead of open(), so the test can later call
        // pause().resume() to make the map ask the server again.
        ActivityController<HomeCheckPassPositionActivity> map = Robolectric.buildActivity(HomeCheckPassPositionActivity.class,
                new Intent(ctx, HomeCheckPassPositionActivity.class).putExtra("libraryId", "L1")).setup();
        HomeCheckPassPositionActivity a = map.get();
        // Level views take their index as view id, so id 1 is the second level, labelled 2, and it
        // opens lv2 at position 1.
        await(() -> a.findViewById(1) != null);
        assertEquals("2", text(a, 1));
        assertFalse(a.findViewById(2).hasOnClickListeners());
        a.findViewById(1).performClick();
        // The level Intent carries the level id, its index and the total count of 3 levels.
        Intent next = next(a, HomeCheckPointActivity.class);
        assertEquals("lv2", next.getStringExtra("id"));
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(3, next.getIntExtra("size", 0));

        // num is raised to 3 and the map resumed. The third level gains a listener while size
        // stays 3, which shows the levels were asked for again and not appended twice.
        answer("f/librarylevels/libraryLevels/getMyScore", "{'status':'200','data':{'isPass':'0','num':3}}");
        map.pause().resume();
        await(() -> a.findViewById(2).hasOnClickListeners());
        a.findViewById(2).performClick();
        assertEquals(3, next(a, HomeCheckPointActivity.class).getIntExtra("size", 0));

        // The ranking dialog puts the first list entry, my own row, in its header as rank 12, 95分
        // and 8关. The other users go into the list below, so its first row is 老王.
        a.findViewById(R.id.iv_ranking_check_pass).performClick();
        View d = dialog().getWindow().getDecorView();
        RecyclerView rv = awaitRows(d.findViewById(R.id.recyclerView), 1);
        assertEquals("L1", request("f/librarylevels/libraryLevels/getMyRank").params.get("libraryId"));
        assertEquals("12", text(d, R.id.tv_ranking));
        assertEquals("95分", text(d, R.id.tv_score));
        assertEquals("8关", text(d, R.id.tv_pass_at));
        assertEquals("老王", text(rv.getChildAt(0), R.id.tv_nickname));
    }

    /** 闯关列表: when the first level list is refused, the levels are still built on the next return to the screen. */
    @Test
    public void levelListBuiltAfterRefusedFirstLoad() {
        // The first level list is refused with status 500, whose message is toasted. After a good
        // answer is set, pause().resume() must build the map.
        answer("f/librarylevels/libraryLevels/getMyScore", "{'status':'200','data':{'isPass':'0','num':2}}");
        answer("f/librarylevels/libraryLevels/list", "{'status':'500','message':'服务异常'}");
        ActivityController<HomeCheckPassListActivity> map = Robolectric.buildActivity(HomeCheckPassListActivity.class,
                new Intent(ctx, HomeCheckPassListActivity.class).putExtra("libraryId", "L1")).setup();
        awaitToast("服务异常");
        answer("f/librarylevels/libraryLevels/list", "{'status':'200','data':[{'id':'lv1','maxLevel':10},{'id':'lv2','maxLevel':10}]}");
        map.pause().resume();
        View levels = map.get().findViewById(R.id.rl_wuhan);
        // The rebuilt map in rl_wuhan must hold 10 texts, the first being 1.
        await(() -> texts(levels).size() == 10);
        assertEquals("1", texts(levels).get(0));
    }

    /** Level lv1 (the only one) with one question, q1 (right answer A). */
    private HomeCheckPointActivity level() {
        // The single question q1 has two items: A is right and B is wrong. Props answer with an
        // empty list, so the level starts without props.
        answer("f/librarylevels/libraryLevels/getQuestion", "{'status':'200','data':[{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','questionItems':[{'itemCode':'A','itemContent':'36V','isRight':'1'},{'itemCode':'B','itemContent':'220V','isRight':'0'}]}]}");
        answer("f/props/libraryLevelProps/listProps", "{'status':'200','data':{'list':[]}}");
        // Gson accepts this single-quoted JSON because fromJson reads leniently. The level goes in
        // with size 1 and position 0, which makes lv1 the only and last level.
        ArrayList<CheckPassListResponse.DataBean> levels = new Gson().fromJson("[{'id':'lv1','maxLevel':10}]", new TypeToken<ArrayList<CheckPassListResponse.DataBean>>() { }.getType());
        Intent in = extras("id", "lv1", "checkPassList", levels, "size", 1, "position", 0);
        return open(HomeCheckPointActivity.class, in);
    }

    /** 闯关: all answers right saves the level's score and shows the reward. */
    @Test
    public void levelAllRightSavesScore() {
        // saveScore answers flag 5, which the reward dialog must show as " + 5".
        answer("f/librarylevels/libraryLevels/saveScore", "{'status':'200','data':{'flag':5,'diamonds':1}}");
        HomeCheckPointActivity a = level();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewPager);
        // The pager's page must list both options. Clicking the first picks A, the right answer,
        // and tv_next_question then ends the one-question level, saving score 1 for lv1.
        awaitRows(awaitPage(pager, 1).findViewById(R.id.recyclerView), 2).getChildAt(0).performClick();
        a.findViewById(R.id.tv_next_question).performClick();
        assertEquals("1", awaitRequest("f/librarylevels/libraryLevels/saveScore").params.get("score"));
        assertEquals("lv1", request("f/librarylevels/libraryLevels/saveScore").params.get("levelId"));
        await(() -> dialog() != null && dialog().findViewById(R.id.tv_youdou_count) != null);
        assertEquals(" + 5", text(dialog(), R.id.tv_youdou_count));
        a.finish();
    }

    /** 闯关判题: a wrong answer is saved as id-answer and offers a revive to buy; running out of time saves what was right. */
    @Test
    public void levelWrongAnswerAndTimeOut() {
        // Picking B ends the level with errorIds q1-B, the question id and the chosen code joined
        // by a dash. Confirming the dialog sends resurgence for lv1 and toasts that the question
        // is revived.
        answer("f/librarylevels/libraryLevels/saveScore", "{'status':'200','data':{'flag':0,'diamonds':0}}");
        answer("f/props/userProps/resurgence", "{'status':'200','data':{}}");
        HomeCheckPointActivity a = level();
        awaitRows(awaitPage((ViewPager) a.findViewById(R.id.viewPager), 1).findViewById(R.id.recyclerView), 2).getChildAt(1).performClick();
        a.findViewById(R.id.tv_next_question).performClick();
        assertEquals("q1-B", awaitRequest("f/librarylevels/libraryLevels/saveScore").params.get("errorIds"));
        clickInDialog(R.id.tv_confirm);
        assertEquals("lv1", awaitRequest("f/props/userProps/resurgence").params.get("levelId"));
        awaitToast("已复活当前题，继续答题吧!");
        a.finish();

        // ANSWER_TIME1 is static and seen by every later test, so it is set to 1 only inside try
        // and restored in finally. With that limit the level times out without a click, saving
        // score 0 and empty errorIds.
        int answerTime = Constants.ANSWER_TIME1;
        Constants.ANSWER_TIME1 = 1;
        try {
            // Clearing the log makes awaitRequest find the timed-out save rather than the earlier
            // wrong-answer save.
            server().clearRequests();
            HomeCheckPointActivity b = level();
            awaitPage((ViewPager) b.findViewById(R.id.viewPager), 1);
            stubserver.StubServer.Request save = awaitRequest("f/librarylevels/libraryLevels/saveScore");
            assertEquals("0", save.params.get("score"));
            assertEquals("", save.params.get("errorIds"));
            b.finish();
        } finally {
            Constants.ANSWER_TIME1 = answerTime;
        }
    }

    /** 闯关错题: the wrong list opens a wrong question with the whole list; deleting it tells the server and drops its page, and back on the list it is gone. */
    @Test
    public void wrongQuestionOpenedFromTheListAndDeleted() {
        // Two wrong entries are answered, so the item screen receives both and its pager starts
        // with two pages.
        answer("f/library/selfStudy/listError", "{'status':'200','data':{'lastPage':true,'list':[{'id':'e1','questionId':'q1','typeId':'2','questionContent':'安全电压是？','errorOption':'B,'},"
                + "{'id':'e2','questionId':'q2','typeId':'2','questionContent':'接地电阻？','errorOption':'A,'}]}}");
        answer("f/library/selfStudy/getQuestionById", "{'status':'200','data':{'id':'q1','typeId':'2','optionType':'1','questionContent':'安全电压是？','rightAnswer':'A','analysisOfSubject':'36V以下','questionItems':[{'itemCode':'A','itemContent':'36V'},{'itemCode':'B','itemContent':'220V'}]}}");
        answer("f/library/selfStudy/delError", "{'status':'200'}");
        HomeCheckPassWrongListActivity a = open(HomeCheckPassWrongListActivity.class, extras("libraryId", "L1"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 2);
        assertEquals("L1", request("f/library/selfStudy/listError").params.get("libraryId"));
        rv.getChildAt(0).performClick();
        Intent next = next(a, HomeCheckPassWrongItemActivity.class);
        // Clicking the first row passes the whole list of two entries along with the item.
        assertEquals(2, next.getParcelableArrayListExtra("wrongItemInfoBean").size());
        assertEquals(2, next.getIntExtra("type1", 0));

        // The page loads q1 through getQuestionById and must show its analysis, 36V以下.
        HomeCheckPassWrongItemActivity item = open(HomeCheckPassWrongItemActivity.class, delivered(next));
        ViewPager pager = (ViewPager) item.findViewById(R.id.viewPager);
        View page = awaitPage(pager, 2);
        await(() -> text(page, R.id.tv_analysis).contains("36V以下"));
        // Deleting sends errorId e1 and drops that page, leaving 1. Back hands the result to the
        // list, which must then show a single row even though listError still answers two.
        page.findViewById(R.id.tv_delete).performClick();
        assertEquals("e1", awaitRequest("f/library/selfStudy/delError").params.get("errorId"));
        assertEquals(1, pager.getAdapter().getCount());
        item.findViewById(R.id.back).performClick();
        shadowOf(a).receiveResult(next, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        awaitRows(a.findViewById(R.id.recyclerView), 1);
    }

    /** 道具商城: a prop is bought 1..99 at a time; the bought price comes off the bean balance. */
    @Test
    public void propBoughtWithBeans() {
        // A balance of 100 beans is stored. The tip card costs 20 beans each.
        Util.put(ctx, Constants.GOLD_COUNT, "100");
        answer("f/props/libraryLevelProps/list", "{'status':'200','data':{'list':[{'id':'p2','typeId':'2','propsName':'提词卡','goldCount':20,'diamondsCount':2}]}}");
        answer("f/props/libraryLevelProps/listProps", "{'status':'200','data':{'list':[]}}");
        answer("f/props/userProps/buyProps", "{'status':'200'}");
        PropListActivity a = open(PropListActivity.class, null);
        await(() -> "20".equals(text(a, R.id.tv_tip_price)));
        a.findViewById(R.id.ll_tip).performClick();
        // Minus at the starting count of 1 is refused with 最少购买一个. Plus raises the count to 2, so
        // the bean price shown is 2 × 20 = 40.
        clickInDialog(R.id.iv_minus);
        assertEquals("最少购买一个", toast());
        clickInDialog(R.id.iv_add);
        assertEquals("40", text(dialog(), R.id.tv_youdou_price));
        // Buying sends propsCount 2 and propsId p2. The shown balance must become 100 − 40 = 60,
        // and 兑换成功 is toasted.
        clickInDialog(R.id.tv_confirm);
        assertEquals("2", awaitRequest("f/props/userProps/buyProps").params.get("propsCount"));
        assertEquals("p2", request("f/props/userProps/buyProps").params.get("propsId"));
        await(() -> "60".equals(text(a, R.id.tv_youdou_count)));
        assertEquals("兑换成功", toast());
    }
}
