// Stand-in for the Baidu map SDK (com.baidu.mapapi): its start-up call; there is no map engine to
// start here. Written from this app's callers; not the library's code.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
