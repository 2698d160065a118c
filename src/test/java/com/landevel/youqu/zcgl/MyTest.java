package com.landevel.youqu.zcgl;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.personcenter.LoginActivity;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.activity.ZcglModifyPasswordActivity;
import com.landevel.youqu.zcgl.activity.ZcglSystemSettingActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.landevel.youqu.zcgl.fragment.MyFileFragment;
import com.landevel.youqu.zcgl.fragment.ShareFileFragment;
import com.landevel.youqu.zcgl.fragment.ZcglMyFragment;
import com.landevel.youqu.zcgl.support.ZcglTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Tests for the "my" tab and the screens it opens. Backend answers are set per path with answer();
 * a path with no answer gets a 404.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends ZcglTestSupport {

    /**
     * Opens the main screen on its third page (index 2) and returns the fragment shown there.
     */
    private ZcglMyFragment myTab() {
        ZcglMainActivity a = open(ZcglMainActivity.class, null);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Runs pending main-looper work so the pager has attached the fragment before it is looked
        // up.
        idle();
        return fragment(a, ZcglMyFragment.class);
    }

    @Test
    public void myTabShowsTheUserAndOpensPasswordAndSettings() {
        // Stored before the tab opens so the name is in place when the tab's view is filled.
        Util.put(ctx, ZcglConstants.USERNAME, "张三");
        ZcglMyFragment my = myTab();
        assertEquals("张三", text(my.getView(), R.id.tv_name));
        my.getView().findViewById(R.id.tv_modify_pwd).performClick();
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // settings screen.
        assertEquals(ZcglModifyPasswordActivity.class.getName(), shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());
        my.getView().findViewById(R.id.tv_setting).performClick();
        assertEquals(ZcglSystemSettingActivity.class.getName(), shadowOf(my.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalAndSharedDocuments() {
        // This one answer serves both the personal and the shared list. The two requests differ
        // only by fileClassIf, checked below as 2 and 1.
        answer("app/fileCenter/fileCenter/findList", "{'status':'200','data':{'isLastPage':true,'list':[{'id':'F1','fileName':'图纸.pdf','fileUrl':'f/1.pdf'}]}}");
        ZcglMyFragment my = myTab();
        // Gives the nested pager and lists a size so their rows are created before being counted.
        layout(my.getView());
        MyFileFragment mine = fragment(my.getActivity(), MyFileFragment.class);
        ShareFileFragment shared = fragment(my.getActivity(), ShareFileFragment.class);
        assertEquals("图纸.pdf", ((TextView) awaitRows(mine.getView().findViewById(R.id.recyclerView), 1).getChildAt(0)).getText().toString());
        awaitRows(shared.getView().findViewById(R.id.recyclerView), 1);
        assertNotNull(request("app/fileCenter/fileCenter/findList", "fileClassIf", "2"));
        assertNotNull(request("app/fileCenter/fileCenter/findList", "fileClassIf", "1"));
    }

    /** A document list that cannot load (no answer: 404) says so and shows an empty list. */
    @Test
    public void documentsThatCannotLoadSaySo() {
        ZcglMyFragment my = myTab();
        // No answer was set for the list path, so both lists get a 404.
        awaitToast("网络错误，请稍后重试");
        awaitRows(fragment(my.getActivity(), MyFileFragment.class).getView().findViewById(R.id.recyclerView), 0);
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        // Granted in advance so tapping the avatar opens the picker directly instead of asking for
        // storage access.
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer("app/user/editImgUpload", "{'status':'200','data':{'flag':'head/7.png'}}");
        ZcglMyFragment my = myTab();
        my.getView().findViewById(R.id.iv_head).performClick();
        idle();
        Intent pick = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A three-byte temp file is enough to stand for the picked image; only its upload is
        // checked.
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(my.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload runs in the background; the stored avatar becomes the flag from the answer
        // only once it succeeds.
        await(() -> "head/7.png".equals(Util.getString(ctx, ZcglConstants.AVATAR)));
        assertTrue(request("app/user/editImgUpload").parts.contains("file"));
        assertEquals("7", request("app/user/editImgUpload").headers.get("app_user_id"));
    }

    @Test
    public void passwordIsCheckedThenChanged() {
        // A mismatch is reported before the length rule, and neither rejected attempt may reach
        // the server.
        ZcglModifyPasswordActivity a = open(ZcglModifyPasswordActivity.class, null);
        EditText old = (EditText) a.findViewById(R.id.et_old_pwd), pwd = (EditText) a.findViewById(R.id.et_new_pwd),
                again = (EditText) a.findViewById(R.id.et_new_pwd_again);
        old.setText("oldpass");
        pwd.setText("newpass1");
        again.setText("newpass2");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("两次新密码不一致", toast());
        // Five characters, one short of the six-character minimum.
        pwd.setText("12345");
        again.setText("12345");
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码至少6位", toast());
        assertNull(request("app/user/editPassword"));

        answer("app/user/editPassword", "{'status':'200'}");
        pwd.setText("newpass1");
        again.setText("newpass1");
        a.findViewById(R.id.tv_confirm).performClick();
        awaitToast("修改成功");
        assertEquals("oldpass", request("app/user/editPassword").params.get("oldPassword"));
        // After a successful change the new password replaces the stored one.
        assertEquals("newpass1", Util.getString(ctx, ZcglConstants.LOGIN_PWD));
        Intent login = next(a, LoginActivity.class);
        assertEquals(1, login.getIntExtra("type", 0));
    }

    @Test
    public void logOut() {
        // A 500 first: its message is shown and the screen must stay open.
        answer("app/login/loginOut", "{'status':'500','message':'退出失败'}");
        ZcglSystemSettingActivity a = open(ZcglSystemSettingActivity.class, null);
        a.findViewById(R.id.tv_login_out).performClick();
        awaitToast("退出失败");
        assertFalse(a.isFinishing());

        answer("app/login/loginOut", "{'status':'200'}");
        a.findViewById(R.id.tv_login_out).performClick();
        // Closing follows the network answer, so it is awaited rather than asserted at once.
        await(a::isFinishing);
        assertEquals("7", request("app/login/loginOut").params.get("userId"));
        Intent login = next(a, LoginActivity.class);
        assertEquals(11, login.getIntExtra("login_out", 0)); // the login screen reopens in this mode
    }
}
