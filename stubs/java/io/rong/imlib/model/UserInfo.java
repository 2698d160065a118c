// Stand-in for RongCloud IMLib (io.rong.imlib.model): a chat user's id, name and portrait;
// written from this app's callers; not the library's code.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
