package com.landevel.youqu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.StubBackend;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Log-in in both modes, from the launcher screen to the main screen of each. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        server = StubBackend.server();
        server.clearAnswers();
        server.clearRequests();
        Ui.freshProcess();
        app = RuntimeEnvironment.getApplication();
        Util.put(app, Constants.AGREE_PRIVACY, 1);
    }

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(LoginActivity login, String name, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(name);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // no double click
        login.findViewById(R.id.tv_login).performClick();
    }

    private Intent awaitStarted(LoginActivity login) {
        StubBackend.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void firstModeOpensMainWithThreeTabsAfterAnEmptyFieldIsRefusedLocally() {
        LoginActivity login = start();
        login(login, "13800000000", "");
        assertEquals("手机号或密码为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/f/user/login/login"));

        login(login, "13800000000", "123456");
        Intent next = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        StubServer.Request r = server.last("/youqu/f/user/login/login");
        assertEquals("13800000000", r.params.get("userName"));
        assertEquals("123456", r.params.get("password"));
        assertEquals("s-7f3a9c", Util.getString(app, Constants.SESSION_ID));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void userTypeFourGetsTwoTabs() {
        server.answer("/youqu/f/user/login/login", "{\"status\":\"200\",\"data\":{\"id\":\"u7\",\"loginName\":\"13900000000\","
                + "\"name\":\"王\",\"sessionId\":\"s7\",\"userType\":\"4\",\"loginFlag\":\"1\",\"rongToken\":\"\"}}");
        LoginActivity login = start();
        login(login, "13900000000", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(login)).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(Ui.texts(tabs).contains("个人中心"));
    }

    @Test
    public void secondModeOpensZcglMain() {
        LoginActivity login = start();
        login.findViewById(R.id.iv_zcgl).performClick();
        login(login, "zhgl", "123456");
        Intent next = awaitStarted(login);
        assertEquals(ZcglMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("zhgl", server.last("/zc-interface/app/login/login").params.get("userName"));
        assertEquals(2001L, Util.getLong(app, ZcglConstants.USER_ID));
        assertEquals(2, Util.getInt(app, "app_type"));
    }

    @Test
    public void refusedLogInsShowTheServerMessageAndStayOnTheScreen() {
        LoginActivity login = start();
        login(login, "13800000000", "wrong");
        StubBackend.await(() -> Ui.shown(login).contains("用户名或密码错误"));

        login.findViewById(R.id.iv_zcgl).performClick();
        login(login, "zhgl", "wrong");
        StubBackend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
