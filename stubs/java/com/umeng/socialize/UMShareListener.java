// Stand-in for Umeng Share (com.umeng.socialize): the outcome of a share, reported on the main thread;
// written from this app's callers; not the library's code.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
