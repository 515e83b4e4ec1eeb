package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/**
 * The API stand-in, started once for all tests on the port that BuildConfig's base URL names,
 * and a wait that runs the main looper while the app's calls come back.
 */
public final class TestApi {
    public static final ApiServer SERVER = new ApiServer();

    static {
        try {
            SERVER.start(Integer.getInteger("api.port", ApiServer.DEFAULT_PORT));
        } catch (BindException alreadyListening) {
            // another test class loader started it
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestApi() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
