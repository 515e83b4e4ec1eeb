/*
 * Exercises the question screen under Robolectric against the server that TestApi reaches over
 * HTTP. Each test builds its own question with question(), which registers three users, posts one
 * question and posts two answers. It then signs one of those users in through signIn(), or leaves
 * everyone logged out. open() starts QuestionViewActivity with the extras a list row uses and
 * blocks until the question has loaded or an error dialog is up. row(), text(), message() and
 * press() then read or drive the views, and reopened() follows the screen when it restarts itself.
 * Server state is checked afterwards with direct HTTP calls, so the screen and the server must
 * agree.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.TestApi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.PostQuestionActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import app.data.DataManager;
import app.di.App;

/** One question and its answers, tried against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QaViewTest {
    /**
     * One password for every user created here; login(), signIn() and ShellFlow.logIn all depend
     * on users having exactly this value.
     */
    static final String PWD = "secret1";
    /**
     * A per-JVM counter that, together with System.nanoTime() in the address, keeps every
     * generated email distinct across all tests in a run.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A question asked by [0] with answers by [1] and [2]; uids in [3..5], its id in [6]. */
    static String[] question(String answer1, String answer2) throws Exception {
        // The loop fills slot i and slot i + 3 together, so q[4] is the uid of the user whose
        // email is q[1].
        String[] q = new String[7];
        for (int i = 0; i < 3; i++) {
            // For example, the first call to question() in a run builds the addresses qa1.<nanos>,
            // qa2.<nanos> and qa3.<nanos> at example.com.
            q[i] = "qa" + SEQ.incrementAndGet() + "." + System.nanoTime() + "@example.com";
            q[i + 3] = TestApi.SERVER.addUser(q[i], PWD, "Pseudo" + i);
        }
        // The question is posted with user 0's session, and the q_uid field of the reply becomes
        // q[6]. The tags string ends with a comma, yet the screen and the edit extras show
        // "Accords, Grammaire".
        q[6] = http(login(q[0]), "POST", "question",
            "{\"title\":\"Accord du participe\",\"content\":\"Faut-il accorder ici ?\",\"tags\":\"accords,grammaire,\"}")
            .get("q_uid").asText();
        // The answer texts are pasted into the JSON unescaped, so callers pass texts without
        // quotes or backslashes. Answer 1 is posted before answer 2, and the tests expect row 0 to
        // hold answer1 and row 1 to be by Pseudo2.
        http(login(q[1]), "POST", "answer/" + q[6], "{\"content\":\"" + answer1 + "\"}");
        http(login(q[2]), "POST", "answer/" + q[6], "{\"content\":\"" + answer2 + "\"}");
        return q;
    }

    static String login(String email) throws Exception {
        // Each call asks TestApi for a new session, so question() signs in once per request.
        return TestApi.session(email, PWD);
    }


    /** Signs in as the login screen leaves it: identified, with the credentials and a live session. */
    static DataManager signIn(String[] q, int who) throws Exception {
        // The dashboard is set up before App.component is read. Then the identity (uid from slot
        // who + 3, email and password) and a live session id are stored; who is 0, 1 or 2.
        Robolectric.buildActivity(app.ads.ui.DashboardActivity2.class).setup();
        DataManager dm = App.component.dataManager();
        dm.setIdentified(q[who + 3], q[who], PWD);
        dm.setSessionId(login(q[who]));
        return dm;
    }

    /** Opens the question as a list row does (extras qId and qTitle) and waits for its load. */
    static QuestionViewActivity open(String id, String title) {
        // The title extra may be null, which reproduces a deep link that carries no title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionViewActivity.class).putExtra("qId", id).putExtra("qTitle", title);
        QuestionViewActivity a = Robolectric.buildActivity(QuestionViewActivity.class, intent).setup().get();
        // The wait also ends when an error dialog appears, so open() returns for a deleted
        // question instead of hanging.
        TestApi.waitFor(() -> a.question != null || errorDialog(a) != null);
        return a;
    }

    /** The dialog showing over the screen, other than its loading dialog (null if none). */
    static Dialog errorDialog(QuestionViewActivity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The activity's progressDialog is excluded because it can be the latest dialog while
        // loading. A dismissed dialog counts as none.
        return d != null && d != a.progressDialog && d.isShowing() ? d : null;
    }

    static String message(QuestionViewActivity a) {
        // Throws NullPointerException when no error dialog is showing, so callers wait for one
        // first.
        return text(errorDialog(a).getWindow().getDecorView(), android.R.id.message);
    }

    static QuestionViewActivity open(String[] q) {
        return open(q[6], "Accord du participe");
    }

    /** The screen started by the last action (a restart, an edit...), opened and loaded. */
    static QuestionViewActivity reopened(QuestionViewActivity a) {
        // Works only when the finished activity started an intent carrying qId and qTitle. That
        // intent is consumed here, so a second call sees the next one.
        TestApi.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        return open(next.getStringExtra("qId"), next.getStringExtra("qTitle"));
    }

    /** The answer row at that position, laid out. */
    static View row(QuestionViewActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvAnswers);
        // The RecyclerView creates view holders only when laid out. It is measured at an exact
        // 1080 px width and an unbounded height, so every answer row fits and gets a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // findViewHolderForAdapterPosition returns null for a position with no laid-out row, which
        // makes this throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Presses a button of the last dialog shown and lets the answer come back. */
    static void press(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(button).performClick();
        TestApi.waitFor(() -> true);
    }

    @Test
    public void showsTheQuestionWithItsAnswersAndTogglesItsAuthorDetails() throws Exception {
        String[] q = question("Oui, avec le COD placé avant.", "Non, jamais.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        View root = a.getWindow().getDecorView();
        assertEquals("Accord du participe", text(root, R.id.tvQuestionTitle));
        assertEquals("Faut-il accorder ici ?", text(root, R.id.tvQuestionContent));
        assertEquals("Accords, Grammaire", text(root, R.id.tvTagText));
        assertEquals("Question posée par Pseudo0", text(root, R.id.tvQuestionBy));
        assertEquals("Oui, avec le COD placé avant.", text(row(a, 0), R.id.tvContent));
        assertEquals("Réponse de Pseudo2", text(row(a, 1), R.id.tvAnswerBy));

        a.findViewById(R.id.tvQuestionByArrow).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llQuestionByDetails).getVisibility());
        assertTrue(text(root, R.id.tvQuestionBy).startsWith("Question posée le "));
        a.findViewById(R.id.tvQuestionByArrow).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.llQuestionByDetails).getVisibility());
    }

    @Test
    public void aDeepLinkWithoutTitleShowsTheServersTitle() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q[6], null);
        assertEquals("Accord du participe", text(a.getWindow().getDecorView(), R.id.tvQuestionTitle));
    }

    @Test
    public void aVoteChangesTheCountOnTheServerAndOnScreen() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        a.findViewById(R.id.btnUpVote).performClick();
        // The count is read inside rlMainContainer and polled, because the vote reaches the screen
        // only after the server replies.
        TestApi.waitFor(() -> "1".equals(text(a.findViewById(R.id.rlMainContainer), R.id.tvVotesCount)));
        // A null session reads the question without a user, which is enough for the public vote
        // count.
        assertEquals(1, http(null, "GET", "question/" + q[6], null).get("votes").asInt());
        a.findViewById(R.id.btnDownVote).performClick();
        TestApi.waitFor(() -> "-1".equals(text(a.findViewById(R.id.rlMainContainer), R.id.tvVotesCount)));
        assertEquals(-1, http(null, "GET", "question/" + q[6], null).get("votes").asInt());
    }

    @Test
    public void flagThenUnflag() throws Exception {
        String[] q = question("Oui.", "Non.");
        DataManager dm = signIn(q, 2);
        QuestionViewActivity a = open(q);
        a.findViewById(R.id.tvSignal).performClick();
        QuestionViewActivity b = reopened(a);
        assertTrue(b.flagged);
        assertEquals(a.getString(R.string.question_flagged), text(b.findViewById(R.id.rlMainContainer), R.id.tvSignal));
        String sid = dm.prefs.getString("session_id", "");
        assertTrue(http(sid, "GET", "question/" + q[6], null).get("flagged_by_user").asBoolean());

        b.findViewById(R.id.tvSignal).performClick();
        QuestionViewActivity c = reopened(b);
        assertEquals(false, c.flagged);
        assertEquals(false, http(sid, "GET", "question/" + q[6], null).get("flagged_by_user").asBoolean());
    }

    @Test
    public void editOpensTheWizardWithTitleContentAndTags() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 0);
        QuestionViewActivity a = open(q);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlAuthorActionBox).getVisibility());
        a.findViewById(R.id.btnEditQuestion).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(PostQuestionActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1", edit.getStringExtra("is_for_edit"));
        assertEquals(q[6], edit.getStringExtra("q_id"));
        assertEquals("Accord du participe", edit.getStringExtra("q_title"));
        assertEquals("Faut-il accorder ici ?", edit.getStringExtra("q_content"));
        assertEquals("Accords, Grammaire", edit.getStringExtra("q_tags"));
        assertTrue(a.isFinishing());
        PostQuestionActivity wizard = Robolectric.buildActivity(PostQuestionActivity.class, edit).setup().get();
        assertEquals("Accord du participe", text(wizard.getWindow().getDecorView(), R.id.etQuestionTitle));
        assertEquals("Faut-il accorder ici ?", text(wizard.getWindow().getDecorView(), R.id.etQuestionContent));
    }

    @Test
    public void deleteAsksThenRemovesTheQuestion() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 0);
        QuestionViewActivity a = open(q);
        a.findViewById(R.id.btnDeleteQuestion).performClick();
        assertEquals(a.getString(R.string.really_remove_q), message(a));
        assertEquals("success", http(null, "GET", "question/" + q[6], null).get("status").asText());
        press(DialogInterface.BUTTON_POSITIVE);
        TestApi.waitFor(a::isFinishing);
        assertEquals("INVALID_QUESTION_ID", http(null, "GET", "question/" + q[6], null).get("code").asText());
    }

    @Test
    public void aLoggedOutVoteKeepsTheRequestAndOpensTheSignInMenu() throws Exception {
        String[] q = question("Oui.", "Non.");
        Robolectric.buildActivity(app.ads.ui.DashboardActivity2.class).setup();
        QuestionViewActivity a = open(q);
        a.findViewById(R.id.btnUpVote).performClick();
        DataManager dm = App.component.dataManager();
        assertEquals("up_vote_question", dm.prefs.getString("req_p-action", null));
        assertEquals(q[6], dm.prefs.getString("req_p-qId", null));
        assertTrue(dm.prefs.getString("req_keys", "").contains("action"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DisplayQuestion~~" + q[6] + "~~Accord du participe", next.getStringExtra("action_asked"));
        assertTrue(a.isFinishing());
        assertEquals(0, http(null, "GET", "question/" + q[6], null).get("votes").asInt());
    }

    @Test
    public void aQuestionRemovedMeanwhileGivesItsErrorDialog() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        http(login(q[0]), "DELETE", "question/" + q[6], null);
        a.findViewById(R.id.btnUpVote).performClick();
        TestApi.waitFor(() -> errorDialog(a) != null);
        assertEquals(a.getString(R.string.question_does_not_exists_for_actions), message(a));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());

        QuestionViewActivity b = open(q);
        assertEquals(b.getString(R.string.question_does_not_exists_for_view), message(b));
    }

    @Test
    public void aSmileyInAnAnswerShowsAsAnImage() throws Exception {
        String[] q = question("Merci :)", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        CharSequence shown = ((TextView) row(a, 0).findViewById(R.id.tvContent)).getText();
        ImageSpan[] images = ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, images.length);
        assertEquals(6, ((Spanned) shown).getSpanStart(images[0]));
    }
}
