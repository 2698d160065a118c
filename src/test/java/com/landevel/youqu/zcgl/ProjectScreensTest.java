/*
 * Robolectric tests for the project-management screens: the project menu, switching projects,
 * paged lists, list-to-detail screens, approval, base data, the report and implementation stages.
 * listThenDetail runs the shared pattern for seven list screens: it answers one item, checks the
 * row and the businessNo sent, taps the row and opens the detail screen from the intent the tap
 * started. Screens are opened for project B1 through the local open helper.
 */
package com.landevel.youqu.zcgl;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landevel.youqu.R;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.BaseDataActivity;
import com.landevel.youqu.zcgl.activity.ContractListActivity;
import com.landevel.youqu.zcgl.activity.DesignListActivity;
import com.landevel.youqu.zcgl.activity.LabourServicesListActivity;
import com.landevel.youqu.zcgl.activity.MaterialAndEquipmentListActivity;
import com.landevel.youqu.zcgl.activity.MoneyBackListActivity;
import com.landevel.youqu.zcgl.activity.ProjectApprovalActivity;
import com.landevel.youqu.zcgl.activity.ProjectCostListActivity;
import com.landevel.youqu.zcgl.activity.ProjectImplementationActivity;
import com.landevel.youqu.zcgl.activity.ProjectListActivity;
import com.landevel.youqu.zcgl.activity.ProjectSummaryListActivity;
import com.landevel.youqu.zcgl.activity.ReportFormActivity;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.fragment.ProjectFragment;
import com.landevel.youqu.zcgl.fragment.implementation.Fragment0;
import com.landevel.youqu.zcgl.support.ZcglTestSupport;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest extends ZcglTestSupport {
    /**
     * One attachment added to every list item; the detail screens list it, which is why
     * listThenDetail waits for one attachment row.
     */
    private static final String ATT = "'attachments':[{'id':'A1','fileName':'a.pdf','path':'p/a.pdf'}]";

    /**
     * Every project screen here needs businessNo; B1 is the project checked in the requests.
     */
    private <T extends Activity> T open(Class<T> type) {
        return open(type, extras("businessNo", "B1"));
    }

    /** Opens a list screen of project B1, checks its first row, taps it and checks the detail screen it opens. */
    @SuppressWarnings("unchecked")
    private void listThenDetail(Class<? extends Activity> listScreen, String path, String item, String rowName,
                                int detailId, String detailText) throws Exception {
        // The item is wrapped in a single last page, so each list shows exactly this row.
        answer(path, "{'status':'200','data':{'isLastPage':true,'list':[" + item + "]}}");
        Activity list = open(listScreen);
        RecyclerView rv = awaitRows(list.findViewById(R.id.superRecyclerView), 1);
        assertEquals(rowName, text(rv.getChildAt(0), R.id.tv_name));
        assertEquals("B1", request(path).params.get("businessNo"));
        rv.getChildAt(0).performClick();
        // Robolectric records the started intent without launching it; the test opens the class
        // named in its component with that same intent, so the detail gets the row's extras.
        Intent next = shadowOf(list).getNextStartedActivity();
        Activity detail = open((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
        assertEquals(detailText, text(detail, detailId));
        // The detail's recyclerView must show the one attachment from ATT.
        awaitRows(detail.findViewById(R.id.recyclerView), 1);
    }

    @Test
    public void menuOpensTheScreensTheUserMayView() {
        // 项目核准 has visible 0; the other three have visible 1. The answer's businessNo B1 is what
        // the opened screens receive.
        answer("app/project/menu/findList", "{'status':'200','data':{'businessNo':'B1','list':[{'menuName':'项目核准','type':1,'visible':0},"
                + "{'menuName':'招标','type':2,'visible':1},{'menuName':'投标','type':3,'visible':1},{'menuName':'合同名称','type':4,'visible':1}]}}");
        ZcglMainActivity a = open(ZcglMainActivity.class, null);
        RecyclerView menu = awaitRows(fragment(a, ProjectFragment.class).getView().findViewById(R.id.recyclerView), 2);
        assertEquals("合同名称", text(menu.getChildAt(1), R.id.tv_project));
        // Row 1 shows 合同名称 and opens the contract list with businessNo B1 from the menu answer.
        menu.getChildAt(1).performClick();
        Intent next = next(a, ContractListActivity.class);
        assertEquals("B1", next.getStringExtra("businessNo"));
        // Row 0 is 项目核准 with visible 0, so the tap only shows the no-permission toast.
        menu.getChildAt(0).performClick();
        assertEquals("没有查看权限", toast());
    }

    @Test
    public void menuRefusalShowsTheServerMessage() {
        // A refused menu shows the server's own message.
        answer("app/project/menu/findList", "{'status':'500','message':'无项目权限'}");
        Robolectric.buildActivity(ZcglMainActivity.class).setup();
        // The toast follows the server answer, so it is awaited rather than read at once.
        awaitToast("无项目权限");
    }

    /** A menu answer without a list still gives the current project. */
    @Test
    public void menuWithoutListStillSetsTheProject() {
        // No list in the answer, yet businessNo B7 is still saved as the current project.
        answer("app/project/menu/findList", "{'status':'200','data':{'businessNo':'B7'}}");
        open(ZcglMainActivity.class, null);
        await(() -> "B7".equals(Util.getString(ctx, ZcglConstants.BUSINESS_NO)));
    }

    @Test
    public void switchProjectPicksOne() {
        // With B1 stored as current, the row for B1 is labelled as the current project.
        Util.put(ctx, ZcglConstants.BUSINESS_NO, "B1");
        answer("app/project/projectApproval/findList", "{'status':'200','data':{'isLastPage':true,'list':["
                + "{'businessNo':'B1','projectName':'一号工程'},{'businessNo':'B2','projectName':'二号工程'}]}}");
        ProjectListActivity a = open(ProjectListActivity.class);
        RecyclerView rv = awaitRows(a.findViewById(R.id.superRecyclerView), 2);
        assertEquals("当前项目", text(rv.getChildAt(0), R.id.tv_time));
        rv.getChildAt(1).performClick();
        // Picking another project finishes the screen with result code 200, returns B2 and stores
        // it as the current project.
        assertTrue(a.isFinishing());
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("B2", shadowOf(a).getResultIntent().getStringExtra("businessNo"));
        assertEquals("B2", Util.getString(ctx, ZcglConstants.BUSINESS_NO));
    }

    /** A later page that fails (no answer: 404) is asked for again when the user scrolls to the end once more. */
    @Test
    @Config(qualifiers = "xxhdpi") // a 1080 x 1920 phone, on which ten rows need scrolling
    public void failedPageIsAskedForAgain() {
        String path = "app/project/projectApproval/findList";
        // Ten rows fill more than one screen at xxhdpi, so scrolling to the end triggers loading
        // the next page.
        String rows = String.join(",", Collections.nCopies(10, "{'businessNo':'B1','projectName':'一号工程'}"));
        answer(path, "{'status':'200','data':{'isLastPage':false,'list':[" + rows + "]}}");
        SuperRecyclerView list = (SuperRecyclerView) open(ProjectListActivity.class).findViewById(R.id.superRecyclerView);
        RecyclerView rv = awaitRows(list, 10);
        // Answering null leaves page 2 unanswered, so the server replies 404.
        server().answer("/zc-interface/" + path, null); // page 2 fails first: no answer, 404
        rv.scrollBy(0, 5000);
        // The test waits for page 2 to be asked for and for the loading indicator to hide, meaning
        // the failure has been handled.
        await(() -> "2".equals(request(path).params.get("pageNo")) && list.getMoreProgressView().getVisibility() == View.GONE);
        // The success answer is registered only after the failure, so the retry is the one that
        // gets it.
        answer(path, "{'status':'200','data':{'isLastPage':true,'list':[" + rows + "]}}");
        // layout settles the list after the failed load, before scrolling again.
        layout(rv);
        // Scrolling up and back down reaches the end again, which asks for more.
        rv.scrollBy(0, -100); // back up a little and to the end again
        rv.scrollBy(0, 100);
        // 10 + 10 = 20 rows once the retried page arrives.
        awaitRows(list, 20);
        // The retry asks for page "2" again, so the failed page is not skipped.
        assertEquals("2", request(path).params.get("pageNo"));
    }

    @Test
    public void contracts() throws Exception {
        // Worked example of the shared check: the row shows 供电合同 and the detail shows the amount
        // "100万" in tv_contract_cash.
        listThenDetail(ContractListActivity.class, "app/project/contract/findList",
                "{'contractName':'供电合同','projectName':'一号工程','contractAmount':'100万','signingTime':1700000000000," + ATT + "}",
                "供电合同", R.id.tv_contract_cash, "100万");
    }

    @Test
    public void designChanges() throws Exception {
        listThenDetail(DesignListActivity.class, "app/project/design/findList",
                "{'projectName':'一号工程','designUnits':'设计院'," + ATT + "}", "一号工程", R.id.tv_design_company, "设计院");
    }

    @Test
    public void materialsAndEquipment() throws Exception {
        // materialNumber is a JSON number and is shown as the text "3".
        listThenDetail(MaterialAndEquipmentListActivity.class, "app/project/materialEquipment/findList",
                "{'materialName':'电缆','materialNumber':3,'materialClassification':1," + ATT + "}", "电缆", R.id.tv_count, "3");
    }

    @Test
    public void labourServices() throws Exception {
        listThenDetail(LabourServicesListActivity.class, "app/bidding/labor/findList",
                "{'projectName':'一号工程','laborAmount':'5万'," + ATT + "}", "一号工程", R.id.tv_all_cash_count, "5万");
    }

    @Test
    public void costs() throws Exception {
        listThenDetail(ProjectCostListActivity.class, "app/project/cost/findList",
                "{'costName':'差旅费','costTypeLable':'其他'," + ATT + "}", "差旅费", R.id.tv_cost_type, "其他");
    }

    @Test
    public void moneyBack() throws Exception {
        listThenDetail(MoneyBackListActivity.class, "app/project/receivable/findList",
                "{'projectName':'一号工程','receivableAmount':'30万'," + ATT + "}", "一号工程", R.id.tv_cost_value, "30万");
    }

    @Test
    public void projectSummaries() throws Exception {
        listThenDetail(ProjectSummaryListActivity.class, "app/project/projectSummary/findList",
                "{'projectName':'一号工程','actualCost':'80万'," + ATT + "}", "一号工程", R.id.tv_actual_cost, "80万");
    }

    @Test
    public void listThatCannotLoadSaysSo() {
        // No answer is registered, so the server replies 404 and the screen shows its error view.
        ContractListActivity a = open(ContractListActivity.class); // no answer: the server says 404
        await(() -> a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        // The same holds for the cost list, a second screen with the same error view.
        ProjectCostListActivity costs = open(ProjectCostListActivity.class);
        await(() -> costs.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void approvalShowsTheProjectOrATip() {
        // The ratio is an empty string, which is shown as "0%".
        answer("app/project/projectApproval/findList", "{'status':'200','data':{'isLastPage':true,'list':[{'projectName':'一号工程',"
                + "'customer':'供电局','projectCompletionRatio':'',"+ ATT + "}]}}");
        ProjectApprovalActivity a = open(ProjectApprovalActivity.class);
        await(() -> "供电局".equals(text(a, R.id.tv_customer)));
        assertEquals("0%", text(a, R.id.tv_ratio));
        awaitRows(a.findViewById(R.id.recyclerView), 1);

        // An empty list shows the tip and hides the scroll view with the project details.
        answer("app/project/projectApproval/findList", "{'status':'200','data':{'isLastPage':true,'list':[]}}");
        ProjectApprovalActivity empty = open(ProjectApprovalActivity.class);
        await(() -> empty.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void baseData() {
        // A ratio of "45" gets a percent sign on screen, giving "45%".
        answer("app/project/projectApproval/getById", "{'status':'200','data':{'customer':'供电局','projectCompletionRatio':'45'}}");
        BaseDataActivity a = open(BaseDataActivity.class);
        await(() -> "45%".equals(text(a, R.id.tv_project_percent)));
        assertEquals("供电局", text(a, R.id.tv_customer_name));
        assertEquals("B1", request("app/project/projectApproval/getById").params.get("businessNo"));
    }

    @Test
    public void reportForm() {
        answer("app/project/projectSummary/selectProjectReportList", "{'status':'200','data':{'projectName':'一号工程','phaseNameLabel':'施工阶段'}}");
        ReportFormActivity a = open(ReportFormActivity.class);
        await(() -> "施工阶段".equals(text(a, R.id.tv_project_phase)));
        assertEquals("一号工程", text(a, R.id.tv_project_name));
    }

    @Test
    public void implementationStagesByType() {
        // Five stage classifications, one per tab.
        answer("app/project/projectImplementation/projectImplementationClassif", "{'status':'200','data':[{'id':'c0','stageClassifName':'土建施工'},"
                + "{'id':'c1','stageClassifName':'电气施工'},{'id':'c2','stageClassifName':'资料提交'},{'id':'c3','stageClassifName':'供电手续'},"
                + "{'id':'c4','stageClassifName':'竣工验收'}]}");
        answer("app/project/projectImplementation/selectStageClassifList", "{'status':'200','data':{'implementationStages':["
                + "{'stageName':'基础开挖','stageStatusLabel':'进行中','personLiable':'张工'}]}}");
        ProjectImplementationActivity a = open(ProjectImplementationActivity.class);
        await(() -> ((TabLayout) a.findViewById(R.id.tabLayout)).getTabCount() == 5);
        // idle lets the tab fragments be created and attached before the first one is looked up.
        idle();
        Fragment0 first = fragment(a, Fragment0.class);
        RecyclerView rv = awaitRows(first.getView().findViewById(R.id.superRecyclerView), 1);
        // The first tab loads the stages of the first classification, c0, which this lookup finds
        // by its classifId parameter.
        assertNotNull(request("app/project/projectImplementation/selectStageClassifList", "classifId", "c0"));
        rv.getChildAt(0).performClick();
        // Tapping a stage opens a popup showing the person liable from the stage answer.
        assertEquals("张工", text(popup(), R.id.tv_person));
    }
}
