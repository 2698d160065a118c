package com.landevel.youqu;

import static com.landevel.youqu.StubBackend.server;

import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;

import org.junit.Before;

/** Shared set-up of the home and iyouqu tests: a logged-in session (user "u1", session "s1", name "小明"). */
public abstract class YouquTestSupport extends ScreenTestSupport {

    @Before
    public void session() {
        Util.put(ctx, Constants.USER_ID, "u1");
        Util.put(ctx, Constants.ID, "u1");
        Util.put(ctx, Constants.SESSION_ID, "s1");
        Util.put(ctx, Constants.NAME, "小明");
    }

    /** Answers a path of the app's server ("f/...") with JSON written with single quotes. */
    protected static void answer(String path, String json) {
        // Every single quote becomes a double quote, so the JSON cannot hold a literal apostrophe.
        // For example, answer("f/param/getVersion", "{'status':'200'}") serves {"status":"200"} at
        // /youqu/f/param/getVersion.
        server().answer("/youqu/" + path, json.replace('\'', '"'));
    }
}
