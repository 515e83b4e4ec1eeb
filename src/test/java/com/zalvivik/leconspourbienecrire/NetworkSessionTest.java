/*
 * Runs the app's network layer against TestApi.SERVER. call enqueues a Retrofit call with an
 * ApiRequestListener on a host activity and waits until one of the hooks fills an Outcome. Along
 * the way it checks that the loading dialog shows while the call runs and is gone afterwards. The
 * tests cover sign-up and then login through LoginFormActivity, and a re-login after the server
 * drops sessions that also reports premium. They also cover a rejected password, a lost session
 * with no stored password that starts ProvidePasswordActivity, and a cancelled call reaching the
 * failure hook. Each test starts the dashboard first so App.component supplies the ApiService and
 * DataManager.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session;
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User;
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.UserCreationResult;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.LoginFormActivity;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.ProvidePasswordActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult;
import com.zalvivik.leconspourbienecrire.network.dto.PostUserPayLoad;
import com.zalvivik.leconspourbienecrire.network.exceptions.MissingPasswordException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.ads.ui.DashboardActivity2;
import app.ads.ui.MainActivity;
import app.data.DataManager;
import app.di.App;
import app.network.ApiRequestListener;
import app.network.ApiService;
import retrofit2.Call;

/**
 * The network layer at run time against the API stand-in: sign-up, login, the silent re-login on
 * a 403, and the password asked again when the session can't be renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSessionTest {

    /** What came back to the listener's hooks. */
    static final class Outcome<T> {
        /**
         * Parsed response body, set only by onSuccess.
         */
        T body;
        /**
         * Server error, set only by onError.
         */
        SimpleErrorResult error;
        /**
         * Throwable handed to onFailure, after the base class has handled it.
         */
        Throwable failure;
        /**
         * Set by every hook after its own field, so the wait in call ends once exactly one outcome
         * is recorded.
         */
        boolean done;
    }

    /** Runs one call with an ApiRequestListener on the host; the loading dialog shows until it ends. */
    static <T> Outcome<T> call(MainActivity host, Call<T> call) {
        Outcome<T> out = new Outcome<>();
        // Subclassing ApiRequestListener keeps the base listener's behaviour, such as the loading
        // dialog, around the recording hooks.
        call.enqueue(new ApiRequestListener<T>(host) {
            @Override
            public void onSuccess(T result) {
                out.body = result;
                out.done = true;
            }

            @Override
            public boolean onError(SimpleErrorResult error) {
                out.error = error;
                out.done = true;
                return true;
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // super.onFailure runs first, so the app's own failure handling happens as in real
                // use, including the toast the last test checks.
                super.onFailure(c, t);
                out.failure = t;
                out.done = true;
            }
        });
        // The dialog must already be showing right after enqueue, before any hook has run.
        assertTrue(host.progressDialog.isShowing());
        TestApi.waitFor(() -> out.done);
        assertFalse(host.progressDialog.isShowing());
        return out;
    }

    static String newEmail(String who) {
        // System.nanoTime keeps each address distinct from those created by earlier tests on the
        // same server.
        return who + "-" + System.nanoTime() + "@example.com";
    }

    private DashboardActivity2 dashboard;
    private ApiService api;
    private DataManager data;

    @Before
    public void startTheApp() {
        // Every call in these tests goes to TestApi.SERVER, so it must exist before the app
        // starts.
        assertNotNull(TestApi.SERVER);
        dashboard = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        api = App.component.apiClient().api;
        data = App.component.dataManager();
    }

    private LoginFormActivity submitLogin(String email, String password) {
        LoginFormActivity login = Robolectric.buildActivity(LoginFormActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        // Submission completes asynchronously; callers wait on isFinishing for success or
        // getPasswordRejected for refusal.
        login.findViewById(R.id.btnSave).performClick();
        return login;
    }

    @Test
    public void signsUpLogsInAndGoesOnAfterASilentReLoginThatTellsTheServerOfPremium() {
        String email = newEmail("a11");
        // The account is created through the API rather than the form, leaving the device signed
        // out so the login form does the sign-in.
        UserCreationResult created = call(dashboard, api.createUser(new PostUserPayLoad(email, "secret11", "Alice"))).body;
        assertTrue(created.isSuccess());

        LoginFormActivity login = submitLogin(email, "secret11");
        TestApi.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The session id stored by the login, kept to prove later that the re-login replaced it.
        String firstSid = data.prefs.getString("session_id", null);
        assertNotNull(firstSid);

        // Premium is set before the sessions are dropped, so it is the re-login that reports it to
        // the server.
        data.setPremium(true);
        TestApi.SERVER.dropSessions(email);
        // With the sessions dropped, getUser still returns the user because the layer logs in
        // again with the password the login screen stored, then retries.
        User me = call(dashboard, api.getUser()).body;

        assertEquals(email, me.getEmail());
        assertNotEquals(firstSid, data.prefs.getString("session_id", null));
        assertTrue(TestApi.SERVER.isPremium(email));
        assertTrue(data.prefs.getBoolean("server_premium_aware", false));
    }

    @Test
    public void aWrongPasswordReachesTheLoginScreensErrorHook() {
        String email = newEmail("wrong");
        TestApi.SERVER.addUser(email, "right-one", "Bob");

        LoginFormActivity login = submitLogin(email, "not-this-one");
        // A wrong password leaves the login screen open, so the wait is on its rejection flag
        // rather than on finishing.
        TestApi.waitFor(login::getPasswordRejected);

        TextInputLayout field = login.findViewById(R.id.tilPassword);
        assertEquals(login.getString(R.string.please_correct_password), String.valueOf(field.getError()));
        assertFalse(login.isFinishing());
        assertFalse(data.isIdentified());
    }

    @Test
    public void aLostSessionWithoutAStoredPasswordOpensThePasswordScreen() {
        String email = newEmail("a9");
        String uid = TestApi.SERVER.addUser(email, "pw-a9", "Chloe");
        Session session = call(dashboard, api.login(email, "pw-a9")).body;
        // The null password mimics a device that never stored one, so the renewal after the drop
        // cannot log in by itself.
        data.setIdentified(uid, email, null);
        data.setSessionId(session.getSid());
        TestApi.SERVER.dropSessions(email);

        // The call ends in MissingPasswordException, and the host records a start of
        // ProvidePasswordActivity.
        assertTrue(call(dashboard, api.getUser()).failure instanceof MissingPasswordException);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ProvidePasswordActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric only records starts, so the password screen is built from the recorded
        // intent.
        ProvidePasswordActivity screen = Robolectric.buildActivity(ProvidePasswordActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.etPassword)).setText("pw-a9");
        screen.findViewById(R.id.btnSave).performClick();
        TestApi.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With the password given, the same getUser call now succeeds.
        assertEquals(email, call(dashboard, api.getUser()).body.getEmail());
    }

    @Test
    public void aFailedCallReachesTheFailureHookAndTellsTheUser() {
        Call<User> call = api.getUser();
        // Cancelling before enqueue makes Retrofit fail the call with an IOException without any
        // network reply, which exercises the failure hook.
        call.cancel();
        assertTrue(call(dashboard, call).failure instanceof IOException);
        // The please_connect toast comes from the base listener's onFailure.
        assertEquals(dashboard.getString(R.string.please_connect), ShadowToast.getTextOfLatestToast());
    }
}
