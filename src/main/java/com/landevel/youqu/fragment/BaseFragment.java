/*
 * Keeps one static GifLoadingView shared by every caller. showDialog reuses it or creates it, then
 * shows it on the hosting activity's fragment manager. closeDialog dismisses it and clears the
 * field.
 */
package com.landevel.youqu.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.landevel.youqu.R;
import com.landevel.youqu.activity.common.BaseActivity;
import com.roger.gifloadinglibrary.GifLoadingView;

public class BaseFragment extends Fragment {

    private static GifLoadingView loadingView;
    public static void showDialog(Context context ,String message){
        if(loadingView ==null){
            loadingView = new GifLoadingView();
        }

        loadingView.setImageResource(R.drawable.gif_loading);
        loadingView.setCancelable(false);
        // The context must be a BaseActivity, or the cast throws ClassCastException.
        loadingView.show(((BaseActivity)context).getFragmentManager(), "");
    }


    public static void closeDialog(){
        if (loadingView!=null)
            loadingView.dismiss();
        // Cleared even when already null, so the next showDialog always builds a fresh view.
        loadingView= null;

    }
}
