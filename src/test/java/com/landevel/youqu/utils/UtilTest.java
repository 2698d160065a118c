package com.landevel.youqu.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    /** Session values go into request headers and are compared with equals: unset must read as "" / -1 / 0 / false. */
    @Test
    public void preferences_defaultsTypesAndClear() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", Util.getString(ctx, "user_id"));
        assertEquals(-1, Util.getInt(ctx, "agree"));
        assertEquals(0L, Util.getLong(ctx, "zcgl_user_id"));
        assertFalse(Util.getBoolean(ctx, "activity1"));

        Util.put(ctx, "user_id", "u1");
        Util.put(ctx, "agree", 1);
        Util.put(ctx, "zcgl_user_id", 42L);
        Util.put(ctx, "activity1", true);
        assertEquals("u1", Util.getString(ctx, "user_id"));
        assertEquals(1, Util.getInt(ctx, "agree"));
        assertEquals(42L, Util.getLong(ctx, "zcgl_user_id"));
        assertTrue(Util.getBoolean(ctx, "activity1"));

        Util.clear(ctx);
        assertEquals("", Util.getString(ctx, "user_id"));
        assertEquals(-1, Util.getInt(ctx, "agree"));
    }

    /** AccountFlowAdapter splits getFormatTime5 on "-" into date and time; the learn-remind wheels need 3 digits. */
    @Test
    public void formats_thatCallersTakeApart() throws Exception {
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse("2019-03-05 08:07").getTime();
        String[] parts = Util.getFormatTime5(t).split("-");
        assertEquals(2, parts.length);
        assertEquals("2019.03.05", parts[0]);
        assertEquals("08:07", parts[1]);

        assertEquals("2019-03-05", Util.FormatTime("2019-03-05 08:07:00"));
        assertEquals("2分5秒", Util.FormatSecondTime(125));
        assertEquals("5分钟前", Util.formatTime(t, t + 5 * 60 * 1000));

        assertArrayEquals(new int[]{0, 4, 5}, Util.getAllDay("45"));
        assertArrayEquals(new int[]{1, 2, 3}, Util.getAllDay("123"));
    }

    /** Login and sign-in refuse a second tap within the window ("不可连续点击"), and only then. */
    @Test
    public void isFastClick_onlyWithinTheWindow() {
        SystemClock.sleep(5000);
        assertFalse(Util.isFastClick());
        SystemClock.sleep(200);
        assertTrue(Util.isFastClick());
        SystemClock.sleep(1500);
        assertFalse(Util.isFastClick());
    }
}
