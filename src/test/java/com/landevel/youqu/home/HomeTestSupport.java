package com.landevel.youqu.home;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.landevel.youqu.base.Constants;
import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Shared set-up of the home tests: a logged-in session (user "u1", session "s1"), Fresco, and a clean stand-in server. */
public abstract class HomeTestSupport {
    protected Context ctx;

    @Before
    public void session() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        SoLoader.setInTestMode();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(ctx);
        server().clearAnswers();
        server().clearRequests();
        // The screens' music and sounds (raw resources) play as one-second clips.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Util.put(ctx, Constants.USER_ID, "u1");
        Util.put(ctx, Constants.ID, "u1");
        Util.put(ctx, Constants.SESSION_ID, "s1");
        // The app's classes outlive a test under Robolectric: forget the last click of an earlier test.
        Field f = Util.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /** Answers a path of the app's server ("f/...") with JSON written with single quotes. */
    protected static void answer(String path, String json) {
        server().answer("/youqu/" + path, json.replace('\'', '"'));
    }

    protected static StubServer.Request request(String path) {
        return server().last(path);
    }

    protected static StubServer.Request awaitRequest(String path) {
        await(() -> server().last(path) != null);
        return server().last(path);
    }

    protected <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(ctx, type);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent extras(String... kv) {
        Intent i = new Intent();
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text was shown. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    /** The dialog shown last. */
    protected static android.app.Dialog dialog() {
        idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** Waits until the pager holds count pages, lays it out and gives the page shown. */
    protected static View awaitPage(android.support.v4.view.ViewPager pager, int count) {
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        layout(pager);
        return currentPage(pager);
    }

    /** The view of the page the pager shows. */
    protected static View currentPage(android.support.v4.view.ViewPager pager) {
        layout(pager);
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    /** The text of the snackbar the screen shows, or null. */
    protected static String snackbar(Activity a) {
        idle();
        android.view.View v = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Every visible text under root, joined with " | ". */
    protected static String shown(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return String.join(" | ", out);
    }

    protected static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
