// Stand-in for the Baidu location SDK (com.baidu.location): receives location fixes on the main thread;
// written from this app's callers; not the library's code.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
