// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1 is served but fails bytecode verification under
// Robolectric): no push service can be had here, so it answers as the service does when it cannot register.
// Written from this app's callers; not the library's code.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.ArrayList;
import java.util.List;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public interface TagListCallBack {
        void onMessage(boolean isSuccess, List<String> result);
    }

    /** Without a registered device no tag can be set. */
    public void add(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result("fail", "device not registered"));
    }

    public void update(TCallBack callBack, String... tags) {
        callBack.onMessage(false, new ITagManager.Result("fail", "device not registered"));
    }

    public void list(TagListCallBack callBack) {
        callBack.onMessage(false, new ArrayList<String>());
    }
}
