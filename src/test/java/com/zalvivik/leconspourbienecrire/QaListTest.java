/*
 * Covers the Community tab of DashboardActivity2 against the local API: the first-visit tour, the
 * paged question list and its three tabs, swipe refresh, retry after failed pages, the network
 * executor kept between visits, and the tags catalogue. The tests set up state through the API,
 * then write the session straight into the app's DataManager and open the tab. They go through any
 * tour the visit starts and wait for the first page before acting through the UI. Rows are read
 * only after row scrolls to them and lays the list out, so positions off screen can also be
 * checked.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.TestApi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.OnBoardingActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.TagsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;
import app.di.App;
import app.qa.answers.QuestionListAdapter;
import app.qa.newquestion.QuestionListFragment;
import stubs.server.ApiServer;

/** The Community tab, its tour, the paged list and its tabs, and the tags. */
@RunWith(RobolectricTestRunner.class)
public class QaListTest {
    /**
     * The password every account made here uses; signIn passes it again to setIdentified.
     */
    static final String PWD = "secret1";
    /**
     * Counter kept for the whole run, so each new e-mail and member name differs.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A new account on the stand-in: {e-mail, uid, session id}. */
    static String[] user() throws Exception {
        // The counter and nanoTime together keep each e-mail distinct; the same counter value
        // names the member, for example Membre3.
        String email = "ql" + SEQ.incrementAndGet() + "." + System.nanoTime() + "@example.com";
        String uid = TestApi.SERVER.addUser(email, PWD, "Membre" + SEQ.get());
// The session id comes from logging in with the new credentials, so u[2] can be used for signed-in
// API calls.
return new String[] {email, uid, TestApi.session(email, PWD)};
    }


    /** Asks a question as that user; its id. */
    static String ask(String[] u, String title, String tags) throws Exception {
        // Title and tags are placed into the JSON as they are, so they must hold no quotes or
        // backslashes; tags are a comma-ended list such as "accords,".
        return http(u[2], "POST", "question", "{\"title\":\"" + title + "\",\"content\":\"Merci.\",\"tags\":\"" + tags + "\"}")
            .get("q_uid").asText();
    }

    /** Signs in as the login screen leaves it: identified, with a live session. */
    static void signIn(String[] u) {
        // Writes the identity and session straight into the app's DataManager, as the login screen
        // would, without going through the login UI.
        DataManager dm = App.component.dataManager();
        dm.setIdentified(u[1], u[0], PWD);
        dm.setSessionId(u[2]);
    }

    /** The app's start, then the Community tab. */
    static DashboardActivity2 community() {
        DashboardActivity2 d = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        ((BottomNavigationView) d.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_community);
        // Idling the main looper runs the work the tab change posted, so any tour start is
        // recorded before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** Goes through the tour the dashboard started to its last slide and hands its result back. */
    static OnBoardingActivity tour(Activity from) {
        // Takes the next started activity, which must be the tour; any other start queued before
        // it makes this assertion fail.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), intent.getComponent().getClassName());
        OnBoardingActivity t = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        // Four Next clicks reach the fifth and last slide, whose button reads "Terminer".
        for (int i = 0; i < 4; i++) button(t, "Suivant").performClick();
        button(t, "Terminer").performClick();
        assertTrue(t.isFinishing());
        // The tour's result code is fed back to the dashboard as the result of that same intent.
        shadowOf(from).receiveResult(intent, shadowOf(t).getResultCode(), null);
        return t;
    }

    /** The list the Community tab shows, after its first page came in (not just the loading row). */
    static QuestionListFragment list(DashboardActivity2 d) {
        // Waits until the content fragment is the list and its adapter has rows but no extra row,
        // because an extra row means a page is still loading or has failed.
        TestApi.waitFor(() -> d.getSupportFragmentManager().findFragmentById(R.id.content) instanceof QuestionListFragment
            && rv(d).getAdapter().getItemCount() > 0 && !((QuestionListAdapter) rv(d).getAdapter()).hasExtraRow());
        return (QuestionListFragment) d.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static RecyclerView rv(Activity a) {
        return a.findViewById(R.id.rvQuestions);
    }

    static int shown(Activity a) {
        return rv(a).getAdapter().getItemCount();
    }

    /** The row at that position, scrolled to and laid out as on a phone screen. */
    static View row(Activity a, int position) {
        RecyclerView rv = rv(a);
        // Scrolling, then measuring and laying out at 1080 by 1920, binds a view holder for the
        // position; without this, an off-screen row has no holder and the lookup returns null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    static Button button(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static Button find(View v, String text) {
        // Depth-first search of the view tree for the first Button whose text equals the given
        // text; it returns null when none matches.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = find(((ViewGroup) v).getChildAt(i), text);
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void theFirstVisitShowsTheTourThenTheListAndTheNextGoesStraightToTheList() throws Exception {
        String[] u = user();
        ask(u, "Premier passage", "accords,");
        signIn(u);
        DashboardActivity2 d = community();
        // On a first visit the tour is started with back_enabled false; the default of true makes
        // the check fail if the extra is missing.
        assertFalse(shadowOf(d).peekNextStartedActivity().getBooleanExtra("back_enabled", true));
        OnBoardingActivity t = tour(d);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        list(d);
        assertEquals("Premier passage", title(d, 0));

        DashboardActivity2 again = community();
        // The second opening starts no activity at all, so the list comes up straight away.
        assertNull(shadowOf(again).peekNextStartedActivity());
        list(again);
        assertEquals("Premier passage", title(again, 0));
    }

    @Test
    public void theListMenuOpensTheTourWithBackAndItsOtherLastPage() throws Exception {
        signIn(user());
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        shadowOf(d).clickMenuItem(R.id.options_menu_qa_about);
        Intent intent = shadowOf(d).getNextStartedActivity();
        // Opened from the menu, the tour has back_enabled true, a "Précédent" button on its last
        // page, and the qa_onboarding_4_bis_text string.
        assertTrue(intent.getBooleanExtra("back_enabled", false));
        OnBoardingActivity t = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
        for (int i = 0; i < 4; i++) button(t, "Suivant").performClick();
        assertEquals(View.VISIBLE, button(t, "Précédent").getVisibility());
        assertTrue(shownText(t, t.getString(R.string.qa_onboarding_4_bis_text)));
    }

    private static boolean shownText(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text);
    }

    private static boolean findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (findText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void scrollingLoadsTheNextPageAndTheTabsListOnlyTheUsersOwn() throws Exception {
        String[] other = user();
        String answered = ask(other, "Question d'un autre", "grammaire,");
        // Another account posts 63 questions and this user one, so at least 64 exist. The first
        // page shows 60 rows, and scrolling to row 59 loads up to 30 more, so the count becomes
        // min(total, 90).
        for (int i = 0; i < 62; i++) ask(other, "Question " + i, "orthographe,");
        String[] u = user();
        ask(u, "Ma question", "conjugaison,");
        http(u[2], "POST", "answer/" + answered, "{\"content\":\"Ma réponse.\"}");
        // totalSize from a one-row request gives the server's whole count, which also takes in
        // questions left by other tests.
        int total = http(null, "GET", "questions/main/0/1", null).get("totalSize").asInt();
        signIn(u);
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        assertEquals(60, shown(d));
        row(d, 59);
        TestApi.waitFor(() -> shown(d) == Math.min(total, 90));

        TabLayout tabs = d.findViewById(R.id.tabs);
        // Tab 1 lists the user's own questions and tab 2 the questions the user answered; here
        // each holds exactly one.
        tabs.getTabAt(1).select();
        TestApi.waitFor(() -> shown(d) == 1);
        assertEquals("Ma question", title(d, 0));
        assertEquals(d.getString(R.string.qa_show_my), ((CollapsingToolbarLayout) d.findViewById(R.id.toolbar_layout)).getTitle().toString());
        tabs.getTabAt(2).select();
        TestApi.waitFor(() -> shown(d) == 1 && "Question d'un autre".equals(title(d, 0)));
    }

    @Test
    public void aSwipeRefreshesAndAFailedPageShowsRetryThatLoadsItOnceTheServerIsBack() throws Exception {
        String[] u = user();
        for (int i = 0; i < 61; i++) ask(u, "Page " + i, "ponctuation,");
        signIn(u);
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        ask(u, "Toute nouvelle", "ponctuation,");
        SwipeRefreshLayout swipe = d.findViewById(R.id.swipeContainer);
        // The refresh listener is private, so reflection reads it from the mListener field and
        // calls onRefresh as a swipe would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestApi.waitFor(() -> "Toute nouvelle".equals(title(d, 0)));
        assertFalse(swipe.isRefreshing());

        // With the server stopped, loading the page after row 59 fails, which leaves 60 rows plus
        // a retry row at position 60. The finally block restarts the server on the same port so
        // later tests still reach it.
        TestApi.SERVER.stop();
        try {
            row(d, 59);
            TestApi.waitFor(() -> shown(d) == 61 && row(d, 60).findViewById(R.id.retry_button).getVisibility() == View.VISIBLE);
        } finally {
            TestApi.SERVER.start(Integer.getInteger("api.port", ApiServer.DEFAULT_PORT));
        }
        row(d, 60).findViewById(R.id.retry_button).performClick();
        TestApi.waitFor(() -> shown(d) > 61);
        // The list is newest first: "Toute nouvelle" and Page 60 down to Page 1 fill rows 0 to 60,
        // so "Page 0" is row 61, the first row of the retried page.
        assertEquals("Page 0", title(d, 61));
    }

    @Test
    public void aFirstPageTheServerRefusesShowsRetryThatLoadsItOnceTheServerIsBack() throws Exception {
        String[] u = user();
        ask(u, "Ma question refusée", "accords,");
        signIn(u);
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        int port = Integer.getInteger("api.port", ApiServer.DEFAULT_PORT);
        TestApi.SERVER.stop();
        // A bare server bound to the API's port answers every path with 500 and no body, so the
        // tab's first page fails and the list shows only its retry row.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(port), 0);
        refusing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        refusing.start();
        try {
            ((TabLayout) d.findViewById(R.id.tabs)).getTabAt(1).select();
            TestApi.waitFor(() -> shown(d) == 1 && row(d, 0).findViewById(R.id.retry_button).getVisibility() == View.VISIBLE);
        } finally {
            // The refusing server is stopped before the API server restarts, so that the port is
            // free for it.
            refusing.stop(0);
            TestApi.SERVER.start(port);
        }
        row(d, 0).findViewById(R.id.retry_button).performClick();
        TestApi.waitFor(() -> shown(d) == 1 && !((QuestionListAdapter) rv(d).getAdapter()).hasExtraRow() && "Ma question refusée".equals(title(d, 0)));
    }

    @Test
    public void theListOpenedAgainLoadsOnTheSameThreads() throws Exception {
        ask(user(), "Encore la liste", "accords,");
        signIn(user());
        DashboardActivity2 d = community();
        tour(d);
        // The list's network executor is kept, then the tab is left and opened again; the same
        // instance must come back.
        Executor first = list(d).getModel().repository.networkExecutor;
        ShellFlow.tap(d, R.id.action_practice);
        ShellFlow.tap(d, R.id.action_community);
        assertSame(first, list(d).getModel().repository.networkExecutor);
    }

    @Test
    public void theTagsCatalogueListsEachTagWithItsQuestionCount() throws Exception {
        String[] u = user();
        ask(u, "Une virgule ici ?", "ponctuation,typographie,");
        signIn(u);
        DashboardActivity2 d = community();
        tour(d);
        list(d);
        shadowOf(d).clickMenuItem(R.id.options_menu_qa_tags);
        Intent intent = shadowOf(d).getNextStartedActivity();
        assertEquals(TagsActivity.class.getName(), intent.getComponent().getClassName());
        TagsActivity a = Robolectric.buildActivity(TagsActivity.class, intent).setup().get();
        ListView tags = a.findViewById(R.id.tags_list_view);
        TestApi.waitFor(() -> tags.getAdapter() != null);
        // The catalogue is compared in order with the server's tags list: each row shows the title
        // and "N questions".
        JsonNode server = http(null, "GET", "tags/without_questions_list", null);
        assertEquals(server.size(), tags.getAdapter().getCount());
        for (int i = 0; i < server.size(); i++) {
            // getView with a null convertView inflates a new row for each position, so no row is
            // reused.
            View r = tags.getAdapter().getView(i, null, tags);
            assertEquals(server.get(i).get("title").asText(), ((TextView) r.findViewById(R.id.tvTagUid)).getText().toString());
            assertEquals(server.get(i).get("numberOfQuestions").asInt() + " questions", ((TextView) r.findViewById(R.id.text3)).getText().toString());
        }
        // Cancel finishes the catalogue screen.
        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
    }
}
