package com.landevel.youqu.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landevel.youqu.StubBackend;
import com.landevel.youqu.bean.home.SignResponse;
import com.landevel.youqu.zcgl.network.ZcglHttpMethods;
import com.landevel.youqu.zcgl.response.ZcglLoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import retrofit2.HttpException;
import rx.Subscriber;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /** Keeps what the wrapper hands to the caller's subscriber. */
    static class Result<T> extends Subscriber<T> {
        T value;
        Throwable error;
        volatile boolean done;

        @Override public void onCompleted() { done = true; }
        @Override public void onError(Throwable e) { error = e; done = true; }
        @Override public void onNext(T t) { value = t; }
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = StubBackend.server();
    }

    @After
    public void tearDown() {
        server.clearAnswers();
    }

    @Test
    public void homeRequestCarriesParamsAndSessionAndGetsParsedAnswer() {
        server.answer("/youqu/f/user/user/sign", "{\"status\":\"200\",\"data\":{\"flag\":true}}");
        Map<String, String> options = new HashMap<>();
        options.put("userId", "u1");
        Map<String, String> session = new HashMap<>();
        session.put("user_id", "u1");
        session.put("session_id", "s1");
        Result<SignResponse> r = new Result<>();
        HomeHttpMethods.getInstance().sign(r, options, session);
        StubBackend.await(() -> r.done);

        assertNull(r.error);
        assertEquals("200", r.value.getStatus());
        assertTrue(r.value.getData().isFlag());
        StubServer.Request req = server.last("/youqu/f/user/user/sign");
        assertEquals("POST", req.method);
        assertEquals("u1", req.params.get("userId"));
        assertEquals("u1", req.headers.get("user_id"));
        assertEquals("s1", req.headers.get("session_id"));
    }

    @Test
    public void missingAnswerArrivesInOnError() {
        server.answer("/youqu/f/user/user/sign", null);
        Result<SignResponse> r = new Result<>();
        HomeHttpMethods.getInstance().sign(r, new HashMap<String, String>(), new HashMap<String, String>());
        StubBackend.await(() -> r.done);

        assertNull(r.value);
        assertEquals(404, ((HttpException) r.error).code());
    }

    @Test
    public void zcglRequestReachesZcInterface() {
        server.answer("/zc-interface/app/login/login",
                "{\"status\":\"200\",\"message\":\"ok\",\"data\":{\"sessionId\":\"zs1\",\"userName\":\"张三\"}}");
        Map<String, String> options = new HashMap<>();
        options.put("userName", "13800000000");
        options.put("password", "密码1");
        Result<ZcglLoginResponse> r = new Result<>();
        ZcglHttpMethods.getInstance().login(r, options);
        StubBackend.await(() -> r.done);

        assertNull(r.error);
        assertEquals("zs1", r.value.getData().getSessionId());
        assertEquals("张三", r.value.getData().getUserName());
        StubServer.Request req = server.last("/zc-interface/app/login/login");
        assertEquals("13800000000", req.params.get("userName"));
        assertEquals("密码1", req.params.get("password"));
    }
}
