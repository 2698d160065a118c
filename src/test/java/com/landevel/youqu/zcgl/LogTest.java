/*
 * Robolectric tests cover the work-log module. They check the list fragment inside
 * ZcglMainActivity and LogDetailActivity in both modes, type 1 for an existing log and type 2 for
 * writing a new one. They also check TodayAndTomorrowActivity, which edits one text. The editor's
 * reply is simulated with receiveResult using result code 200, where type 1 means today's summary
 * and type 2 means tomorrow's plan. Saving is expected to finish the detail screen with code 200
 * only when the backend accepts it.
 */
package com.landevel.youqu.zcgl;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.landevel.youqu.R;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.LogDetailActivity;
import com.landevel.youqu.zcgl.activity.TodayAndTomorrowActivity;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.fragment.LogListFragment;
import com.landevel.youqu.zcgl.response.AttachmentsResponse;
import com.landevel.youqu.zcgl.response.LogListResponse;
import com.landevel.youqu.zcgl.support.ZcglTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LogTest extends ZcglTestSupport {

    /**
     * workTime is epoch milliseconds, and the one attachment reaches the detail screen as the
     * attachments extra.
     */
    private static final String LOG = "{'id':'L1','projectName':'一号工程','todaySummary':'浇筑完成','tomorrowPlan':'验收',"
            + "'workTime':1700000000000,'attachments':[{'id':'A1','fileName':'a.pdf','path':'p/a.pdf'}]}";

    private LogListFragment logList() {
        ZcglMainActivity a = open(ZcglMainActivity.class, null);
        return fragment(a, LogListFragment.class);
    }

    @Test
    public void listShowsLogsAndOpensOne() {
        answer("app/project/workBook/findList", "{'status':'200','data':{'isLastPage':true,'list':[" + LOG + "]}}");
        LogListFragment f = logList();
        TextView row = (TextView) awaitRows(f.getView().findViewById(R.id.recyclerView), 1).getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("浇筑完成", row.getText().toString());
        // When no range is picked, the list request's endTime defaults to today as formatted by
        // Util.getFormatTime2.
        assertEquals(Util.getFormatTime2(), request("app/project/workBook/findList").params.get("endTime"));

        ((android.view.View) row.getParent()).performClick();
        Intent detail = next(f.getActivity(), LogDetailActivity.class);
        // An existing log opens with type 1 and carries the log along with its attachments.
        assertEquals(1, detail.getIntExtra("type", 0));
        assertEquals("L1", ((LogListResponse.DataBean.ListBean) detail.getParcelableExtra("listBean")).getId());
        assertEquals(1, detail.getParcelableArrayListExtra("attachments").size());
    }

    @Test
    public void uploadNeedsAProject() {
        LogListFragment f = logList();
        // With an empty business number the upload button only shows a toast and starts nothing.
        // After B1 is stored, it opens the write mode, type 2.
        Util.put(ctx, ZcglConstants.BUSINESS_NO, "");
        f.getView().findViewById(R.id.tv_right).performClick();
        assertEquals("无项目暂不可上传", toast());
        assertNull(shadowOf(f.getActivity()).getNextStartedActivity());

        Util.put(ctx, ZcglConstants.BUSINESS_NO, "B1");
        f.getView().findViewById(R.id.tv_right).performClick();
        Intent write = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(LogDetailActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(2, write.getIntExtra("type", 0));
    }

    @Test
    public void dateRangeRejectsFutureDaysAndFiltersTheList() {
        LogListFragment f = logList();
        f.getView().findViewById(R.id.tv_start_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker);
        Calendar c = Calendar.getInstance();
        // A date two days ahead counts as the future and is refused with a toast as soon as the
        // picker changes.
        c.add(Calendar.DAY_OF_MONTH, 2);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        assertEquals("不能选择未来时间", toast());
        // DatePicker months count from zero, so 4 is May. The toast shows 2023年5月7日, and the field
        // shows 2023-5-7 without zero padding.
        picker.updateDate(2023, 4, 7);
        assertEquals("2023年5月7日", toast());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("2023-5-7", text(f.getView(), R.id.tv_start_time));
        f.getView().findViewById(R.id.tv_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // no end day picked: it stays today

        f.getView().findViewById(R.id.tv_confirm).performClick();
        // The list already sent a request on open, so the test waits until one carries the new
        // startTime.
        await(() -> request("app/project/workBook/findList") != null
                && "2023-5-7".equals(request("app/project/workBook/findList").params.get("startTime")));
        assertEquals(Util.getFormatTime2(), request("app/project/workBook/findList").params.get("endTime"));
    }

    @Test
    public void writesTodaysLog() {
        // The stored business number is expected to be sent as businessNo with the new log.
        Util.put(ctx, ZcglConstants.BUSINESS_NO, "B1");
        answer("app/project/workBook/insertWorkBook", "{'status':'200','message':'ok'}");
        LogDetailActivity d = open(LogDetailActivity.class, extras("type", 2));
        d.findViewById(R.id.tv_today).performClick();
        Intent edit = next(d, TodayAndTomorrowActivity.class);
        assertEquals(1, edit.getIntExtra("type", 0));
        // Result code 200 with type 1 routes the content into the today field, and type 2 routes
        // it into tomorrow.
        shadowOf(d).receiveResult(edit, 200, new Intent().putExtra("type", 1).putExtra("content", "浇筑完成"));
        d.findViewById(R.id.tv_tomorrow).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 200, new Intent().putExtra("type", 2).putExtra("content", "验收"));
        assertEquals("浇筑完成", text(d, R.id.tv_today));

        d.findViewById(R.id.tv_save).performClick();
        await(d::isFinishing);
        assertEquals(200, shadowOf(d).getResultCode());
        assertEquals("提交成功", toast());
        java.util.Map<String, String> p = request("app/project/workBook/insertWorkBook").params;
        assertEquals("浇筑完成", p.get("todaySummary"));
        assertEquals("验收", p.get("tomorrowPlan"));
        assertEquals("B1", p.get("businessNo"));
        // This test sets neither the user id nor the session header, yet the request is expected
        // to carry 7 and s1.
        assertEquals("7", p.get("userId"));
        assertEquals("s1", request("app/project/workBook/insertWorkBook").headers.get("app_session_id"));
    }

    @Test
    public void editsALog() {
        answer("app/project/workBook/updateWorkBook", "{'status':'200'}");
        // The quotes are swapped to double quotes before LOG is parsed into the bean that is
        // passed as listBean.
        LogListResponse.DataBean.ListBean log = new Gson().fromJson(LOG.replace('\'', '"'), LogListResponse.DataBean.ListBean.class);
        LogDetailActivity d = open(LogDetailActivity.class, extras("type", 1, "listBean", log)
                .putParcelableArrayListExtra("attachments", new ArrayList<AttachmentsResponse>(log.getAttachments())));
        // In edit mode, the fields are filled from listBean, and the one attachment becomes one
        // row.
        assertEquals("验收", text(d, R.id.tv_tomorrow));
        assertEquals(1, awaitRows(d.findViewById(R.id.recyclerView), 1).getChildCount());

        d.findViewById(R.id.tv_today).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 200, new Intent().putExtra("type", 1).putExtra("content", "浇筑并养护"));
        d.findViewById(R.id.tv_save).performClick();
        await(d::isFinishing);
        assertEquals(200, shadowOf(d).getResultCode());
        // An edit goes to updateWorkBook with the log's id instead of inserting.
        assertEquals("L1", request("app/project/workBook/updateWorkBook").params.get("id"));
        assertEquals("浇筑并养护", request("app/project/workBook/updateWorkBook").params.get("todaySummary"));
    }

    @Test
    public void emptyTextOrRefusedSaveKeepsTheScreen() {
        LogDetailActivity d = open(LogDetailActivity.class, extras("type", 2));
        // The checks run in order: an empty summary is refused first, then an empty plan. Neither
        // sends a request.
        d.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写今日总结", toast());
        d.findViewById(R.id.tv_today).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 200, new Intent().putExtra("type", 1).putExtra("content", "x"));
        d.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写明日计划", toast());
        assertNull(request("app/project/workBook/insertWorkBook"));

        // A refused save with status 401 shows the server message as a toast and leaves the screen
        // open.
        answer("app/project/workBook/insertWorkBook", "{'status':'401','message':'登录已过期，请重新登录'}");
        d.findViewById(R.id.tv_tomorrow).performClick();
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivity(), 200, new Intent().putExtra("type", 2).putExtra("content", "y"));
        d.findViewById(R.id.tv_save).performClick();
        awaitToast("登录已过期，请重新登录");
        assertFalse(d.isFinishing());
    }

    @Test
    public void todayOrTomorrowTextIsReturned() {
        // Type 2 titles the editor 明日计划 and fills in the given content.
        TodayAndTomorrowActivity t = open(TodayAndTomorrowActivity.class, extras("type", 2, "content", "旧计划"));
        assertEquals("明日计划", text(t, R.id.mTitle));
        EditText et = (EditText) t.findViewById(R.id.et_content);
        assertEquals("旧计划", et.getText().toString());
        et.setText("新计划");
        t.findViewById(R.id.tv_save).performClick();
        assertTrue(t.isFinishing());
        assertEquals(200, shadowOf(t).getResultCode());
        assertEquals("新计划", shadowOf(t).getResultIntent().getStringExtra("content"));
        // The type is echoed back so the caller knows which field to update.
        assertEquals(2, shadowOf(t).getResultIntent().getIntExtra("type", 0));
    }
}
