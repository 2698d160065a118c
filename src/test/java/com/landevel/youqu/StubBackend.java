package com.landevel.youqu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server for the app's backends, reached through the JVM's HTTP proxy settings. */
public final class StubBackend {
    private static StubServer server;
    /**
     * The application Robolectric creates for every test (found by its name, "Test" + the manifest's
     * application class); named here so that it is compiled with any test that uses the server.
     */
    static final Class<?> TEST_APPLICATION = com.landevel.youqu.base.TestBaseApplication.class;

    private StubBackend() {
    }

    /** Starts the stand-in server once (never stopped, so no pooled connection points at a dead port) and routes HTTP through it. */
    public static synchronized StubServer server() {
        if (server == null) {
            File data = new File("stubs/server/data").getAbsoluteFile();
            // Tests may run from the module or a directory above it, so walk up from the working
            // directory until a stubs/server/data directory turns up; if none does, the last
            // candidate is used as it is.
            for (File dir = new File("").getAbsoluteFile(); !data.isDirectory() && dir != null; dir = dir.getParentFile()) {
                data = new File(dir, "stubs/server/data");
            }
            StubServer s = new StubServer(data);
            int port;
            try {
                // The build points the proxy at a fixed local port before any test runs; elsewhere any free port.
                port = s.start(Integer.getInteger("http.proxyPort", 0));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Set only after start, so the properties carry the port actually bound, which differs
            // from the requested one when 0 asks for any free port.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            // Emptied so local host names also go through the proxy; the JVM's default list would
            // send them direct.
            System.setProperty("http.nonProxyHosts", "");
            // Kept only after a successful start, so a failed start leaves it null and the next
            // call tries again.
            server = s;
        }
        return server;
    }

    /** Runs the main looper until done is true; fails after 5 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after idling, so main-thread callbacks for answers that have already arrived
            // run before the decision.
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the server's answer");
            try {
                // Gives the server's threads time to deliver before the looper is idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper until nothing is due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
