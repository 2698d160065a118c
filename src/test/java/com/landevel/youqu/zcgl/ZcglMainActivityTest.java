package com.landevel.youqu.zcgl;

import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.landevel.youqu.R;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ProjectListActivity;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.fragment.ProjectFragment;
import com.landevel.youqu.zcgl.support.ZcglTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZcglMainActivityTest extends ZcglTestSupport {

    /**
     * %s is the business number the server picks; the main screen stores it.
     */
    private static final String MENU = "{'status':'200','data':{'businessNo':'%s','list':["
            + "{'menuName':'项目核准','type':1,'visible':1},{'menuName':'招标','type':2,'visible':1},"
            + "{'menuName':'投标','type':3,'visible':1},{'menuName':'合同名称','type':4,'visible':1}]}}";

    @Test
    public void opensWithLogProjectAndMyTabs() {
        ZcglMainActivity a = open(ZcglMainActivity.class, null);
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        // Exactly three tabs, in this order.
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"日志", "项目", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(tabs.getTabAt(i).getCustomView(), R.id.textView));
        }
    }

    @Test
    public void switchingProjectReloadsMenuAndLogs() {
        answer("app/project/menu/findList", String.format(MENU, "B1"));
        ZcglMainActivity a = open(ZcglMainActivity.class, null);
        ProjectFragment project = fragment(a, ProjectFragment.class);
        // the server picks the project; the 2nd and 3rd menu items are dropped
        awaitRows(project.getView().findViewById(R.id.recyclerView), 2);
        assertEquals("B1", Util.getString(ctx, ZcglConstants.BUSINESS_NO));

        project.getView().findViewById(R.id.tv_right).performClick();
        Intent pick = next(a, ProjectListActivity.class);
        assertEquals("B1", pick.getStringExtra("businessNo"));

        // ProjectListActivity stores the choice and answers 200 with it
        server().clearRequests();
        answer("app/project/menu/findList", String.format(MENU, "B2"));
        Util.put(ctx, ZcglConstants.BUSINESS_NO, "B2");
        // Result code 200 with a business number makes the main screen reload both the log list
        // and the menu.
        shadowOf(a).receiveResult(pick, 200, new Intent().putExtra("businessNo", "B2"));
        assertEquals("B2", awaitRequest("app/project/workBook/findList").params.get("businessNo"));
        // The log list starts again from page 1 for the new project.
        assertEquals("1", request("app/project/workBook/findList").params.get("pageNo"));
        assertEquals("B2", awaitRequest("app/project/menu/findList").params.get("businessNo"));
        awaitRows(project.getView().findViewById(R.id.recyclerView), 2);
    }
}
