package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** A call to the stand-in as the user of that session id (null: anonymous), sent. */
    static HttpURLConnection send(String sid, String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BuildConfig.API_BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** The JSON reply of that call, an error's as well. */
    public static JsonNode http(String sid, String method, String path, String body) throws IOException {
        HttpURLConnection c = send(sid, method, path, body);
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new ObjectMapper().readTree(in);
    }

    /** Logs in on the stand-in as the app's login does; the session id. */
    public static String session(String email, String pwd) throws IOException {
        return http(null, "POST", "session", "email=" + URLEncoder.encode(email, "UTF-8") + "&pwd=" + pwd).get("sid").asText();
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
