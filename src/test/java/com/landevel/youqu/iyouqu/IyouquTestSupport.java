package com.landevel.youqu.iyouqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/** Shared set-up of the iyouqu tests: a logged-in session (user "u1", session "s1"), Fresco, and a clean stand-in server. */
public abstract class IyouquTestSupport {
    protected Context ctx;

    @Before
    public void session() {
        ctx = RuntimeEnvironment.getApplication();
        SoLoader.setInTestMode();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(ctx);
        server().clearAnswers();
        server().clearRequests();
        Util.put(ctx, Constants.USER_ID, "u1");
        Util.put(ctx, Constants.ID, "u1");
        Util.put(ctx, Constants.SESSION_ID, "s1");
        Util.put(ctx, Constants.NAME, "小明");
        // the check-point screens play background music and sounds from R.raw
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Answers a path of the app's server ("f/...") with JSON written with single quotes. */
    protected static void answer(String path, String json) {
        server().answer("/youqu/" + path, json.replace('\'', '"'));
    }

    protected static StubServer.Request request(String path) {
        return server().last(path);
    }

    /** How many requests reached the server under this path. */
    protected static long count(String path) {
        return server().requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    protected static StubServer.Request awaitRequest(String path) {
        await(() -> server().last(path) != null);
        return server().last(path);
    }

    /** Extras from key/value pairs (String, int, boolean, Serializable values). */
    protected static Bundle extras(Object... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof String) b.putString(k, (String) v);
            else if (v instanceof Integer) b.putInt(k, (Integer) v);
            else if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
            else b.putSerializable(k, (java.io.Serializable) v);
        }
        return b;
    }

    protected <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(ctx, type);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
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
}
