package com.landevel.youqu;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.idle;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.utils.Util;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import stubserver.StubServer;

/** Shared set-up of the tests (a clean stand-in server and app state for each test) and the ways they drive and read the screens. */
public abstract class ScreenTestSupport {
    protected Application ctx;

    /**
     * Runs before every test. Answers and requests are cleared, so each test sees only what it
     * sets up and sends.
     */
    @Before
    public void cleanStart() throws ReflectiveOperationException {
        ctx = RuntimeEnvironment.getApplication();
        server().clearAnswers();
        server().clearRequests();
        // The app's classes outlive a test under Robolectric: forget the last click of an earlier test.
        Field lastClick = Util.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // nor the chat log-in of an earlier test, which the chat stand-in keeps.
        Field chatUser = RongIMClient.class.getDeclaredField("currentUserId");
        chatUser.setAccessible(true);
        chatUser.set(RongIMClient.getInstance(), null);
        // The screens' music and sounds (raw resources) play as one-second clips.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The newest request whose path ends so, or null. */
    protected static StubServer.Request request(String path) {
        return server().last(path);
    }

    /** The newest request under this path that carried the parameter key with this value, or null. */
    protected static StubServer.Request request(String path, String key, String value) {
        // Requests are walked from oldest to newest, so the last match wins. value must not be
        // null, and a request without the key never matches.
        StubServer.Request found = null;
        for (StubServer.Request r : server().requests()) {
            if (r.path.endsWith(path) && value.equals(r.params.get(key))) found = r;
        }
        return found;
    }

    protected static StubServer.Request awaitRequest(String path) {
        // Returns the newest request under the path once one exists; that can be later than the
        // one the wait saw.
        await(() -> server().last(path) != null);
        return server().last(path);
    }

    /** How many requests reached the server under this path. */
    protected static long count(String path) {
        // Matches on the end of the path, so "/list" also counts "/project/list".
        return server().requests().stream().filter(r -> r.path.endsWith(path)).count();
    }

    /** Starts a screen with the extras of the given intent (or none). */
    protected <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(ctx, type);
        // Null extras start the screen with a bare intent. setup() runs the screen until it is
        // resumed and visible.
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** An intent with extras from key/value pairs (String, int, boolean, Parcelable or Serializable values). */
    protected static Intent extras(Object... kv) {
        Intent i = new Intent();
        // kv must hold an even number of items with a String at each even index; an odd count
        // throws ArrayIndexOutOfBoundsException. Parcelable is tested before Serializable, so a
        // value that is both is put as Parcelable. Any other type is cast to Serializable and
        // throws if it is not.
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof String) i.putExtra(key, (String) v);
            else if (v instanceof Integer) i.putExtra(key, (int) (Integer) v);
            else if (v instanceof Boolean) i.putExtra(key, (boolean) (Boolean) v);
            else if (v instanceof Parcelable) i.putExtra(key, (Parcelable) v);
            else i.putExtra(key, (Serializable) v);
        }
        return i;
    }

    /** The intent as Android hands it to the screen it starts: parceled, so that screen gets its own copies of the extras. */
    protected static Intent delivered(Intent sent) {
        // The rewind to position 0 is needed before reading, or createFromParcel starts past the
        // written data. recycle in finally runs even when reading fails. Because of the copy,
        // changes the screen makes to its extras never reach the test's objects.
        Parcel p = Parcel.obtain();
        try {
            sent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** The screen started last (by the activity or the application), which must be of the expected class. */
    protected static Intent next(ContextWrapper from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the one
        // after it. With none started it returns null and this line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The fragment of exactly this class that the activity (or one of its fragments) holds, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Looks only one level down into child fragments. The class must match exactly, so
        // subclasses are not found.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return (T) f;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getClass() == type) return (T) c;
            }
        }
        return null;
    }

    /** The view of the question page of this class made for the "position" argument, or null while there is none. */
    protected static View page(FragmentActivity a, Class<? extends Fragment> type, int position) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Counts only fragments whose view exists. A matching fragment without arguments
            // throws here; unlike fragment(), subclasses match.
            if (type.isInstance(f) && f.getArguments().getInt("position") == position && f.getView() != null) return f.getView();
        }
        return null;
    }

    protected static String text(View root, int id) {
        // Throws if the id is absent under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The texts of every visible TextView (and subclass) under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    protected static List<String> texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** Every visible text under root, joined with " | ". */
    protected static String shown(View root) {
        return String.join(" | ", texts(root));
    }

    protected static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree. EditText is a TextView, so typed
        // text is collected, but hints are not.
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text was shown. */
    protected static void awaitToast(String text) {
        // Checks only the latest toast. If another toast follows before a check sees this one, the
        // wait goes on.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of the snackbar the screen shows, or null. */
    protected static String snackbar(Activity a) {
        idle();
        // Runs queued work first, so a snackbar posted by it is already in the window.
        View v = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** Waits until the list shows count rows and lays them out. */
    protected static RecyclerView awaitRows(View list, int count) {
        // A SuperRecyclerView is unwrapped to its RecyclerView. Any other view must itself be a
        // RecyclerView, or the cast fails.
        RecyclerView rv = list instanceof SuperRecyclerView ? ((SuperRecyclerView) list).getRecyclerView() : (RecyclerView) list;
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        // Rows exist only after a layout, so a matching adapter count alone is not enough for
        // clickRow.
        layout(rv);
        return rv;
    }

    /** Lays out the window of the view at phone size, so that lists make their rows. */
    protected static void layout(View v) {
        idle();
        View root = v.getRootView();
        // The window is measured at exactly 1080 by 1920 pixels. Without a layout, a RecyclerView
        // has no child views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps a row of the list after laying it out. */
    protected static void clickRow(RecyclerView list, int row) {
        layout(list);
        // row is the index among the laid-out children, not the adapter position. The two agree
        // only while the list is not scrolled.
        list.getChildAt(row).performClick();
    }

    /** Waits until the pager holds count pages, lays it out and gives the page shown. */
    protected static View awaitPage(ViewPager pager, int count) {
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return currentPage(pager);
    }

    /** The view of the page the pager shows. */
    protected static View currentPage(ViewPager pager) {
        layout(pager);
        // The adapter's pages must be Fragments, or the cast fails.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return f.getView();
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        idle();
        // When no popup was shown, the latest popup is null and this line throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The dialog shown last. */
    protected static Dialog dialog() {
        idle();
        // Null when no dialog was shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks a view of the dialog shown last. */
    protected static void clickInDialog(int id) {
        // The idle afterwards runs the work the click posted.
        dialog().findViewById(id).performClick();
        idle();
    }
}
