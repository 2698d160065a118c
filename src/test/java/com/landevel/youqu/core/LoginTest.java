/*
 * Logs in through the launcher screen in its two modes and checks where each one leads. Every test
 * stores the consent flag first, so the log-in form is usable at once. The private helpers type
 * the name and password, advance the clock and click log-in, then wait for the next started
 * screen. After a log-in the tests check the recorded request parameters and the values the app
 * stored from the server's answer. For the first mode they also check the tab set-up of the main
 * screen.
 */
package com.landevel.youqu.core;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** Log-in in both modes, from the launcher screen to the main screen of each. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTestSupport {

    @Before
    public void setUp() {
        // With AGREE_PRIVACY stored as 1, no consent dialog opens over the log-in form.
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
    }

    private LoginActivity start() {
        return open(LoginActivity.class, null);
    }

    /**
     * The helper can be called twice in one test, as after a refused attempt. Each call fills both
     * fields anew before clicking.
     */
    private void login(LoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        // The two-second advance puts each click outside the window in which a repeated click is
        // ignored, so the second log-in in a test is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no double click
        login.findViewById(R.id.tv_login).performClick();
    }

    private Intent awaitStarted(LoginActivity login) {
        // peekNextStartedActivity does not take the intent off the queue, so polling it is
        // harmless. getNextStartedActivity then takes it off and returns it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void firstModeOpensMainWithThreeTabsAfterAnEmptyFieldIsRefusedLocally() {
        LoginActivity login = start();
        // An empty password is refused locally with a toast. The following assertNull shows that
        // no log-in request reached the server.
        login(login, "13800000000", "");
        assertEquals("手机号或密码为空", toast());
        assertNull(request("/f/user/login/login"));

        // No answer is registered in this test, so the log-in is answered with the server's own
        // data for that path. That data is where the stored session id "s-7f3a9c" comes from.
        login(login, "13800000000", "123456");
        Intent next = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        StubServer.Request r = request("/youqu/f/user/login/login");
        assertEquals("13800000000", r.params.get("userName"));
        assertEquals("123456", r.params.get("password"));
        assertEquals("s-7f3a9c", Util.getString(ctx, Constants.SESSION_ID));

        MainActivity main = open(MainActivity.class, next);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // For this account the main screen has three tabs and starts on the middle one, index 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void userTypeFourGetsTwoTabs() {
        // An answer with userType "4" replaces the server's own data for this test, which changes
        // how the main screen is built.
        server().answer("/youqu/f/user/login/login", "{\"status\":\"200\",\"data\":{\"id\":\"u7\",\"loginName\":\"13900000000\","
                + "\"name\":\"王\",\"sessionId\":\"s7\",\"userType\":\"4\",\"loginFlag\":\"1\",\"rongToken\":\"\"}}");
        LoginActivity login = start();
        login(login, "13900000000", "secret1");
        MainActivity main = open(MainActivity.class, awaitStarted(login));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // With userType "4" there are only two tabs, and the screen starts on the first one.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(texts(tabs).contains("个人中心"));
    }

    @Test
    public void secondModeOpensZcglMain() {
        LoginActivity login = start();
        // The mode switch must come before log-in; otherwise the request goes to the youqu path
        // instead of zc-interface.
        login.findViewById(R.id.iv_zcgl).performClick();
        login(login, "zhgl", "123456");
        Intent next = awaitStarted(login);
        assertEquals(ZcglMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhgl", request("/zc-interface/app/login/login").params.get("userName"));
        // The second mode stores the user id as a long under its own key, and stores app_type 2.
        assertEquals(2001L, Util.getLong(ctx, ZcglConstants.USER_ID));
        assertEquals(2, Util.getInt(ctx, "app_type"));
    }

    @Test
    public void refusedLogInsShowTheServerMessageAndStayOnTheScreen() {
        LoginActivity login = start();
        login(login, "13800000000", "wrong");
        // The first mode's refusal message is waited for among what the screen shows, while the
        // second mode's message is waited for as a toast.
        await(() -> shown(login).contains("用户名或密码错误"));

        login.findViewById(R.id.iv_zcgl).performClick();
        login(login, "zhgl", "wrong");
        awaitToast("账号或密码错误");
        // After both refusals no screen has been started, so the log-in screen is still the
        // current one.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
