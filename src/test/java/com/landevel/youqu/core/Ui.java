package com.landevel.youqu.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevel.youqu.utils.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Small helpers for the core tests: read what a screen shows. */
final class Ui {
    private Ui() {
    }

    /** The texts of every visible TextView (and subclass) under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Everything the screen shows, joined with " | ". */
    static String shown(Activity activity) {
        return String.join(" | ", texts(activity));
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

    /**
     * Under Robolectric the app's classes live on across tests, unlike in a new process; this
     * clears Util's record of the last click so that a click in one test is not taken as a
     * double click of another test's.
     */
    static void freshProcess() {
        try {
            Field f = Util.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
