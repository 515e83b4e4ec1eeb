/*
 * Exercises the answer list of a question screen against the local API: posting, voting,
 * accepting, flagging, editing, deleting, a deletion made elsewhere while the screen is open, and
 * the author details toggle. Each test makes its own question with the answers "Oui." and "Non.",
 * signs in with one of the indexes 0, 1 or 2, and opens the screen. After acting through the UI,
 * it checks both the rows and the server's JSON, read back through answers. Rows are read by
 * adapter position, so position 0 is the first answer and 1 the second.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.QaViewTest.*;
import static com.zalvivik.leconspourbienecrire.TestApi.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.EditAnswerActivity;
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.DataManager;

/** The answers of a question, tried against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QaAnswersTest {

    /**
     * Reads the answers array the server returns for the question whose id is q[6]. A null sid
     * fetches it with no session; the flag test passes the signed-in session so that per-user
     * fields come back.
     */
    private static JsonNode answers(String[] q, String sid) throws Exception {
        return http(sid, "GET", "question/" + q[6], null).get("answers");
    }

    @Test
    public void anAnswerPostedShowsInTheList() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 2);
        QuestionViewActivity a = open(q);
        // The post box stays hidden while the field is empty, and typing text makes it visible.
        assertEquals(View.GONE, a.findViewById(R.id.rlPostHolder).getVisibility());
        ((EditText) a.findViewById(R.id.etNewAnswer)).setText("Cela dépend du COD.");
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlPostHolder).getVisibility());
        a.findViewById(R.id.btnPostAnswer).performClick();
        // The new answer is expected at position 2, after the two seeded answers, and the server's
        // count goes from 2 to 3.
        QuestionViewActivity b = reopened(a);
        assertEquals("Cela dépend du COD.", text(row(b, 2), R.id.tvContent));
        assertEquals(3, answers(q, null).size());
    }

    @Test
    public void answerVotesChangeItsCount() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 2);
        QuestionViewActivity a = open(q);
        row(a, 0).findViewById(R.id.btnUpVote).performClick();
        // The count changes only once the vote call returns, so the test waits for "1" before it
        // checks the stored votes.
        TestApi.waitFor(() -> "1".equals(text(row(a, 0), R.id.tvVotesCount)));
        assertEquals(1, answers(q, null).get(0).get("votes").asInt());
        // A down vote after an up vote takes the same answer from 1 straight to -1, and the other
        // answer stays at 0.
        row(a, 0).findViewById(R.id.btnDownVote).performClick();
        TestApi.waitFor(() -> "-1".equals(text(row(a, 0), R.id.tvVotesCount)));
        assertEquals(-1, answers(q, null).get(0).get("votes").asInt());
        assertEquals("0", text(row(a, 1), R.id.tvVotesCount));
    }

    @Test
    public void onlyTheQuestionsAuthorSeesAndUsesAccept() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        // Signed in with index 1, neither row shows the accept button.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.btnAccept).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.btnAccept).getVisibility());

        signIn(q, 0);
        QuestionViewActivity b = open(q);
        // With index 0 the second row shows accept, and a click stores that answer's a_uid as the
        // question's validated_answer.
        assertEquals(View.VISIBLE, row(b, 1).findViewById(R.id.btnAccept).getVisibility());
        row(b, 1).findViewById(R.id.btnAccept).performClick();
        QuestionViewActivity c = reopened(b);
        assertEquals(answers(q, null).get(1).get("a_uid").asInt(),
            http(null, "GET", "question/" + q[6], null).get("validated_answer").asInt());
        // An accepted answer is marked by the button's text colour, compared with the resolved
        // green_validated colour.
        assertEquals(ContextCompat.getColor(c, R.color.green_validated),
            ((Button) row(c, 1).findViewById(R.id.btnAccept)).getCurrentTextColor());
    }

    @Test
    public void flaggingAnAnswer() throws Exception {
        String[] q = question("Oui.", "Non.");
        DataManager dm = signIn(q, 2);
        QuestionViewActivity a = open(q);
        // With index 2 the second row's non-author action box is hidden; the flag is raised
        // through the first row's signal text.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.rlNonAuthorActionBox).getVisibility());
        row(a, 0).findViewById(R.id.tvSignal).performClick();
        QuestionViewActivity b = reopened(a);
        assertEquals(b.getString(R.string.answer_flagged), text(row(b, 0), R.id.tvSignal));
        // flagged_by_user is read with the signed-in session id taken from the prefs, not with a
        // null session.
        assertTrue(answers(q, dm.prefs.getString("session_id", "")).get(0).get("flagged_by_user").asBoolean());
    }

    @Test
    public void aVoteRebindingTheRowsLeavesTheFlaggedMessageOnTheFlaggedAnswerOnly() throws Exception {
        String[] q = question("Oui.", "Non.");
        // Four extra answers, posted as the account at q[1], bring the list to six rows before the
        // screen opens.
        for (int i = 0; i < 4; i++) http(login(q[1]), "POST", "answer/" + q[6], "{\"content\":\"Ajout " + i + ".\"}");
        // The second answer is flagged through the API as the account at q[0], so the screen opens
        // with row 1 already flagged.
        http(login(q[0]), "PUT", "answer/" + q[6] + "/" + answers(q, null).get(1).get("a_uid").asText() + "/toggle_flag", null);
        signIn(q, 0);
        QuestionViewActivity a = open(q);
        assertEquals(a.getString(R.string.answer_flagged), text(row(a, 1), R.id.tvSignal));
        // An up vote on row 0 rebinds the rows. Afterwards row 0 must still show the plain signal
        // text, and only row 1 the flagged message.
        row(a, 0).findViewById(R.id.btnUpVote).performClick();
        TestApi.waitFor(() -> "1".equals(text(row(a, 0), R.id.tvVotesCount)));
        assertEquals(a.getString(R.string.qa_signal), text(row(a, 0), R.id.tvSignal));
        assertEquals(a.getString(R.string.answer_flagged), text(row(a, 1), R.id.tvSignal));
    }

    @Test
    public void editingAnAnswerOrCancelling() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.rlAuthorActionBox).getVisibility());
        row(a, 0).findViewById(R.id.btnEdit).performClick();
        // The edit button starts EditAnswerActivity without asking for a result; its intent is
        // reused for both runs below.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditAnswerActivity.class.getName(), edit.getComponent().getClassName());

        EditAnswerActivity cancelled = Robolectric.buildActivity(EditAnswerActivity.class, edit).setup().get();
        ((EditText) cancelled.findViewById(R.id.etContent)).setText("Autre chose.");
        // Cancel finishes the editor and leaves the server's content as "Oui." even though the
        // field was changed.
        cancelled.findViewById(R.id.btnCancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals("Oui.", answers(q, null).get(0).get("content").asText());

        EditAnswerActivity e = Robolectric.buildActivity(EditAnswerActivity.class, edit).setup().get();
        EditText content = e.findViewById(R.id.etContent);
        assertEquals("Oui.", content.getText().toString());
        content.setText("Oui, avec le COD placé avant.");
        // Posting saves the text, finishes the editor, and starts the question screen with qId and
        // qTitle extras; the test uses these to open a fresh view.
        e.findViewById(R.id.post).performClick();
        TestApi.waitFor(e::isFinishing);
        assertEquals("Oui, avec le COD placé avant.", answers(q, null).get(0).get("content").asText());
        Intent back = shadowOf(e).getNextStartedActivity();
        assertEquals("Accord du participe", back.getStringExtra("qTitle"));
        QuestionViewActivity b = open(back.getStringExtra("qId"), back.getStringExtra("qTitle"));
        assertEquals("Oui, avec le COD placé avant.", text(row(b, 0), R.id.tvContent));
    }

    @Test
    public void deletingAnAnswerAsksThenRemovesIt() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 1);
        QuestionViewActivity a = open(q);
        row(a, 0).findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation first, and only the positive button sends the removal,
        // after which the adapter drops to one row.
        assertEquals(a.getString(R.string.really_remove_a), message(a));
        press(DialogInterface.BUTTON_POSITIVE);
        RecyclerView rv = a.findViewById(R.id.rvAnswers);
        TestApi.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Non.", text(row(a, 0), R.id.tvContent));
        assertEquals(1, answers(q, null).size());
    }

    @Test
    public void anAnswerRemovedMeanwhileGivesItsErrorDialogThenTheListAgain() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 2);
        QuestionViewActivity a = open(q);
        // The first answer is deleted on the server while the screen is open, so its row on screen
        // no longer matches the server.
        http(login(q[1]), "DELETE", "answer/" + q[6] + "/" + answers(q, null).get(0).get("a_uid").asText(), null);
        row(a, 0).findViewById(R.id.btnUpVote).performClick();
        // The vote on that row gives the "does not exist" dialog; once it is confirmed, the
        // reopened list holds the one remaining answer.
        TestApi.waitFor(() -> errorDialog(a) != null);
        assertEquals(a.getString(R.string.question_answer_does_not_exists_for_actions), message(a));
        press(DialogInterface.BUTTON_POSITIVE);
        QuestionViewActivity b = reopened(a);
        assertEquals(1, ((RecyclerView) b.findViewById(R.id.rvAnswers)).getAdapter().getItemCount());
    }

    @Test
    public void anAnswersAuthorDetailsToggle() throws Exception {
        String[] q = question("Oui.", "Non.");
        signIn(q, 2);
        QuestionViewActivity a = open(q);
        View first = row(a, 0);
        assertEquals(View.GONE, first.findViewById(R.id.llAnswerByDetails).getVisibility());
        first.findViewById(R.id.tvAnswerByArrow).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.llAnswerByDetails).getVisibility());
        // (?s) lets .+ span line breaks; the pattern expects the date, then a newline, a space and
        // the author's pseudo.
        assertTrue(text(first, R.id.tvAnswerByDetailed).matches("(?s)Réponse postée le .+\n par Pseudo1"));
    }
}
