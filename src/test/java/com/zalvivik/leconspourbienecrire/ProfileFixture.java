package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;
import java.net.HttpURLConnection;

import android.view.View;

import org.robolectric.Robolectric;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;
import app.di.App;

/**
 * Accounts and activity for the profile tests, made on the API stand-in over HTTP as other users
 * of the API would; and the login the app keeps (DataManager) for the account under test.
 */
final class ProfileFixture {
    static final String PWD = "secret1";
    private static int next;

    private ProfileFixture() {
    }

    /** A unique e-mail for this JVM's server. */
    static String email(String who) {
        return who + "." + System.nanoTime() + "." + (next++) + "@example.com";
    }

    /** Makes the account on the server and stores its login in the app, as a login does. */
    static String logIn(String email, String pseudo) throws Exception {
        String uid = TestApi.SERVER.addUser(email, PWD, pseudo);
        DataManager dm = App.component.dataManager();
        dm.setIdentified(uid, email, PWD);
        dm.setSessionId(session(email));
        return uid;
    }

    static String session(String email) throws Exception {
        return TestApi.session(email, PWD);
    }

    static JsonNode call(String method, String path, String sid, String body) throws Exception {
        HttpURLConnection c = TestApi.send(sid, method, path, body);
        assertTrue(method + " " + path + " -> " + c.getResponseCode(), c.getResponseCode() == 200);
        try (InputStream in = c.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    /**
     * Logs in a user who has asked ten questions and answered another's, whose first question
     * and answer were voted up and whose answer was accepted: reputation 5 + 10, badges gold 0,
     * silver 1 (10 questions), bronze 4 (of 4 each).
     */
    static String logInActiveUser(String email, String pseudo) throws Exception {
        logIn(email, pseudo);
        String sid = App.component.dataManager().prefs.getString("session_id", "");
        String mine = ask(sid, "Ma question");
        for (int i = 1; i < 10; i++) ask(sid, "Question " + i);
        String other = email("other");
        TestApi.SERVER.addUser(other, PWD, "Autre");
        String otherSid = session(other);
        String q = ask(otherSid, "Sa question");
        call("POST", "answer/" + q, sid, "{\"content\":\"Ma réponse\"}");
        String a = call("GET", "question/" + q, sid, null).get("answers").get(0).get("a_uid").asText();
        call("PUT", "question/" + mine + "/up_vote", otherSid, null);
        call("PUT", "answer/" + q + "/" + a + "/up_vote", otherSid, null);
        call("PUT", "answer/" + q + "/" + a + "/toggle_validated", otherSid, null);
        return sid;
    }

    /** Starts the app and taps the Profile tab; waits until the overview has its user. */
    static DashboardActivity2 openProfileTab() {
        DashboardActivity2 activity = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        activity.findViewById(R.id.action_profile).performClick();
        TestApi.waitFor(() -> activity.findViewById(R.id.llUserDetails) != null
            && activity.findViewById(R.id.llUserDetails).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Posts a question as the session's user; returns its id. */
    static String ask(String sid, String title) throws Exception {
        return call("POST", "question", sid, "{\"title\":\"" + title + "\",\"content\":\"?\",\"tags\":\"typographie,\"}").get("q_uid").asText();
    }
}
