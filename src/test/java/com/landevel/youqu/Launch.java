package com.landevel.youqu;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevel.youqu.activity.personcenter.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the program as Android would: the stand-in server on stubs/server/data, the application
 * (BaseApplication, created by Robolectric from the manifest), then the launcher activity; prints
 * the texts its screen and its dialog show. Not a test (no assertions); run it with
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws InterruptedException {
        StubServer server = StubBackend.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Waits for the version request the login screen sends on start; its answer may open the
        // dialog printed below.
        StubBackend.await(() -> server.last("/f/param/getVersion") != null);
        // About 300 ms in 30 steps of 10 ms, running queued work each time so the answer reaches
        // the views.
        for (int i = 0; i < 30; i++) { // let the answer reach the screen
            Thread.sleep(10);
            StubBackend.idle();
        }
        System.out.println("=== " + login.getClass().getSimpleName() + " ===");
        print(login.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View v) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        // An empty field prints its hint in brackets, so input fields still show in the output.
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null) {
            System.out.println("[" + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
