// Stand-in for Umeng Share (com.umeng.socialize): a share to one platform. Sharing goes through the
// platform's own client app, which this build cannot reach, so share() reports an error to the
// listener. Written from this app's callers; not the library's code.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage media;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        this.targetUrl = url;
        return this;
    }

    /** Reports onError on the main thread: no keys set for the platform, or its client is not available. */
    public void share() {
        if (listener == null || platform == null) {
            return;
        }
        final Throwable error = PlatformConfig.isConfigured(platform)
                ? new IllegalStateException(platform + " client is not installed")
                : new IllegalStateException(platform + " is not configured");
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(p, error);
            }
        });
    }
}
