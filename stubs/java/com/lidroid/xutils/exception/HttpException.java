// Stand-in for xUtils 2 (com.lidroid.xutils): the error handed to RequestCallBack.onFailure;
// written from this app's callers; not the library's code.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
