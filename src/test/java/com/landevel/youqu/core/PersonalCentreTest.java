/*
 * Drives the personal centre tab of MainActivity under Robolectric against a stub HTTP backend,
 * and checks both what the screens show and which requests they send. setUp writes a logged-in
 * user's identity, session and flags into the app's preferences before MainActivity is created, so
 * the tab loads as that user. It then waits for the account figures, so every test starts from a
 * rendered tab. Most tests click a row on the tab, take the Intent that MainActivity recorded,
 * open the target activity with it, and assert on views, toasts and recorded requests. Where a
 * screen returns a result, receiveResult hands it back to MainActivity the way the system would.
 */
package com.landevel.youqu.core;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.landevel.youqu.R;
import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.activity.common.MainActivity;
import com.landevel.youqu.activity.common.WebViewActivity;
import com.landevel.youqu.activity.home.RedPagActivity;
import com.landevel.youqu.activity.personcenter.AccountFlowActivity;
import com.landevel.youqu.activity.personcenter.ExchangeManagementActivity;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.activity.personcenter.ModifyNicknameActivity;
import com.landevel.youqu.activity.personcenter.ModifyPasswordActivity;
import com.landevel.youqu.activity.personcenter.MyCollectionActivity;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.fragment.personcenter.CollectedArticleFragment;
import com.landevel.youqu.fragment.personcenter.VipMyFragment;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zxing.activity.CaptureActivity;
import com.landevel.youqu.zxing.activity.CaptureResultActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

/** The personal centre tab (VipMyFragment) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends ScreenTestSupport {
    /**
     * Hosts the tab. Its shadow records every activity started from the tab, and tests feed
     * activity results back through it.
     */
    private MainActivity main;
    /**
     * Root view of VipMyFragment. Tests find the tab's rows here and read its texts from it.
     */
    private View centre;

    @Before
    public void setUp() {
        // These values must be in place before MainActivity is created, because the tab reads the
        // stored user when it first loads. The userId, session_id and login name asserted later
        // all come from here.
        Util.put(ctx, Constants.USER_ID, "u1001");
        Util.put(ctx, Constants.ID, "u1001");
        Util.put(ctx, Constants.SESSION_ID, "s-7f3a9c");
        Util.put(ctx, Constants.LOGIN_NAME, "13800000000");
        Util.put(ctx, Constants.LOGIN_PWD, "123456");
        Util.put(ctx, Constants.NAME, "张学员");
        // LOGIN_FLAG "1" is the logged-in mark. The sign-in test clears it to reach the logged-out
        // branch.
        Util.put(ctx, Constants.LOGIN_FLAG, "1");
        Util.put(ctx, Constants.IS_DIAMOND, "1");
        Util.put(ctx, Constants.USER_TYPE, "4");
        main = open(MainActivity.class, null);
        centre = fragment(main, VipMyFragment.class).getView();
        // Blocks until the balance 350 is on screen, so no test races the tab's first account
        // load.
        await(() -> texts(centre).contains("350"));
    }

    /**
     * Clicks a view on the tab and returns the next Intent MainActivity started, or null if the
     * click started none. The Intent is taken off the shadow's queue, so each started activity can
     * be read only once.
     */
    private Intent click(int id) {
        centre.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Sets an EditText's content directly, without sending key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void overviewShowsTheUserAndBalancesAndTheRedPacketEntry() {
        assertTrue(texts(centre).containsAll(Arrays.asList("13800000000", "张学员", "350", "12", "86", "领红包")));
        // The account request must carry the stored user id as a parameter and the stored session
        // id as a header named session_id.
        StubServer.Request r = request("/user/user/getAccountInfo");
        assertEquals("u1001", r.params.get("userId"));
        assertEquals("s-7f3a9c", r.headers.get("session_id"));
        assertEquals(RedPagActivity.class.getName(), click(R.id.tv_red_pag).getComponent().getClassName());
    }

    @Test
    public void signInNeedsALogInAndReportsTheServersAnswer() {
        // The first click must end in the success toast. The sign path is then re-answered with
        // data.flag false, and the same click must now report that today's sign-in is already
        // done.
        centre.findViewById(R.id.btn_sign).performClick();
        awaitToast("签到成功！");
        assertEquals("u1001", request("/f/user/user/sign").params.get("userId"));
        server().answer("/youqu/f/user/user/sign", "{\"status\":\"200\",\"data\":{\"flag\":false}}");
        centre.findViewById(R.id.btn_sign).performClick();
        awaitToast("今日已签到！");

        // Clearing LOGIN_FLAG makes the tab treat the user as logged out. Clearing the request log
        // makes the final null check prove that this click sent no sign request at all.
        Util.put(ctx, Constants.LOGIN_FLAG, "");
        server().clearRequests();
        centre.findViewById(R.id.btn_sign).performClick();
        assertEquals("您暂未登录，请登录之后再签到", toast());
        assertEquals(null, request("/f/user/user/sign"));
    }

    @Test
    public void nicknameIsSavedAndShownOnReturn() {
        // The nickname Intent carries the current name as the nickname extra, so the edit screen
        // starts from it.
        Intent intent = click(R.id.tv_nickname);
        assertEquals("张学员", intent.getStringExtra("nickname"));
        ModifyNicknameActivity edit = open(ModifyNicknameActivity.class, intent);
        // iv_cancel empties the field. tv_right with an empty field must then show 昵称不能为空 on the
        // edit screen, and idle lets that update run.
        edit.findViewById(R.id.iv_cancel).performClick();
        edit.findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(texts(edit).contains("昵称不能为空"));
        type(edit, R.id.et_nickname, "小张");
        edit.findViewById(R.id.tv_confirm).performClick();
        // The edit screen finishes once editNick has been answered. Its result code and Intent are
        // passed back to MainActivity, which must then show 小张 in tv_nickname.
        await(edit::isFinishing);
        assertEquals("小张", request("/f/user/user/editNick").params.get("nick"));
        shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小张", text(centre, R.id.tv_nickname));
    }

    @Test
    public void passwordChangeChecksTheInputAndReturnsToLogIn() {
        // The two new-password fields differ (654321 vs 654322), and the toast is read straight
        // after the click with no wait, so the mismatch is caught before any request.
        ModifyPasswordActivity edit = open(ModifyPasswordActivity.class, click(R.id.rl_change_password));
        type(edit, R.id.et_old_pwd, "123456");
        type(edit, R.id.et_new_pwd, "654321");
        type(edit, R.id.et_new_pwd_again, "654322");
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次新密码不一致", toast());
        type(edit, R.id.et_new_pwd_again, "654321");
        edit.findViewById(R.id.tv_confirm).performClick();
        // After a successful change the screen starts LoginActivity with the stored login name.
        // The request carries the old and new passwords, and the stored LOGIN_PWD is replaced with
        // the new one.
        await(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent login = next(edit, LoginActivity.class);
        assertEquals("13800000000", login.getStringExtra("login_name"));
        StubServer.Request r = request("/f/user/user/editPassword");
        assertEquals("123456", r.params.get("oldPassword"));
        assertEquals("654321", r.params.get("password"));
        assertEquals("654321", Util.getString(ctx, Constants.LOGIN_PWD));
    }

    @Test
    public void accountFlowListsTheMovementsOfTheChosenAccount() {
        // The 优豆 row passes its account id on. AccountFlowActivity then asks for details with
        // accountType 2 and lists each movement with its signed amount and its label.
        Intent intent = click(R.id.rl_youdou_manage);
        assertEquals("acc-g-1001", intent.getStringExtra("accountId"));
        AccountFlowActivity flow = open(AccountFlowActivity.class, intent);
        await(() -> shown(flow).contains("每日签到"));
        assertTrue(texts(flow).containsAll(Arrays.asList("优豆管理", "+10", "-200", "兑换礼品")));
        assertEquals("2", request("/f/user/user/getAccountDetail").params.get("accountType"));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogIn() {
        // Status 500 with code NOT_LOGGED_IN on the detail request must toast the server's
        // message, start LoginActivity, and finish both the flow screen and MainActivity.
        server().answer("/youqu/f/user/user/getAccountDetail", "{\"status\":\"500\",\"code\":\"NOT_LOGGED_IN\",\"message\":\"登录已失效，请重新登录\"}");
        AccountFlowActivity flow = open(AccountFlowActivity.class, click(R.id.rl_diamonds_manage));
        await(() -> shadowOf(flow).peekNextStartedActivity() != null);
        assertEquals("登录已失效，请重新登录", toast());
        next(flow, LoginActivity.class);
        assertTrue(flow.isFinishing() && main.isFinishing());
    }

    @Test
    public void exchangeOrdersAndTheirRules() {
        // The order list shows each order with its state text. tv_right opens the exchange rules
        // in WebViewActivity, which must load the getParams URL with paramKey EXCHANGE and show
        // the 兑换规则 title.
        ExchangeManagementActivity orders = open(ExchangeManagementActivity.class, click(R.id.rl_exchange_manage));
        await(() -> shown(orders).contains("保温杯"));
        assertTrue(texts(orders).contains("交易成功"));
        orders.findViewById(R.id.tv_right).performClick();
        Intent rules = next(orders, WebViewActivity.class);
        WebViewActivity page = open(WebViewActivity.class, rules);
        assertEquals("http://api.sample.example/youqu/f/param/getParams?paramKey=EXCHANGE",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_all)).getLastLoadedUrl());
        assertTrue(texts(page).contains("兑换规则"));
    }

    @Test
    public void shareReportsTheOutcome() {
        // rl_collection opens a share dialog. Picking QQ in this environment must end in the
        // failure toast, so the test checks that the outcome is reported to the user.
        centre.findViewById(R.id.rl_collection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        awaitToast("QQ 分享失败啦");
    }

    @Test
    public void scannedCertificateIsLookedUp() throws Exception {
        // Camera permission is granted before clicking iv_qr, so that the click starts
        // CaptureActivity.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = click(R.id.iv_qr);
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        CaptureActivity scan = open(CaptureActivity.class, intent);
        // Calling barcodeResult directly feeds the scanner a decoded QR text as if the camera had
        // read it. Without location extras, the scanner starts CaptureResultActivity and finishes
        // itself.
        scan.barcodeResult(new BarcodeResult(new Result("u1001", null, null, BarcodeFormat.QR_CODE), null));
        Intent result = shadowOf(scan).getNextStartedActivity();
        assertTrue(scan.isFinishing());
        CaptureResultActivity card = open(CaptureResultActivity.class, result);
        await(() -> shown(card).contains("张学员"));
        // The scanned text is sent as userId to the certificate lookup. The card then shows the
        // holder's name and the certificate 电梯安装维修.
        assertEquals("u1001", request("/effectiveCertificates/list").params.get("userId"));
        assertTrue(shown(card).contains("电梯安装维修"));
        // A second result screen is taken through its full lifecycle to destroy at once, with the
        // same Intent, so its lookup is still pending.
        CaptureResultActivity left = Robolectric.buildActivity(CaptureResultActivity.class, result)
                .create().start().resume().pause().stop().destroy().get(); // left before its lookup answers
        for (int i = 0; i < 50; i++) { // the late answer must not reach the closed screen (nor load its photo there)
            // Fifty rounds of a 10 ms sleep plus idle give the pending answer about 500 ms to
            // arrive and any work it posts a chance to run.
            Thread.sleep(10);
            idle();
        }
        assertFalse(shown(left).contains("张学员"));

        // With latitude and longitude extras, a scan returns result code 1 carrying the scanned id
        // and the coordinates back to its caller.
        Intent withPlace = new Intent(ctx, CaptureActivity.class).putExtra("latitude", 31.2).putExtra("longitude", 121.5);
        CaptureActivity signScan = open(CaptureActivity.class, withPlace);
        signScan.barcodeResult(new BarcodeResult(new Result("exam-88", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals(1, shadowOf(signScan).getResultCode());
        assertEquals("exam-88", shadowOf(signScan).getResultIntent().getStringExtra("id"));
        assertEquals(31.2, shadowOf(signScan).getResultIntent().getDoubleExtra("latitude", 0), 0);
    }

    @Test
    public void collectionTabsSwitchToDeleteMode() {
        // Both tabs' first items are awaited before any check. The article tab must have been
        // requested with dataType 0.
        MyCollectionActivity mine = open(MyCollectionActivity.class, click(R.id.rl_my_collection));
        await(() -> texts(mine).containsAll(Arrays.asList("电梯安全使用十条", "考证经验分享"))); // both tabs loaded
        assertTrue(texts(mine).containsAll(Arrays.asList("热文", "贴吧", "编辑")));
        assertNotNull(request("/collectiondata/collectionData/MyList", "dataType", "0"));
        // tv_right switches the screen to delete mode: its label becomes 完成 and the first article
        // row shows iv_delete.
        mine.findViewById(R.id.tv_right).performClick();
        idle();
        assertTrue(texts(mine).contains("完成"));
        View articles = fragment(mine, CollectedArticleFragment.class).getView();
        View row = ((SuperRecyclerView) articles.findViewById(R.id.recyclerView)).getRecyclerView().getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_delete).getVisibility());
        row.findViewById(R.id.iv_delete).performClick(); // un-collects the article (type 0) and drops its row
        // Un-collecting uses the same saveCollectionData path as collecting, with the article's id
        // ha01 and dataType 0. The adapter count reaching 0 shows the list held that one article
        // and dropped it.
        StubServer.Request undo = awaitRequest("/collectiondata/collectionData/saveCollectionData");
        assertEquals("ha01", undo.params.get("dataId"));
        assertEquals("0", undo.params.get("dataType"));
        assertEquals(0, ((SuperRecyclerView) articles.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        // Camera and storage permissions are granted before the avatar click, so the picture flow
        // can run.
        shadowOf(ctx).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        centre.findViewById(R.id.iv_head).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(texts(choose).containsAll(Arrays.asList("从相册选择", "拍照")));
        // Choosing the gallery must start an ACTION_PICK Intent from MainActivity.
        choose.findViewById(R.id.tv_gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The device's media index (as on the ctx's target SDK, it takes a file path); Robolectric's refuses paths.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri u) { return "image/jpeg"; }
            // insert answers with the table Uri plus "1", so code that stores a file in the media
            // index gets a Uri back. query returns no cursor, and delete and update report no
            // rows.
            @Override public Uri insert(Uri u, ContentValues v) { return Uri.withAppendedPath(u, "1"); }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // A real 8x8 JPEG is written where the gallery result points, so the app can read and
        // decode the picked file.
        File picture = new File(Environment.getExternalStorageDirectory(), "p1.jpg");
        writePicture(picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        // The picked file must lead to a crop Intent. No cropping app runs, so the test writes a
        // picture at the crop's EXTRA_OUTPUT path itself and then reports the crop as done with
        // RESULT_OK.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is finished once the stored PHOTO becomes avatar/u1001-new.jpg. The upload
        // request carries the user id and exactly one multipart part.
        await(() -> "avatar/u1001-new.jpg".equals(Util.getString(ctx, Constants.PHOTO)));
        StubServer.Request upload = request("/f/user/user/editImgUpload");
        assertEquals("u1001", upload.params.get("userId"));
        assertEquals(1, upload.parts.size());
    }

    /**
     * Writes an 8x8 ARGB bitmap as JPEG at quality 90. Parent directories are created first, so
     * paths under new folders can be written.
     */
    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
