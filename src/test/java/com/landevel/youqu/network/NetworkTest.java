/*
 * Checks that an HTTP failure from HomeHttpMethods.sign reaches the caller's subscriber through
 * onError, with no value delivered. Result records whatever arrives so the test can poll done with
 * await.
 */
package com.landevel.youqu.network;

import static com.landevel.youqu.StubBackend.await;
import static com.landevel.youqu.StubBackend.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landevel.youqu.ScreenTestSupport;
import com.landevel.youqu.bean.home.SignResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import retrofit2.HttpException;
import rx.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends ScreenTestSupport {
    /** Keeps what the wrapper hands to the caller's subscriber. */
    static class Result<T> extends Subscriber<T> {
        T value;
        Throwable error;
        /**
         * done is volatile so that await, polling it in the test, sees the write made by whichever
         * thread delivers the callback.
         */
        volatile boolean done;

        @Override public void onCompleted() { done = true; }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onNext(T t) { value = t; }
    }

    @Test
    public void missingAnswerArrivesInOnError() {
        // A null answer for the sign path makes the call fail, and the test expects HTTP 404.
        server().answer("/youqu/f/user/user/sign", null);
        Result<SignResponse> r = new Result<>();
        HomeHttpMethods.getInstance().sign(r, new HashMap<String, String>(), new HashMap<String, String>());
        await(() -> r.done);

        assertNull(r.value);
        // The error is expected to be a retrofit HttpException that carries the status code.
        assertEquals(404, ((HttpException) r.error).code());
    }
}
