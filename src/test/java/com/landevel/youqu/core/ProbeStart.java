package com.landevel.youqu.core;

import android.content.Context;
import com.landevel.youqu.StubBackend;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.activity.ZcglMainActivity;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeStart {
    @Test
    public void zcgl() throws Exception {
        StubBackend.server();
        Context app = RuntimeEnvironment.getApplication();
        Util.put(app, ZcglConstants.USER_ID, 2001L);
        Util.put(app, ZcglConstants.SESSION_ID, "zs-51c2e8");
        Util.put(app, "app_type", 2);
        ZcglMainActivity a = Robolectric.buildActivity(ZcglMainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { Thread.sleep(20); StubBackend.idle(); }
        System.out.println("SHOWN: " + Ui.shown(a));
    }

    @Test
    public void main() throws Exception {
        StubBackend.server();
        Context app = RuntimeEnvironment.getApplication();
        Util.put(app, Constants.USER_ID, "u1001");
        Util.put(app, Constants.ID, "u1001");
        Util.put(app, Constants.SESSION_ID, "s-7f3a9c");
        Util.put(app, Constants.USER_TYPE, "3");
        Util.put(app, Constants.NAME, "张学员");
        Util.put(app, Constants.LOGIN_NAME, "13800000000");
        Util.put(app, Constants.LOGIN_FLAG, "1");
        Util.put(app, Constants.IS_DIAMOND, "1");
        com.landevel.youqu.activity.common.MainActivity a = Robolectric.buildActivity(com.landevel.youqu.activity.common.MainActivity.class).setup().get();
        for (int i = 0; i < 100; i++) { Thread.sleep(20); StubBackend.idle(); }
        System.out.println("SHOWN: " + Ui.shown(a));
        ((android.support.v4.view.ViewPager) a.findViewById(com.landevel.youqu.R.id.viewPager)).setCurrentItem(2);
        for (int i = 0; i < 50; i++) { Thread.sleep(20); StubBackend.idle(); }
        System.out.println("SHOWN2: " + Ui.shown(a));
    }
}
