/*
 * Covers the screens below the personal centre, the group chat screens, the application's push
 * routing and the video screen under Robolectric. The backend is answered by the stub server.
 * setUp stores a logged-in session before each test, so screens can be opened directly without
 * logging in. A test can register its own answer for a path to replace the server's data. Each
 * test opens a screen, clicks, waits on the main looper for the answers and checks the shown texts
 * and the recorded request parameters. The chat test logs in through the launcher screen, because
 * the group screens need the log-in's chat data.
 */
package com.landevel.youqu.core;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.landevel.youqu.R;
import com.landevel.youqu.ScreenTestSupport;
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
import com.landevel.youqu.rychat.activity.ConversationActivity;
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

import java.time.Duration;
import java.util.Arrays;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** The screens below the personal centre, the group chat screens and the application's push routing. */
@RunWith(RobolectricTestRunner.class)
public class PersonCentreScreensTest extends ScreenTestSupport {

    @Before
    public void setUp() {
        // USER_ID and SESSION_ID make screens send requests as user "u1001". The stored log-in
        // name and password are what the log-in screen shows again after logging out.
        Util.put(ctx, Constants.USER_ID, "u1001");
        Util.put(ctx, Constants.SESSION_ID, "s-7f3a9c");
        Util.put(ctx, Constants.LOGIN_NAME, "13800000000");
        Util.put(ctx, Constants.LOGIN_PWD, "123456");
    }

    /**
     * The screens wrap their lists in a SuperRecyclerView, so rows are read from the inner
     * RecyclerView.
     */
    private static RecyclerView list(Activity a, int id) {
        return ((SuperRecyclerView) a.findViewById(id)).getRecyclerView();
    }

    @Test
    public void rankingsOfLearningTimeAndOfTheProfessionalExams() {
        // The report screen stays open while both ranking screens are started from it. Each
        // started intent is taken off the queue before the next click.
        SchoolReportActivity report = open(SchoolReportActivity.class, null);
        report.findViewById(R.id.rl_learn_time_long_ranking).performClick();
        LearnTimeLongRankingActivity time = open(LearnTimeLongRankingActivity.class, shadowOf(report).getNextStartedActivity());
        await(() -> shown(time).contains("陈班长"));
        assertTrue(texts(time).contains("4")); // medals for the first three, a number from the fourth on
        // This check only holds while no other text on the screen is exactly "1".
        assertFalse(texts(time).contains("1"));

        report.findViewById(R.id.rl_professional_examination_ranking).performClick();
        RingCompetitionListActivity mine = open(RingCompetitionListActivity.class, shadowOf(report).getNextStartedActivity());
        await(() -> shown(mine).contains("电梯安全专业考"));
        // The first row of the arena list starts the ranking screen with that row's arenaId,
        // "ar01".
        list(mine, R.id.superRecyclerView).getChildAt(0).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals("ar01", intent.getStringExtra("arenaId"));
        ProfessionalExaminationRankingActivity ranking = open(ProfessionalExaminationRankingActivity.class, intent);
        await(() -> shown(ranking).contains("王师傅"));
        // All four texts come from the ranking answer: the arena name, the user's rank, the number
        // of participants and a score.
        assertTrue(texts(ranking).containsAll(Arrays.asList("电梯安全专业考", "我的排名:2", "参与人数:48", "98分")));
        assertEquals("ar01", request("/arena/arena/findRankByArenaId").params.get("arenaId"));
    }

    @Test
    public void redBoxListsEarlierFeedbackAndSendsNewFeedback() {
        RedBoxActivity box = open(RedBoxActivity.class, null);
        await(() -> shown(box).contains("希望增加夜间模式"));
        // Earlier feedback is listed together with its state text.
        assertTrue(texts(box).contains("已处理"));
        // An empty comment is refused locally with a toast, and no save request is sent.
        box.findViewById(R.id.tv_confirm).performClick();
        assertEquals("评论内容不能为空", toast());
        assertNull(request("/feedback/feedback/save"));

        ((EditText) box.findViewById(R.id.tv_content1)).setText("题库能否离线使用");
        box.findViewById(R.id.tv_confirm).performClick();
        // The typed text is sent as the comment parameter of the save request.
        assertEquals("题库能否离线使用", awaitRequest("/feedback/feedback/save").params.get("comment"));
        RecyclerView rows = list(box, R.id.recyclerView);
        layout(rows);
        // After saving, the new comment is shown in the first row with the unprocessed state, so
        // the list is refreshed or prepended after the save.
        assertTrue(texts(rows.getChildAt(0)).containsAll(Arrays.asList("题库能否离线使用", "未处理")));
    }

    /** The earlier feedback fails to load (404): new feedback is still sent and shown. */
    @Test
    public void redBoxSendsFeedbackAfterTheListFailed() {
        server().answer("/youqu/f/feedback/feedback/list", null);
        RedBoxActivity box = open(RedBoxActivity.class, null);
        // The test waits until the list request was made and failed before typing, so the save
        // happens after the failure.
        awaitRequest("/feedback/feedback/list");
        ((EditText) box.findViewById(R.id.tv_content1)).setText("题库能否离线使用");
        box.findViewById(R.id.tv_confirm).performClick();
        assertEquals("题库能否离线使用", awaitRequest("/feedback/feedback/save").params.get("comment"));
        RecyclerView rows = list(box, R.id.recyclerView);
        layout(rows);
        assertTrue(texts(rows.getChildAt(0)).containsAll(Arrays.asList("题库能否离线使用", "未处理")));
    }

    @Test
    public void settingsCheckTheVersionAndLogOut() {
        SystemSettingActivity settings = open(SystemSettingActivity.class, null);
        // Opening settings sends a version request at once, and its answer is stored under
        // PARAM_VALUE. Clicking before "1.0" is stored would compare against no value.
        awaitRequest("/f/param/getVersion");
        await(() -> "1.0".equals(Util.getString(ctx, Constants.PARAM_VALUE)));
        settings.findViewById(R.id.rl_youqu_version).performClick();
        idle();
        // When the stored version equals the app's own, the row shows the up-to-date text and no
        // dialog opens.
        assertTrue(texts(settings).contains("已是最新版本"));

        settings.findViewById(R.id.tv_login_out).performClick();
        await(settings::isFinishing);
        // Log-out sends the stored user id, finishes the settings screen and starts the log-in
        // screen.
        assertEquals("u1001", request("/f/user/login/loginOut").params.get("userId"));
        Intent back = next(settings, LoginActivity.class);
        // USER_ID is cleared to an empty string, but LOGIN_NAME and LOGIN_PWD are kept, so the
        // log-in screen opens with both fields filled.
        assertEquals("", Util.getString(ctx, Constants.USER_ID));
        LoginActivity login = open(LoginActivity.class, back);
        assertEquals("13800000000", text(login, R.id.et_phone_number));
        assertEquals("123456", text(login, R.id.et_pwd));
    }

    @Test
    public void volumeButtonsAndTheSoundSwitchAreKept() {
        VolumeActivity volume = open(VolumeActivity.class, null);
        // Each button changes its level in BaseApplication, which the assertions read back.
        volume.findViewById(R.id.tv_plus1).performClick();
        assertEquals(90, BaseApplication.getInstance().getBgAudio());
        volume.findViewById(R.id.tv_reduce2).performClick();
        assertEquals(70, BaseApplication.getInstance().getTipAudio());
        // Turning the sound switch off sets isOpen to false and also sets the background level to
        // 0, overriding the 90 set above.
        volume.findViewById(R.id.sb_volume).performClick();
        assertFalse(BaseApplication.getInstance().getIsOpen());
        assertEquals(0, BaseApplication.getInstance().getBgAudio());
    }

    @Test
    public void aChatLogInOpensAGroupsConversationThenItsDetailsAndMembers() {
        // The log-in is done by hand here rather than with the session from setUp, so that the
        // log-in's answer supplies the groups shown on the main screen.
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        // The two-second advance puts the click outside the window in which a repeated click is
        // ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no double click
        login.findViewById(R.id.tv_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, next(login, MainActivity.class));
        await(() -> shown(main).contains("电梯维保交流群"));
        ListView rooms = (ListView) main.findViewById(R.id.lv_ry_rooms);
        // The ListView is laid out so that row 0 exists before it is clicked.
        layout(rooms);
        rooms.getChildAt(0).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        // The started chat intent is matched through the package manager, and the resolved
        // activity is compared rather than the intent's component.
        assertEquals(ConversationActivity.class.getName(), ctx.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        // The conversation screen is built with the chat intent so that its title comes from that
        // intent.
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("电梯维保交流群", text(conversation, R.id.mTitle));

        conversation.findViewById(R.id.iv_right).performClick();
        GroupDetailActivity detail = open(GroupDetailActivity.class, next(conversation, GroupDetailActivity.class));
        await(() -> shown(detail).contains("电梯维保交流群"));
        assertTrue(texts(detail).containsAll(Arrays.asList("群组详情", "维保人员经验交流", "本周六上午九点集中培训")));
        // The detail screen asks for the group by its server id, "g01", while the chat itself uses
        // the id "tribe01".
        assertEquals("g01", request("/rongChat/getChatById").params.get("id"));
        // The member grid gets its adapter only once the answer arrives, so the item count is read
        // after the wait.
        await(() -> ((RecyclerView) detail.findViewById(R.id.recyclerView5)).getAdapter() != null);
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.recyclerView5)).getAdapter().getItemCount());

        // iv_free sets the group's notifications to do-not-disturb. idle runs the main looper so
        // the change is made before it is read back.
        detail.findViewById(R.id.iv_free).performClick();
        idle();
        // The one-element array lets the anonymous callback hand its result out. A local variable
        // cannot be assigned from inside it.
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
        // This idle runs any callback posted to the main looper before the assertion. Without it,
        // now[0] may still be null.
        idle();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, now[0]);

        detail.findViewById(R.id.tv_check_more).performClick();
        GroupMemberListActivity members = open(GroupMemberListActivity.class, shadowOf(detail).getNextStartedActivity());
        // The member list shows the count of three members taken from its answer.
        await(() -> shown(members).contains("群成员  3人"));
        // The member request sends the server id "g01" under the parameter name tribeId.
        assertEquals("g01", request("/rongChat/getUserByChatId").params.get("tribeId"));
    }

    @Test
    public void aGroupOnTheHomeTabOpensOnlyWithAChatLogIn() {
        // The home answer carries one group and no list items. This gives the home tab a group row
        // without any log-in.
        server().answer("/youqu/f/message/message/getIndex", "{\"status\":\"200\",\"data\":{\"list\":[],"
                + "\"libraryLevelRecording\":{\"libraryId\":\"\"},\"message\":{\"title\":\"t\",\"type\":\"PUSH_INFO\"},"
                + "\"rongChats\":[{\"id\":\"g01\",\"tribeId\":\"tribe01\",\"tribeName\":\"电梯维保交流群\"}]}}");
        // USER_TYPE "3" is stored before MainActivity opens, because the main screen reads it when
        // building its tabs.
        Util.put(ctx, Constants.USER_TYPE, "3");
        MainActivity main = open(MainActivity.class, null);
        await(() -> shown(main).contains("电梯维保交流群"));
        ListView rooms = (ListView) main.findViewById(R.id.lv_ry_rooms);
        layout(rooms);
        rooms.getChildAt(0).performClick(); // RongIM's stand-in has no connected user
        // Instead of opening the chat, the tap only shows a toast.
        assertEquals("本账号不在该群", toast());
    }

    @Test
    public void theApplicationSwapsInItsChatModuleAndRoutesTappedPushes() {
        // The application start-up has swapped a MyExtensionModule into RongIM's extension list.
        assertTrue(RongExtensionManager.getInstance().getExtensionModules().stream().anyMatch(m -> m instanceof MyExtensionModule));

        UMessage hot = new UMessage();
        hot.custom = "{\"messageType\":\"HOT_SPOT\",\"messageId\":\"ha01\",\"messageTitle\":\"电梯安全使用十条\"}";
        // The click handler reads the message's custom JSON. HOT_SPOT opens the article screen
        // with messageId as its articleId.
        PushAgent.getInstance(ctx).getNotificationClickHandler().handleMessage(ctx, hot);
        Intent opened = next(ctx, HotArticleActivity.class);
        assertEquals("ha01", opened.getStringExtra("articleId"));

        UMessage info = new UMessage();
        info.custom = "{\"messageType\":\"PUSH_INFO\",\"messageId\":\"m9\",\"messageTitle\":\"通知\"}";
        PushAgent.getInstance(ctx).getNotificationClickHandler().handleMessage(ctx, info);
        // next takes each started intent off the queue, so the check below sees only what the
        // third message started.
        next(ctx, LeftTopPushListActivity.class);

        UMessage other = new UMessage();
        other.custom = "{\"messageType\":\"SOMETHING_ELSE\"}";
        PushAgent.getInstance(ctx).getNotificationClickHandler().handleMessage(ctx, other);
        // An unknown messageType starts no screen.
        assertNull(shadowOf(ctx).getNextStartedActivity());
    }

    @Test
    public void knowledgeVideoPlaysTheAddressTheServerGives() {
        // The answer holds one play entry, and its playURL is what the player is given.
        server().answer("/youqu/f/cmarticle/knowledge/form",
                "{\"status\":\"200\",\"data\":{\"playInfoList\":[{\"playURL\":\"http://video.example/k7.mp4\"}]}}");
        // The screen reads the knowledge id from the "id0" extra and sends it as the id parameter.
        // The title extra is what the wait looks for.
        Intent intent = new Intent(ctx, VideoPlayActivity.class).putExtra("id0", "k7").putExtra("title", "电梯困人应急处置");
        org.robolectric.android.controller.ActivityController<VideoPlayActivity> screen =
                Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity video = screen.get();
        await(() -> shown(video).contains("电梯困人应急处置"));
        assertEquals("k7", request("/cmarticle/knowledge/form").params.get("id"));
        // The player view nests the VideoView, so it is searched for rather than found by id.
        VideoView view = findVideo(video.findViewById(R.id.view_super_player));
        // The shadow VideoView records the URI it was given, which is the answer's playURL
        // unchanged.
        assertEquals("http://video.example/k7.mp4", shadowOf(view).getVideoURIString());
        screen.pause().stop().destroy(); // stops its report timer
    }

    /**
     * Depth-first search that returns the first VideoView in child order, or null when the tree
     * has none.
     */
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
