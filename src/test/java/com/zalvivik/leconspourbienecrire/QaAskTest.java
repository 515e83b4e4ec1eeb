/*
 * Drives PostQuestionActivity, a two-page wizard: page one takes a title and content, page two
 * ticks tags, and posting finishes the wizard and starts the question screen. wizard lays the
 * window out at a fixed phone size and waits for the tag checkboxes, whose ids run from 9900
 * upward; tick walks those ids until one has no view. The tests cover a new question from the
 * Community list's add button, an edit opened with the extras the question screen sends, and the
 * logged-out add button opening the sign-in menu with the action "ask". After each post, the
 * server's JSON is read back to check the title, content and tags.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.QaListTest.*;
import static com.zalvivik.leconspourbienecrire.TestApi.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.PostQuestionActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.ui.DashboardActivity2;

/** Asking a question from the list, and editing one, through the two-page wizard. */
@RunWith(RobolectricTestRunner.class)
public class QaAskTest {

    /** The wizard laid out, its tags page's checkboxes in (ids 9900 + index), on its first page. */
    static PostQuestionActivity wizard(Intent intent) {
        PostQuestionActivity w = Robolectric.buildActivity(PostQuestionActivity.class, intent).setup().get();
        // The whole window is measured and laid out at 1080 by 1920 before the wait, which looks
        // for the first checkbox, id 9900, in the laid-out tree.
        View root = w.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TestApi.waitFor(() -> w.findViewById(9900) != null);
        return w;
    }

    static void type(PostQuestionActivity w, int id, String text) {
        ((EditText) w.findViewById(id)).setText(text);
    }

    /** Ticks the tag with that title. */
    static void tick(PostQuestionActivity w, String tag) {
        // Ids run from 9900 without gaps, so the loop stops at the first id with no view. A click
        // on a matching box toggles it, so ticking a tag that is already ticked unticks it.
        for (int id = 9900; w.findViewById(id) != null; id++) {
            CheckBox box = w.findViewById(id);
            if (box.getText().toString().equals(tag)) box.performClick();
        }
    }

    /** Posts and returns the question screen the wizard opened. */
    static Intent post(PostQuestionActivity w) {
        w.findViewById(R.id.buttonPost).performClick();
        // Posting completes after the click returns, so the test waits until the wizard is
        // finishing before it reads the next started activity.
        TestApi.waitFor(w::isFinishing);
        Intent opened = shadowOf(w).getNextStartedActivity();
        assertEquals(QuestionViewActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    static String tags(JsonNode question) {
        StringBuilder titles = new StringBuilder();
        // Each tag is a pair whose second item is its title, and every title is followed by a
        // comma; for example, two tags give "Orthographe,Typographie,".
        for (JsonNode pair : question.get("tags")) titles.append(pair.get(1).asText()).append(',');
        return titles.toString();
    }

    @Test
    public void theAskButtonTakesATitleAContentAndTwoTagsThenOpensTheNewQuestion() throws Exception {
        String[] u = user();
        signIn(u);
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        d.findViewById(R.id.fab_add).performClick();
        Intent ask = shadowOf(d).getNextStartedActivity();
        assertEquals(PostQuestionActivity.class.getName(), ask.getComponent().getClassName());
        PostQuestionActivity w = wizard(ask);
        assertEquals(w.getString(R.string.qa_menu_ask), ((Toolbar) w.findViewById(R.id.toolbar)).getTitle().toString());

        type(w, R.id.etQuestionTitle, "Où");
        // With only the short title "Où", Next stays disabled; the longer title together with the
        // content enables it.
        assertFalse(w.findViewById(R.id.buttonNext).isEnabled());
        type(w, R.id.etQuestionTitle, "Quand met-on un trait d'union ?");
        type(w, R.id.etQuestionContent, "Par exemple dans « peut-être ».");
        assertTrue(w.findViewById(R.id.buttonNext).isEnabled());
        w.findViewById(R.id.buttonNext).performClick();
        assertEquals(1, ((ViewPager) w.findViewById(R.id.container)).getCurrentItem());
        // On page two, index 1, Post stays disabled until tags are ticked; the two ticks below
        // enable it.
        assertFalse(w.findViewById(R.id.buttonPost).isEnabled());
        tick(w, "Orthographe");
        tick(w, "Typographie");
        assertTrue(w.findViewById(R.id.buttonPost).isEnabled());

        Intent opened = post(w);
        assertEquals("Quand met-on un trait d'union ?", opened.getStringExtra("qTitle"));
        JsonNode q = http(u[2], "GET", "question/" + opened.getStringExtra("qId"), null);
        assertEquals("Par exemple dans « peut-être ».", q.get("content").asText());
        assertEquals("Orthographe,Typographie,", tags(q));
    }

    @Test
    public void editingOnesQuestionThroughTheSamePagesChangesItOnTheServer() throws Exception {
        String[] u = user();
        String id = ask(u, "Accord de leur", "accords,grammaire,");
        signIn(u);
        // The extras the question screen's edit button sends.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PostQuestionActivity.class).putExtra("is_for_edit", "1")
            .putExtra("q_id", id).putExtra("q_title", "Accord de leur").putExtra("q_content", "Merci.").putExtra("q_tags", "Accords, Grammaire");
        // In edit mode the title field starts filled from q_title, and the tags named in q_tags
        // start ticked, so Post is enabled on page two at once.
        PostQuestionActivity w = wizard(edit);
        assertEquals("Accord de leur", ((EditText) w.findViewById(R.id.etQuestionTitle)).getText().toString());
        type(w, R.id.etQuestionTitle, "Accord de « leur » devant un nom");
        w.findViewById(R.id.buttonNext).performClick();
        assertTrue(w.findViewById(R.id.buttonPost).isEnabled());
        // Ticking "Accords" again unticks it, which leaves only Grammaire; the server then stores
        // "Grammaire," and keeps the content "Merci.".
        tick(w, "Accords");

        // The edited question keeps its id instead of being posted as a new one.
        assertEquals(id, post(w).getStringExtra("qId"));
        JsonNode q = http(u[2], "GET", "question/" + id, null);
        assertEquals("Accord de « leur » devant un nom", q.get("title").asText());
        assertEquals("Merci.", q.get("content").asText());
        assertEquals("Grammaire,", tags(q));
    }

    @Test
    public void loggedOutTheAskButtonOpensTheSignInMenu() throws Exception {
        // A question is asked first, so the list's first page has a row for list to wait for.
        ask(user(), "Question de la communauté", "vocabulaire,");
        // Launched by the COMMUNITY action, the dashboard opens on the Community tab without
        // anyone signed in, and the tour still runs first.
        Intent shortcut = new Intent("com.zalvivik.leconspourbienecrire.COMMUNITY");
        DashboardActivity2 d = Robolectric.buildActivity(DashboardActivity2.class, shortcut).setup().get();
        tour(d);
        list(d);
        d.findViewById(R.id.fab_add).performClick();
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(AuthMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ask", intent.getStringExtra("action_asked"));
    }
}
