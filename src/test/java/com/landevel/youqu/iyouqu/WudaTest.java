/*
 * Robolectric tests cover the 趣学习 tab of MainActivity, the vote question screen and the vote
 * result screen. homeTab sets the user type and registers the article and competition answers. It
 * then opens MainActivity and waits until the list has its two rows. The GIFT and VOTE fixtures
 * supply those rows in that order. The view-based next reads the next started intent from the
 * activity that owns a view. Each test starts a fresh screen, and whether a vote was already cast
 * is read from a flag stored under the competition id.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.iyouqu.CommodityDetailActivity;
import com.landevel.youqu.activity.iyouqu.ExaminationActivity;
import com.landevel.youqu.activity.iyouqu.FriendsActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleListActivity;
import com.landevel.youqu.activity.iyouqu.ShoppingActivity;
import com.landevel.youqu.activity.iyouqu.WudaActivityFinishActivity;
import com.landevel.youqu.activity.iyouqu.WudaActivityQuestionActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.bean.iyouqu.GiftExchangeResponse;
import com.landevel.youqu.fragment.iyouqu.IYouQuFragment;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.view.viewpager.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WudaTest extends YouquTestSupport {
    /**
     * This is the gift row, which is expected to open CommodityDetailActivity with its id g1.
     */
    private static final String GIFT = "{'id':'g1','canUseType':'0','goodsName':'保温杯','goodsPrice':'500','primeCost':'800','transType':'0','goodsImg':'g.png'}";
    /**
     * A vote with totalNum 2 means two teams must be picked. All three teams start with itemStatus
     * 0, and team t2 has no selNum.
     */
    private static final String VOTE = "{'id':'c1','canUseType':'1','status':'1','isJoin':'0','title':'谁能夺冠？','type':'1','totalNum':2,'imgUrl':'a.png',"
            + "'list':[{'id':'t1','name':'一队','selNum':'3','itemStatus':0},{'id':'t2','name':'二队','itemStatus':0},{'id':'t3','name':'三队','selNum':'1','itemStatus':0}]}";

    private View homeTab() {
        // User type 4 is stored before MainActivity opens, so it is already in place when the tab
        // is built.
        Util.put(ctx, Constants.USER_TYPE, "4");
        answer("f/article/hotArticle/list", "{'status':'200','data':{'lastPage':true,'list':[{'id':'a1','title':'安全第一','imgPatch':'a.jpg'}]}}");
        answer("f/competition/competition/competitionList", "{'status':'200','data':{'lastPage':true,'list':[" + GIFT + "," + VOTE + "]}}");
        MainActivity main = open(MainActivity.class, null);
        View v = fragment(main, IYouQuFragment.class).getView();
        ListView list = (ListView) v.findViewById(R.id.lv_iyouqu);
        // The tab loads its list asynchronously, so the test waits for both fixture rows to
        // appear.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The list is laid out here so that getChildAt returns the bound row views.
        layout(list);
        return v;
    }

    private static Intent next(View v) {
        // The cast holds because the tab's views belong to MainActivity. Robolectric removes each
        // intent it returns, so every call consumes one started activity.
        return shadowOf((android.app.Activity) v.getContext()).getNextStartedActivity();
    }

    /** 趣学习 tab: banner of hot articles, the activity list, and the four entries. */
    @Test
    public void homeTabShowsBannerListAndEntries() {
        View v = homeTab();
        AutoScrollViewPager banner = (AutoScrollViewPager) v.findViewById(R.id.viewPager);
        // One hot article yields exactly one banner page.
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        // The banner requests four articles per page and the list requests five activities.
        assertEquals("4", request("f/article/hotArticle/list").params.get("pageSize"));
        assertEquals("5", request("f/competition/competition/competitionList").params.get("pageSize"));
        ListView list = (ListView) v.findViewById(R.id.lv_iyouqu);
        assertEquals("保温杯", text(list.getChildAt(0), R.id.tv_gift_name));

        v.findViewById(R.id.rl_examination).performClick();
        // With no CHOSE_ID stored, the entry still opens ExaminationActivity. Once CHOSE_ID is 30,
        // the same click passes 30 as categoryId.
        assertEquals(ExaminationActivity.class.getName(), next(v).getComponent().getClassName());
        Util.put(ctx, Constants.CHOSE_ID, "30");
        v.findViewById(R.id.rl_examination).performClick();
        assertEquals("30", next(v).getStringExtra("categoryId"));
        v.findViewById(R.id.rl_see_all).performClick();
        assertEquals(HotArticleListActivity.class.getName(), next(v).getComponent().getClassName());
        v.findViewById(R.id.rl_friends).performClick();
        assertEquals(FriendsActivity.class.getName(), next(v).getComponent().getClassName());
        v.findViewById(R.id.rl_shopping).performClick();
        assertEquals(ShoppingActivity.class.getName(), next(v).getComponent().getClassName());
    }

    /** A gift row opens the goods; an open vote opens the question, a voted one opens its result. */
    @Test
    public void listRowsOpenGoodsOrVote() {
        View v = homeTab();
        ListView list = (ListView) v.findViewById(R.id.lv_iyouqu);
        // The click target is ll_all inside the gift row, not the row itself.
        list.getChildAt(0).findViewById(R.id.ll_all).performClick();
        Intent goods = next(v);
        assertEquals(CommodityDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("g1", goods.getStringExtra("id"));

        // In the vote row, the clickable view is its image.
        View vote = list.getChildAt(1).findViewById(R.id.iv_activity_item);
        vote.performClick();
        Intent question = next(v);
        assertEquals(WudaActivityQuestionActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("c1", question.getStringExtra("id"));
        // The position extra is the row index 1, and list2 carries the three teams of VOTE.
        assertEquals(1, question.getIntExtra("position", -1));
        assertEquals(3, question.getParcelableArrayListExtra("list2").size());

        // Once the flag for c1 is set, the same click goes to the result screen instead of the
        // question.
        Util.put(ctx, "c1", true);                     // voted on this device
        vote.performClick();
        assertEquals(WudaActivityFinishActivity.class.getName(), next(v).getComponent().getClassName());
    }

    /** Voting: exactly totalNum teams must be picked, a third pick is refused, the vote is sent and the result screen follows. */
    @Test
    public void voteNeedsAllPicksAndOpensResult() {
        answer("f/competition/competition/saveResult", "{'status':'200'}");
        // The parcelable list is built by parsing VOTE with its quotes swapped to double quotes.
        // The test keeps list so it can read the team state afterwards.
        ArrayList<GiftExchangeResponse.DataBean.ListBeanX> list = new ArrayList<>(new Gson().fromJson(
                ("{'data':{'list':[" + VOTE + "]}}").replace('\'', '"'), GiftExchangeResponse.class).getData().getList());
        // list holds the whole vote, list2 holds its teams, position is the vote's index in list,
        // and id is the competition id.
        Intent in = new Intent().putParcelableArrayListExtra("list", list)
                .putParcelableArrayListExtra("list2", new ArrayList<>(list.get(0).getList())).putExtra("position", 0).putExtra("id", "c1");
        WudaActivityQuestionActivity a = open(WudaActivityQuestionActivity.class, in);
        RecyclerView teams = awaitRows(a.findViewById(R.id.recyclerView), 3);
        assertEquals("谁能夺冠？", text(a, R.id.tv_subject_content));
        // The first of the two required picks is t1.
        clickRow(teams, 0);
        a.findViewById(R.id.tv_vote).performClick();   // one of two picks: not sent
        clickRow(teams, 2);
        clickRow(teams, 1);                            // a third pick is refused
        // The refused third pick must leave t2 unpicked, and the test reads it through the list it
        // built.
        assertEquals(0, list.get(0).getList().get(1).getItemStatus());
        a.findViewById(R.id.tv_vote).performClick();
        Map<String, String> sent = awaitRequest("f/competition/competition/saveResult").params;
        assertEquals(1, count("f/competition/competition/saveResult"));
        // The team ids are sent comma-joined in pick order, so t1 comes before t3.
        assertEquals("t1,t3", sent.get("teamIds"));
        assertEquals("c1", sent.get("competitionId"));
        // A successful save finishes the question screen.
        await(a::isFinishing);
        // After a successful save, the competition id flag checked by the home tab is true.
        assertTrue(Util.getBoolean(ctx, "c1"));
        Intent result = next(a, WudaActivityFinishActivity.class);
        assertEquals("c1", result.getStringExtra("id"));
    }

    /** The result screen shows the vote counts, whether the user won and the redemption code. */
    @Test
    public void resultShowsWinAndCode() {
        // status '3' and isReward '1' mean an ended contest that the user won with code AB12. Team
        // t1 has isJoin '1', which marks it as the user's pick.
        answer("f/competition/competition/findTeam", "{'status':'200','data':{'status':'3','isReward':'1','identifyingCode':'AB12',"
                + "'list':[{'id':'t1','name':'一队','isJoin':'1','selNum':'4'},{'id':'t2','name':'二队','isJoin':'0','selNum':'2'}]}}");
        // Besides the id, the screen also gets the status 3 as an extra.
        WudaActivityFinishActivity a = open(WudaActivityFinishActivity.class, extras("id", "c1", "status", "3"));
        RecyclerView rv = awaitRows(a.findViewById(R.id.recyclerView), 2);
        assertEquals("c1", request("f/competition/competition/findTeam").params.get("competitionId"));
        assertEquals("活动已结束", text(a, R.id.tv_status));
        assertEquals("恭喜您猜中啦", text(a, R.id.tv_content));
        assertEquals("兑换码:AB12", text(a, R.id.tv_desc));
        // The picked team's name gets the (已投) suffix, and its selNum is shown followed by 票.
        assertEquals("一队 (已投)", text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("4票", text(rv.getChildAt(0), R.id.tv_ticket_count));
    }
}
