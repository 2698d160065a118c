// Stand-in for Umeng Share (com.umeng.socialize.bean): the platforms this app shares to;
// written from this app's callers; not the library's code.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
