// Stand-in for the Umeng push SDK (com.umeng.umsdk:push 6.0.1 is served but fails bytecode verification under
// Robolectric): no push service can be had here, so it answers as the service does when it cannot register.
// Written from this app's callers; not the library's code.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status;
        public String msg;

        public Result(String status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
