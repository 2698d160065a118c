// Stand-in for Umeng Share (com.umeng.socialize.media): an image to share, from a resource;
// written from this app's callers; not the library's code.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
