/*
 * Drives the launcher screen and the screens it opens under Robolectric, with HTTP answered by the
 * stub server from StubBackend. Each test opens a screen, clicks its views and waits on the main
 * looper for the server's answers. It then checks both what is shown and which requests the server
 * recorded, with their parameters. Every test but the first stores the consent flag beforehand, so
 * no consent dialog covers the screen. Results of child screens are handed back to the log-in
 * screen by hand through receiveResult, because each screen is built on its own and nothing links
 * them.
 */
package com.landevel.youqu.core;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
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
import android.widget.EditText;

import com.landevel.youqu.R;
import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.activity.common.FindPwdActivity;
import com.landevel.youqu.activity.common.RegisterActivity;
import com.landevel.youqu.activity.common.TextWebViewActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What the launcher screen offers besides log-in: consent, version check, register, password, saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ScreenTestSupport {

    /**
     * Replaces the whole text of the EditText with the given id; it throws a ClassCastException if
     * that view is not an EditText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * No consent flag is stored here, so opening the log-in screen shows the consent dialog at
     * once, without waiting for the server.
     */
    @Test
    public void firstStartAsksForConsentAndShowsThePolicyText() {
        LoginActivity login = open(LoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains("同意"));

        // The policy link inside the dialog starts the text page; next checks that the started
        // intent targets TextWebViewActivity and hands it back, so it can be opened here.
        dialog.findViewById(R.id.tv_privacy_txt).performClick();
        Intent policy = next(login, TextWebViewActivity.class);
        TextWebViewActivity page = open(TextWebViewActivity.class, policy);
        // The policy text comes from the server, so the test waits until it is shown. Only after
        // that is the recorded request checked.
        await(() -> shown(page).contains("我们仅收集为您提供学习服务所必需的信息"));
        // The request for the text carries type "1". The consent dialog asks for the text of that
        // type.
        assertEquals("1", request("/yqPrivacyServicebook/get").params.get("type"));
        assertTrue(texts(page).contains("隐私政策"));

        // Confirming dismisses the dialog and stores AGREE_PRIVACY as 1. A freshly built log-in
        // screen then reads that flag.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, Util.getInt(ctx, Constants.AGREE_PRIVACY));
        Robolectric.buildActivity(LoginActivity.class).setup();
        // getShownDialogs still lists the first, now dismissed dialog, so each dialog is checked
        // only while it is showing. This loop therefore fails only if a new consent dialog
        // appeared.
        for (Dialog d : ShadowDialog.getShownDialogs()) { // no second consent dialog
            assertFalse(d.isShowing() && texts(d).contains("同意"));
        }
    }

    /**
     * Registering a version answer of "2.0" makes the version check report an update. The same
     * answer is used by both screens opened in this test.
     */
    @Test
    public void aNewerVersionOffersTheDownloadAndAForcedOneEndsTheScreenOnCancel() {
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
        server().answer("/youqu/f/param/getVersion",
                "{\"status\":\"200\",\"data\":{\"paramValue\":\"2.0\",\"isForce\":\"0\",\"url\":\"youqu-2.0.apk\"}}");
        LoginActivity login = open(LoginActivity.class, null);
        // The version check is asynchronous, so the test waits until a dialog exists and is
        // showing. Without the null check, the first poll would throw before any dialog exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("发现新版本，是否更新？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming starts an ACTION_VIEW intent whose data is the answer's url field,
        // "youqu-2.0.apk", put after the update host. The browser or download handler then takes
        // over.
        Intent download = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://update-host.example/youqu-2.0.apk", download.getDataString());

        // The first dialog is kept so that the wait below only ends on a dialog opened by the
        // second screen. The first dialog can still be the latest one at that point.
        Dialog first = ShadowDialog.getLatestDialog();
        LoginActivity second = open(LoginActivity.class, null);
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the update dialog of the second screen finishes that screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void registerReturnsTheNumberToTheLogInScreen() {
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = open(RegisterActivity.class, intent);

        // "12345" has only five digits. It is refused locally with a toast, and the next attempt
        // uses an eleven-digit number.
        type(register, R.id.et_number, "12345");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.et_number, "13700000000");
        register.findViewById(R.id.tv_get_verification_code).performClick();
        // The verification code request carries code "REGISTER", which marks it as a sign-up code.
        // awaitRequest waits until the server has recorded the request.
        assertEquals("REGISTER", awaitRequest("/user/user/getVerificationCode").params.get("code"));

        type(register, R.id.et_verification_code, "6688");
        type(register, R.id.et_new_pwd, "abc123");
        // A repeat that differs in one character is refused locally with a toast, before any
        // register request is sent.
        type(register, R.id.et_new_pwd_again, "abc124");
        register.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次密码不一致", toast());
        type(register, R.id.et_new_pwd_again, "abc123");
        register.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes only after the server accepts the registration, so the wait doubles
        // as the check that the register call succeeded.
        await(register::isFinishing);
        StubServer.Request r = request("/youqu/f/user/user/register");
        assertEquals("13700000000", r.params.get("phone"));
        assertEquals("6688", r.params.get("validationCode"));
        assertEquals(RegisterActivity.RESULT_CODE, shadowOf(register).getResultCode());

        // The register screen's result code and intent are handed to the log-in screen, which then
        // fills the phone field with the registered number.
        shadowOf(login).receiveResult(intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13700000000", text(login, R.id.et_phone_number));
    }

    @Test
    public void forgottenPasswordIsResetOnTheBackendOfTheChosenMode() {
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_find_pwd).performClick();
        // Without the second-mode switch, the password screen is started with type 1. The second
        // part of this test shows the other mode sending its reset to another backend.
        Intent intent = next(login, FindPwdActivity.class);
        assertEquals(1, intent.getIntExtra("type", 0));
        FindPwdActivity find = open(FindPwdActivity.class, intent);
        assertTrue(texts(find).contains("找回密码"));
        type(find, R.id.et_number, "13700000000");
        find.findViewById(R.id.tv_get_verification_code).performClick();
        type(find, R.id.et_verification_code, "5566");
        type(find, R.id.et_new_pwd, "newpwd1");
        type(find, R.id.et_new_pwd_again, "newpwd1");
        find.findViewById(R.id.tv_confirm).performClick();
        await(find::isFinishing);
        // The code request sent by the earlier click is only checked here, after the screen
        // finished, so by then it has surely been recorded.
        assertEquals("13700000000", request("/youqu/f/user/user/getVerificationCode").params.get("phone"));
        StubServer.Request r = request("/youqu/f/user/user/forgotPassword");
        assertEquals("newpwd1", r.params.get("password"));
        assertEquals("5566", r.params.get("validationCode"));
        shadowOf(login).receiveResult(intent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        // The password screen finishes with result code 3, and that result carries the phone
        // number back to the log-in field.
        assertEquals(3, shadowOf(find).getResultCode());
        assertEquals("13700000000", text(login, R.id.et_phone_number));

        // The iv_zcgl button switches the log-in screen to its second mode before the password
        // link is clicked again.
        login.findViewById(R.id.iv_zcgl).performClick();
        login.findViewById(R.id.tv_find_pwd).performClick();
        FindPwdActivity zcgl = open(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(zcgl, R.id.et_number, "13600000000");
        type(zcgl, R.id.et_verification_code, "1122");
        // "short" has five characters and is refused locally with a toast, while the
        // seven-character "longer1" below is accepted.
        type(zcgl, R.id.et_new_pwd, "short");
        type(zcgl, R.id.et_new_pwd_again, "short");
        zcgl.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码至少为6位", toast());
        type(zcgl, R.id.et_new_pwd, "longer1");
        type(zcgl, R.id.et_new_pwd_again, "longer1");
        zcgl.findViewById(R.id.tv_confirm).performClick();
        await(zcgl::isFinishing);
        // In the second mode the reset goes to the zc-interface path rather than the youqu one.
        assertEquals("13600000000", request("/zc-interface/app/user/forgotPassword").params.get("phone"));
    }

    @Test
    public void savedAccountsFillTheNameAndCanBeRemoved() {
        Util.put(ctx, Constants.AGREE_PRIVACY, 1);
        // LOGIN_FLAG and the "accounts" preferences are written before the screen opens, because
        // the screen reads them when it starts.
        Util.put(ctx, Constants.LOGIN_FLAG, "1");
        SharedPreferences accounts = ctx.getSharedPreferences("accounts", Context.MODE_PRIVATE);
        // The saved accounts are one comma-separated string of "number/..." entries, each followed
        // by a comma.
        accounts.edit().putString("members", "13500000000/000,13800000000/000,").commit();
        LoginActivity login = open(LoginActivity.class, null);
        EditText name = (EditText) login.findViewById(R.id.et_phone_number);
        // The name field is filled with the last entry of the two saved, "13800000000".
        assertEquals("13800000000", name.getText().toString());

        login.findViewById(R.id.iv_more_account).performClick();
        RecyclerView list = (RecyclerView) popup().findViewById(R.id.recyclerView);
        // The list is laid out by hand, because without a layout pass getChildAt has no rows to
        // return.
        layout(list);
        assertEquals("13500000000", text(list.getChildAt(0), R.id.tv_name));
        // Tapping a row copies its number into the name field.
        list.getChildAt(0).performClick();
        assertEquals("13500000000", name.getText().toString());

        login.findViewById(R.id.iv_more_account).performClick();
        // The same RecyclerView object found in the first popup is laid out again after the popup
        // reopens.
        layout(list);
        // Row 1 holds the second entry, "13800000000". Deleting it rewrites the stored string with
        // only the first entry and its trailing comma.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals("13500000000/000,", accounts.getString("members", ""));
    }
}
