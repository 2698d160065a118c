package com.landevel.youqu.zcgl;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.zcgl.support.ZcglTestSupport;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ProjectListActivity;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.fragment.ProjectFragment;
import com.landevel.youqu.zcgl.fragment.ZcglMyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZcglMainActivityTest extends ZcglTestSupport {

    private static final String MENU = "{'status':'200','data':{'businessNo':'%s','list':["
            + "{'menuName':'项目核准','type':1,'visible':1},{'menuName':'招标','type':2,'visible':1},"
            + "{'menuName':'投标','type':3,'visible':1},{'menuName':'合同名称','type':4,'visible':1}]}}";

    @Test
    public void opensWithLogProjectAndMyTabs() {
        ZcglMainActivity a = Robolectric.buildActivity(ZcglMainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"日志", "项目", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView)).getText().toString());
        }
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle();
        assertNotNull(fragment(a, ZcglMyFragment.class).getView());
    }

    @Test
    public void switchingProjectReloadsMenuAndLogs() {
        answer("app/project/menu/findList", String.format(MENU, "B1"));
        ZcglMainActivity a = Robolectric.buildActivity(ZcglMainActivity.class).setup().get();
        ProjectFragment project = fragment(a, ProjectFragment.class);
        // the server picks the project; the 2nd and 3rd menu items are dropped
        awaitRows(project.getView().findViewById(R.id.recyclerView), 2);
        assertEquals("B1", Util.getString(ctx, ZcglConstants.BUSINESS_NO));

        project.getView().findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("B1", pick.getStringExtra("businessNo"));

        // ProjectListActivity stores the choice and answers 200 with it
        server().clearRequests();
        answer("app/project/menu/findList", String.format(MENU, "B2"));
        Util.put(ctx, ZcglConstants.BUSINESS_NO, "B2");
        shadowOf(a).receiveResult(pick, 200, new Intent().putExtra("businessNo", "B2"));
        awaitRequest("app/project/workBook/findList");
        assertEquals("B2", request("app/project/workBook/findList").params.get("businessNo"));
        assertEquals("1", request("app/project/workBook/findList").params.get("pageNo"));
        awaitRequest("app/project/menu/findList");
        assertEquals("B2", request("app/project/menu/findList").params.get("businessNo"));
        awaitRows(project.getView().findViewById(R.id.recyclerView), 2);
    }
}
