/*
 * Walks the event flow from the detail screen into the registration form, with server replies set
 * per path before the screens open. The detail screen's request, rendered fields and started
 * intent are checked. That intent then opens registration, where three taps of the post button
 * test the required-field rule, then the phone format rule, and finally the sent parameters.
 */
package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.YouquTestSupport;
import com.landevel.youqu.activity.iyouqu.EventDetailsActivity;
import com.landevel.youqu.activity.iyouqu.EventRegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTest extends YouquTestSupport {

    /** Event detail shows the event and leads to registration, which checks name and phone before sending it. */
    @Test
    public void detailThenRegistration() {
        // The title polled below and the "地点: " line asserted later both come from this reply's
        // activityName and address.
        answer("f/activity/activity/form", "{'status':'200','data':{'activityName':'安全知识竞赛','address':'三楼会议室','activityInfo':'<p>欢迎参加</p>',"
                + "'chargePerson':'王工','chargePhone':'13800000000','enrollStartTime':'2018-01-02','enrollEndTime':'2018-01-09','numBrowse':'10','numHouse':'2','photoUrl':'e.jpg'}}");
        answer("f/activity/activity/postInfo", "{'status':'200','message':'报名成功'}");
        // The id "ev1" must reach the form request as activityId, and must also pass through the
        // intent into registration, where the postInfo request sends it as activityId.
        EventDetailsActivity detail = open(EventDetailsActivity.class, extras("id", "ev1"));
        await(() -> "安全知识竞赛".equals(text(detail, R.id.tv_title)));
        assertEquals("ev1", request("f/activity/activity/form").params.get("activityId"));
        assertEquals("地点: 三楼会议室", text(detail, R.id.tv_position));
        detail.findViewById(R.id.tv_registration).performClick();
        Intent next = next(detail, EventRegistrationActivity.class);

        EventRegistrationActivity a = open(EventRegistrationActivity.class, next);
        ((EditText) a.findViewById(R.id.et_name)).setText("小明");
        a.findViewById(R.id.tv_post).performClick();
        // With only the name set, the required-field toast shows up before any phone format check.
        assertEquals("姓名和手机号为必填信息", toast());
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("12345");
        a.findViewById(R.id.tv_post).performClick();
        // A five-digit number passes the required check but fails the format check, so each rule
        // gets its own tap.
        assertEquals("该手机号格式有误！", toast());
        ((EditText) a.findViewById(R.id.et_phone_number)).setText("13912345678");
        ((EditText) a.findViewById(R.id.et_age)).setText("30");
        a.findViewById(R.id.tv_post).performClick();
        Map<String, String> sent = awaitRequest("f/activity/activity/postInfo").params;
        // A count of one shows that the two refused taps sent nothing.
        assertEquals(1, count("f/activity/activity/postInfo"));
        assertEquals("ev1", sent.get("activityId"));
        assertEquals("小明", sent.get("userName"));
        assertEquals("13912345678", sent.get("phone"));
        assertEquals("30", sent.get("age"));
        // No sex was chosen, so the key is left out instead of being sent empty.
        assertFalse(sent.containsKey("sex"));
        awaitToast("报名成功");
    }
}
