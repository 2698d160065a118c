// Stand-in for xUtils 2 (com.lidroid.xutils): extra request parameters; this app always passes null,
// so it carries none. Written from this app's callers; not the library's code.
package com.lidroid.xutils.http;

public class RequestParams {
}
