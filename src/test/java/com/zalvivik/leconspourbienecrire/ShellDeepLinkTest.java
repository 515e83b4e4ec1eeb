package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.ShellFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.NewPasswordActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.SchemeHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.ui.DashboardActivity2;
import app.qa.newquestion.QuestionListFragment;

/** The app's links, and a question opened from outside. */
@RunWith(RobolectricTestRunner.class)
public class ShellDeepLinkTest {

    private static SchemeHandlerActivity link(String query) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("leconspourbienecrire://app?" + query));
        SchemeHandlerActivity handler = Robolectric.buildActivity(SchemeHandlerActivity.class, view).setup().get();
        // Every link passed here must close the handler, whatever it starts.
        assertTrue(handler.isFinishing());
        return handler;
    }

    @Test
    public void theHomeLinkOpensTheDashboard() {
        DashboardActivity2 home = opened(link("module=home"), DashboardActivity2.class);
        assertEquals(R.id.action_practice, tabs(home).getSelectedItemId());
    }

    @Test
    public void theResetLinkOpensTheNewPasswordScreenForThatAccount() {
        // The email arrives percent-encoded (%40) and must reach NewPasswordActivity decoded; the
        // hash passes through unchanged.
        NewPasswordActivity reset = opened(link("module=user&action=reset_password_redirect&email=ana%40example.com&hash=h42"), NewPasswordActivity.class);
        assertEquals("ana@example.com", reset.email);
        assertEquals("h42", reset.hash);
    }

    @Test
    public void aLinkWithoutDataOrMissingTheResetHashOpensNothing() {
        // The first intent carries no data at all; the second is a reset link lacking its hash.
        // Neither may start any activity.
        Intent[] links = {new Intent(Intent.ACTION_VIEW),
            new Intent(Intent.ACTION_VIEW, Uri.parse("leconspourbienecrire://app?module=user&action=reset_password_redirect&email=ana%40example.com"))};
        for (Intent view : links) {
            SchemeHandlerActivity handler = Robolectric.buildActivity(SchemeHandlerActivity.class, view).setup().get();
            assertNull(shadowOf(handler).getNextStartedActivity());
        }
    }

    @Test
    public void theQuestionLinkOpensTheCommunityThenThatQuestion() throws Exception {
        start();
        logIn();
        data().prefs.edit().putBoolean("knowAbout", true).apply();
        DashboardActivity2 a = opened(link("module=question&action=view&id=q7&title=Accord%20du%20participe"), DashboardActivity2.class);
        assertEquals(R.id.action_community, tabs(a).getSelectedItemId());
        // The question screen is started only after the dashboard settles, so peek polls without
        // consuming the intent, and get then takes it.
        TestApi.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent question = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionViewActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("q7", question.getStringExtra("qId"));
        assertEquals("Accord du participe", question.getStringExtra("qTitle"));
    }

    @Test
    public void aQuestionOpenedFromOutsideIsNotOpenedAgainWhenTheScreenIsRebuilt() throws Exception {
        start();
        logIn();
        data().prefs.edit().putBoolean("knowAbout", true).apply();
        // The dashboard intent the handler produced is replayed through a controller, so the same
        // activity can later be recreated.
        Intent intent = shadowOf(link("module=question&action=view&id=q8&title=Virgule")).getNextStartedActivity();
        ActivityController<DashboardActivity2> c = Robolectric.buildActivity(DashboardActivity2.class, intent).setup();
        TestApi.waitFor(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // This consumes the first QuestionViewActivity intent, so any intent found after the
        // rebuild must be a new start.
        assertEquals("q8", shadowOf(c.get()).getNextStartedActivity().getStringExtra("qId"));
        c.recreate();
        // Waits until the community list fragment exists and has its view, then idles, so a second
        // start would already have happened.
        TestApi.waitFor(() -> shown(c.get()) instanceof QuestionListFragment && shown(c.get()).getView() != null);
        idle();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
