package com.landevel.youqu.activity.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.landevel.youqu.R;
import com.landevel.youqu.utils.ActivityController;
import com.roger.gifloadinglibrary.GifLoadingView;

/**
 * Base of the app's screens. Setting the content view runs the four hooks in order:
 * findViewById, getData, setData, setOnClickListener. Every screen is tracked by
 * ActivityController so that finishAll1 can close them all.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Each subclass sets this title view itself; this class only declares it.
     */
    protected TextView mTitle;

    /**
     * Static, so one loading view is shared by every screen: a screen can close the view another
     * screen opened.
     */
    private static GifLoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the subclass's own onCreate work, so a screen is tracked even when its
        // setup later fails.
        ActivityController.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The hooks run right after the layout is inflated, so views are found before getData
        // fills them. A field a subclass assigns after its setContentView call is still unset
        // inside the hooks.
        findViewById();
        getData();
        setData();
        setOnClickListener();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the controller holds no destroyed screen.
        ActivityController.removeActivity(this);
        super.onDestroy();
    }

    /**
     * The view with the given id, typed View (so that a lookup passed straight to an overloaded
     * method such as PopupWindow.showAtLocation stays unambiguous).
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    protected abstract void findViewById();

    protected abstract void getData();

    protected abstract void setData();

    protected abstract void setOnClickListener();

    /**
     * Handler of the title bar's back button (android:onClick="back").
     */
    public void back(View v) {
        finish();
    }

    /**
     * Shows the shared loading view; one loading view exists at a time.
     */
    public static void showDialog(Context context, String message) {
        // Closing first keeps two loading views from stacking, and keeps the older one from
        // staying on screen unreferenced.
        closeDialog();
        loadingView = new GifLoadingView();
        loadingView.setImageResource(R.drawable.gif_loading);
        // The user cannot cancel it with back; only closeDialog ends it.
        loadingView.setCancelable(false);
        // The context must be an Activity or the cast throws. The platform fragment manager is
        // used, not the support one.
        loadingView.show(((Activity) context).getFragmentManager(), "");
    }

    public static void closeDialog() {
        // A dialog whose screen was left before it closed has no fragment manager left; it is
        // only forgotten.
        if (loadingView != null && loadingView.getFragmentManager() != null) {
            // Allowing state loss keeps a close after onSaveInstanceState from throwing.
            loadingView.dismissAllowingStateLoss();
        }
        // Cleared in both cases, so the next showDialog starts fresh.
        loadingView = null;
    }
}
