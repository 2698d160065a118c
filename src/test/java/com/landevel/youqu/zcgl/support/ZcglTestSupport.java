package com.landevel.youqu.zcgl.support;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landevel.youqu.utils.Util;
import com.landevel.youqu.zcgl.common.ZcglConstants;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Shared set-up of the zcgl tests: a logged-in zcgl session (user 7, session "s1") and a clean stand-in server. */
public abstract class ZcglTestSupport {
    protected Context ctx;

    @Before
    public void session() {
        ctx = RuntimeEnvironment.getApplication();
        server().clearAnswers();
        server().clearRequests();
        Util.put(ctx, ZcglConstants.USER_ID, 7L);
        Util.put(ctx, ZcglConstants.SESSION_ID, "s1");
    }

    /** Answers a zcgl path ("app/...") with JSON written with single quotes. */
    protected static void answer(String path, String json) {
        server().answer("/zc-interface/" + path, json.replace('\'', '"'));
    }

    protected static StubServer.Request request(String path) {
        return server().last(path);
    }

    protected static void awaitRequest(String path) {
        await(() -> server().last(path) != null);
    }

    /** Waits until the list shows count rows and lays them out. */
    protected static RecyclerView awaitRows(View list, int count) {
        RecyclerView rv = list instanceof SuperRecyclerView ? ((SuperRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        layout(rv);
        return rv;
    }

    protected static void layout(View v) {
        idle();
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getClass() == type) return (T) c;
            }
        }
        return null;
    }
}
