package com.landevel.youqu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.StubBackend;
import com.landevel.youqu.activity.common.FindPwdActivity;
import com.landevel.youqu.activity.common.RegisterActivity;
import com.landevel.youqu.activity.common.TextWebViewActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What the launcher screen offers besides log-in: consent, version check, register, password, saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        server = StubBackend.server();
        server.clearAnswers();
        server.clearRequests();
        Ui.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void firstStartAsksForConsentAndShowsThePolicyText() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Ui.texts(dialog).contains("同意"));

        dialog.findViewById(R.id.tv_privacy_txt).performClick();
        Intent policy = shadowOf(login).getNextStartedActivity();
        assertEquals(TextWebViewActivity.class.getName(), policy.getComponent().getClassName());
        TextWebViewActivity page = Robolectric.buildActivity(TextWebViewActivity.class, policy).setup().get();
        StubBackend.await(() -> Ui.shown(page).contains("我们仅收集为您提供学习服务所必需的信息"));
        assertEquals("1", server.last("/yqPrivacyServicebook/get").params.get("type"));
        assertTrue(Ui.texts(page).contains("隐私政策"));

        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, Util.getInt(app, Constants.AGREE_PRIVACY));
        Robolectric.buildActivity(LoginActivity.class).setup();
        for (Dialog d : ShadowDialog.getShownDialogs()) { // no second consent dialog
            assertFalse(d.isShowing() && Ui.texts(d).contains("同意"));
        }
    }

    @Test
    public void aNewerVersionOffersTheDownloadAndAForcedOneEndsTheScreenOnCancel() {
        Util.put(app, Constants.AGREE_PRIVACY, 1);
        server.answer("/youqu/f/param/getVersion",
                "{\"status\":\"200\",\"data\":{\"paramValue\":\"2.0\",\"isForce\":\"0\",\"url\":\"youqu-2.0.apk\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog()).contains("发现新版本，是否更新？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://update-host.example/youqu-2.0.apk", download.getDataString());

        Dialog first = ShadowDialog.getLatestDialog();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        StubBackend.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void registerReturnsTheNumberToTheLogInScreen() {
        Util.put(app, Constants.AGREE_PRIVACY, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        type(register, R.id.et_number, "12345");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_number, "13700000000");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        StubBackend.await(() -> server.last("/user/user/getVerificationCode") != null);
        assertEquals("REGISTER", server.last("/user/user/getVerificationCode").params.get("code"));

        type(register, R.id.et_verification_code, "6688");
        type(register, R.id.et_new_pwd, "abc123");
        type(register, R.id.et_new_pwd_again, "abc124");
        register.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_new_pwd_again, "abc123");
        register.findViewById(R.id.tv_confirm).performClick();
        StubBackend.await(register::isFinishing);
        StubServer.Request r = server.last("/youqu/f/user/user/register");
        assertEquals("13700000000", r.params.get("phone"));
        assertEquals("6688", r.params.get("validationCode"));
        assertEquals(RegisterActivity.RESULT_CODE, shadowOf(register).getResultCode());

        shadowOf(login).receiveResult(open, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13700000000", ((TextView) login.findViewById(R.id.et_phone_number)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetOnTheBackendOfTheChosenMode() {
        Util.put(app, Constants.AGREE_PRIVACY, 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_pwd).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPwdActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", 0));
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, open).setup().get();
        assertTrue(Ui.texts(find).contains("找回密码"));
        type(find, R.id.et_number, "13700000000");
        find.findViewById(R.id.tv_get_verification_code).performClick();
        type(find, R.id.et_verification_code, "5566");
        type(find, R.id.et_new_pwd, "newpwd1");
        type(find, R.id.et_new_pwd_again, "newpwd1");
        find.findViewById(R.id.tv_confirm).performClick();
        StubBackend.await(find::isFinishing);
        assertEquals("13700000000", server.last("/youqu/f/user/user/getVerificationCode").params.get("phone"));
        StubServer.Request r = server.last("/youqu/f/user/user/forgotPassword");
        assertEquals("newpwd1", r.params.get("password"));
        assertEquals("5566", r.params.get("validationCode"));
        shadowOf(login).receiveResult(open, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        assertEquals(3, shadowOf(find).getResultCode());
        assertEquals("13700000000", ((TextView) login.findViewById(R.id.et_phone_number)).getText().toString());

        login.findViewById(R.id.iv_zcgl).performClick();
        login.findViewById(R.id.tv_find_pwd).performClick();
        FindPwdActivity zcgl = Robolectric.buildActivity(FindPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(zcgl, R.id.et_number, "13600000000");
        type(zcgl, R.id.et_verification_code, "1122");
        type(zcgl, R.id.et_new_pwd, "short");
        type(zcgl, R.id.et_new_pwd_again, "short");
        zcgl.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        type(zcgl, R.id.et_new_pwd, "longer1");
        type(zcgl, R.id.et_new_pwd_again, "longer1");
        zcgl.findViewById(R.id.tv_confirm).performClick();
        StubBackend.await(zcgl::isFinishing);
        assertEquals("13600000000", server.last("/zc-interface/app/user/forgotPassword").params.get("phone"));
    }

    @Test
    public void savedAccountsFillTheNameAndCanBeRemoved() {
        Util.put(app, Constants.AGREE_PRIVACY, 1);
        Util.put(app, Constants.LOGIN_FLAG, "1");
        SharedPreferences accounts = app.getSharedPreferences("accounts", Context.MODE_PRIVATE);
        accounts.edit().putString("members", "13500000000/000,13800000000/000,").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = (EditText) login.findViewById(R.id.et_phone_number);
        assertEquals("13800000000", name.getText().toString());

        login.findViewById(R.id.iv_more_account).performClick();
        PopupWindow popup = shadowOf((android.app.Application) app).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 800);
        assertEquals("13500000000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals("13500000000", name.getText().toString());

        login.findViewById(R.id.iv_more_account).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 800);
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("13500000000/000,", accounts.getString("members", ""));
    }
}
