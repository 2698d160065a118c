// Stand-in for xUtils 2 (com.lidroid.xutils): the successful outcome of a request (for a download,
// the file written); written from this app's callers; not the library's code.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
