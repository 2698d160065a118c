package com.landevel.youqu.zcgl.support;

import static com.landevel.youqu.StubBackend.server;

import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;

import org.junit.Before;

/** Shared set-up of the zcgl tests: a logged-in zcgl session (user 7, session "s1"). */
public abstract class ZcglTestSupport extends ScreenTestSupport {

    @Before
    public void session() {
        // Stored as a long; requests carry it as the text "7".
        Util.put(ctx, ZcglConstants.USER_ID, 7L);
        Util.put(ctx, ZcglConstants.SESSION_ID, "s1");
    }

    /** Answers a zcgl path ("app/...") with JSON written with single quotes. */
    protected static void answer(String path, String json) {
        // Every zcgl path sits under /zc-interface/. All single quotes are swapped, so JSON values
        // here cannot hold an apostrophe.
        server().answer("/zc-interface/" + path, json.replace('\'', '"'));
    }
}
