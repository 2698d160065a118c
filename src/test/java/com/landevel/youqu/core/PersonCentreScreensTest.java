package com.landevel.youqu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.landevel.youqu.R;
import com.landevel.youqu.StubBackend;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.common.VideoPlayActivity;
import com.landevel.youqu.activity.home.LeftTopPushListActivity;
import com.landevel.youqu.activity.iyouqu.HotArticleActivity;
import com.landevel.youqu.activity.personcenter.LearnTimeLongRankingActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.activity.personcenter.ProfessionalExaminationRankingActivity;
import com.landevel.youqu.activity.personcenter.RedBoxActivity;
import com.landevel.youqu.activity.personcenter.RingCompetitionListActivity;
import com.landevel.youqu.activity.personcenter.SchoolReportActivity;
import com.landevel.youqu.activity.personcenter.SystemSettingActivity;
import com.landevel.youqu.activity.personcenter.VolumeActivity;
import com.landevel.youqu.base.BaseApplication;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.rychat.activity.GroupDetailActivity;
import com.landevel.youqu.rychat.activity.GroupMemberListActivity;
import com.landevel.youqu.rychat.module.MyExtensionModule;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import stubserver.StubServer;

/** The screens below the personal centre, the group chat screens and the application's push routing. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreScreensTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = StubBackend.server();
        server.clearAnswers();
        server.clearRequests();
        Ui.freshProcess();
        app = RuntimeEnvironment.getApplication();
        Util.put(app, Constants.USER_ID, "u1001");
        Util.put(app, Constants.SESSION_ID, "s-7f3a9c");
        Util.put(app, Constants.LOGIN_NAME, "13800000000");
        Util.put(app, Constants.LOGIN_PWD, "123456");
    }

    private static RecyclerView list(Activity a, int id) {
        return ((SuperRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    @Test
    public void rankingsOfLearningTimeAndOfTheProfessionalExams() {
        SchoolReportActivity report = Robolectric.buildActivity(SchoolReportActivity.class).setup().get();
        report.findViewById(R.id.rl_learn_time_long_ranking).performClick();
        LearnTimeLongRankingActivity time = Robolectric.buildActivity(LearnTimeLongRankingActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        StubBackend.await(() -> Ui.shown(time).contains("陈班长"));
        assertTrue(Ui.texts(time).contains("4")); // medals for the first three, a number from the fourth on
        assertFalse(Ui.texts(time).contains("1"));

        report.findViewById(R.id.rl_professional_examination_ranking).performClick();
        RingCompetitionListActivity mine = Robolectric.buildActivity(RingCompetitionListActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        StubBackend.await(() -> Ui.shown(mine).contains("电梯安全专业考"));
        list(mine, R.id.superRecyclerView).getChildAt(0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals("ar01", open.getStringExtra("arenaId"));
        ProfessionalExaminationRankingActivity ranking = Robolectric.buildActivity(ProfessionalExaminationRankingActivity.class, open).setup().get();
        StubBackend.await(() -> Ui.shown(ranking).contains("王师傅"));
        assertTrue(Ui.texts(ranking).containsAll(Arrays.asList("电梯安全专业考", "我的排名:2", "参与人数:48", "98分")));
        assertEquals("ar01", server.last("/arena/arena/findRankByArenaId").params.get("arenaId"));
    }

    @Test
    public void redBoxListsEarlierFeedbackAndSendsNewFeedback() {
        RedBoxActivity box = Robolectric.buildActivity(RedBoxActivity.class).setup().get();
        StubBackend.await(() -> Ui.shown(box).contains("希望增加夜间模式"));
        assertTrue(Ui.texts(box).contains("已处理"));
        box.findViewById(R.id.tv_confirm).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/feedback/feedback/save"));

        ((EditText) box.findViewById(R.id.tv_content1)).setText("题库能否离线使用");
        box.findViewById(R.id.tv_confirm).performClick();
        StubBackend.await(() -> server.last("/feedback/feedback/save") != null);
        assertEquals("题库能否离线使用", server.last("/feedback/feedback/save").params.get("comment"));
        StubBackend.idle();
        RecyclerView rows = list(box, R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertTrue(Ui.texts(rows.getChildAt(0)).containsAll(Arrays.asList("题库能否离线使用", "未处理")));
    }

    @Test
    public void settingsCheckTheVersionAndLogOut() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        StubBackend.await(() -> server.last("/f/param/getVersion") != null);
        StubBackend.await(() -> "1.0".equals(Util.getString(app, Constants.PARAM_VALUE)));
        settings.findViewById(R.id.rl_youqu_version).performClick();
        StubBackend.idle();
        assertTrue(Ui.texts(settings).contains("已是最新版本"));

        settings.findViewById(R.id.tv_login_out).performClick();
        StubBackend.await(settings::isFinishing);
        assertEquals("u1001", server.last("/f/user/login/loginOut").params.get("userId"));
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("", Util.getString(app, Constants.USER_ID));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("13800000000", ((TextView) login.findViewById(R.id.et_phone_number)).getText().toString());
        assertEquals("123456", ((TextView) login.findViewById(R.id.et_pwd)).getText().toString());
    }

    @Test
    public void volumeButtonsAndTheSoundSwitchAreKept() {
        VolumeActivity volume = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        volume.findViewById(R.id.tv_plus1).performClick();
        assertEquals(90, BaseApplication.getInstance().getBgAudio());
        volume.findViewById(R.id.tv_reduce2).performClick();
        assertEquals(70, BaseApplication.getInstance().getTipAudio());
        volume.findViewById(R.id.sb_volume).performClick();
        assertFalse(BaseApplication.getInstance().getIsOpen());
        assertEquals(0, BaseApplication.getInstance().getBgAudio());
    }

    @Test
    public void groupDetailShowsTheTribeAndItsMembers() {
        Intent open = new Intent(app, GroupDetailActivity.class).putExtra("id", "g01").putExtra("targetId", "tribe01");
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, open).setup().get();
        StubBackend.await(() -> Ui.shown(detail).contains("电梯维保交流群"));
        assertTrue(Ui.texts(detail).containsAll(Arrays.asList("群组详情", "维保人员经验交流", "本周六上午九点集中培训")));
        StubBackend.await(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView5)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView5)).getAdapter().getItemCount());

        detail.findViewById(R.id.iv_free).performClick();
        StubBackend.idle();
        final Conversation.ConversationNotificationStatus[] now = new Conversation.ConversationNotificationStatus[1];
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, "tribe01",
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        now[0] = s;
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        StubBackend.idle();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, now[0]);

        detail.findViewById(R.id.tv_check_more).performClick();
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        StubBackend.await(() -> Ui.shown(members).contains("群成员  3人"));
        assertEquals("g01", server.last("/rongChat/getUserByChatId").params.get("tribeId"));
    }

    @Test
    public void aGroupOnTheHomeTabOpensOnlyWithAChatLogIn() {
        server.answer("/youqu/f/message/message/getIndex", "{\"status\":\"200\",\"data\":{\"list\":[],"
                + "\"libraryLevelRecording\":{\"libraryId\":\"\"},\"message\":{\"title\":\"t\",\"type\":\"PUSH_INFO\"},"
                + "\"rongChats\":[{\"id\":\"g01\",\"tribeId\":\"tribe01\",\"tribeName\":\"电梯维保交流群\"}]}}");
        Util.put(app, Constants.USER_TYPE, "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubBackend.await(() -> Ui.shown(main).contains("电梯维保交流群"));
        ListView rooms = (ListView) main.findViewById(R.id.lv_ry_rooms);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rooms.layout(0, 0, 480, 800);
        rooms.getChildAt(0).performClick(); // RongIM's stand-in has no connected user
        assertEquals("本账号不在该群", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theApplicationSwapsInItsChatModuleAndRoutesTappedPushes() {
        assertTrue(RongExtensionManager.getInstance().getExtensionModules().stream().anyMatch(m -> m instanceof MyExtensionModule));

        UMessage hot = new UMessage();
        hot.custom = "{\"messageType\":\"HOT_SPOT\",\"messageId\":\"ha01\",\"messageTitle\":\"电梯安全使用十条\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, hot);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HotArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ha01", opened.getStringExtra("articleId"));

        UMessage info = new UMessage();
        info.custom = "{\"messageType\":\"PUSH_INFO\",\"messageId\":\"m9\",\"messageTitle\":\"通知\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, info);
        assertEquals(LeftTopPushListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        UMessage other = new UMessage();
        other.custom = "{\"messageType\":\"SOMETHING_ELSE\"}";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, other);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void knowledgeVideoPlaysTheAddressTheServerGives() {
        server.answer("/youqu/f/cmarticle/knowledge/form",
                "{\"status\":\"200\",\"data\":{\"playInfoList\":[{\"playURL\":\"http://video.example/k7.mp4\"}]}}");
        Intent open = new Intent(app, VideoPlayActivity.class).putExtra("id0", "k7").putExtra("title", "电梯困人应急处置");
        org.robolectric.android.controller.ActivityController<VideoPlayActivity> screen =
                Robolectric.buildActivity(VideoPlayActivity.class, open).setup();
        VideoPlayActivity video = screen.get();
        StubBackend.await(() -> Ui.shown(video).contains("电梯困人应急处置"));
        assertEquals("k7", server.last("/cmarticle/knowledge/form").params.get("id"));
        VideoView view = findVideo(video.findViewById(R.id.view_super_player));
        assertEquals("http://video.example/k7.mp4", shadowOf(view).getVideoURIString());
        screen.pause().stop().destroy(); // stops its report timer
    }

    private static VideoView findVideo(View v) {
        if (v instanceof VideoView) return (VideoView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                VideoView found = findVideo(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
