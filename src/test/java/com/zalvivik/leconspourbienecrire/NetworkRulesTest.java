/*
 * Checks server rules through the app's own Retrofit ApiService. Calls needing a user fail with
 * NO_SESSION, and questions come back newest first and paged under the "main", "my_answers" and
 * "my_questions" filters. Only a question's author may validate an answer. Each test starts the
 * dashboard so App.component exists. signIn then creates accounts on TestApi.SERVER and logs them
 * in, and useAccount switches which stored account the next call runs as. All calls go through
 * NetworkSessionTest.call, which waits for the listener's hooks.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.NetworkSessionTest.call;
import static com.zalvivik.leconspourbienecrire.NetworkSessionTest.newEmail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session;
import com.zalvivik.leconspourbienecrire.features.qa.models.QuestionsList;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Question;
import com.zalvivik.leconspourbienecrire.network.dto.PostAnswerPayload;
import com.zalvivik.leconspourbienecrire.network.dto.PostQuestionPayload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.ui.DashboardActivity2;
import app.data.DataManager;
import app.di.App;
import app.network.ApiService;

/** The stand-in's rules that the community jobs rest on, seen through the app's own ApiService calls. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private DashboardActivity2 dashboard;
    private ApiService api;
    private DataManager data;

    @Before
    public void startTheApp() {
        dashboard = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        api = App.component.apiClient().api;
        data = App.component.dataManager();
    }

    /** A new account on the server, logged in on the device as the login screen stores it. */
    private String[] signIn(String who) {
        String email = newEmail(who);
        // The password is derived from the name so the login call just below can repeat it.
        String uid = TestApi.SERVER.addUser(email, "pw-" + who, who);
        Session session = call(dashboard, api.login(email, "pw-" + who)).body;
        // The order uid, e-mail, password, session id is the order useAccount reads back.
        String[] account = {uid, email, "pw-" + who, session.getSid()};
        useAccount(account);
        return account;
    }

    private void useAccount(String[] account) {
        // Overwrites the stored identity and session, so the next call is made as this account.
        data.setIdentified(account[0], account[1], account[2]);
        data.setSessionId(account[3]);
    }

    private String ask(String title) {
        // Posts as whichever account was set last, and returns the id the server gave the
        // question.
        return call(dashboard, api.postQuestion(new PostQuestionPayload(title, "Contenu.", "Accords,"))).body.getQuestionUid();
    }

    @Test
    public void aCallNeedingAUserIsRefusedWithoutASession() {
        // Without any signIn in this test no session is stored, so both calls are refused before
        // reaching user data.
        assertEquals("NO_SESSION", call(dashboard, api.getUser()).error.getCode());
        assertEquals("NO_SESSION", call(dashboard, api.postQuestion(new PostQuestionPayload("T", "C", "Accords,"))).error.getCode());
    }

    @Test
    public void questionsArePagedNewestFirstUnderTheThreeFilters() {
        String[] asker = signIn("asker");
        // The three questions are posted in order, so newest first means q3, q2, q1.
        String q1 = ask("Première"), q2 = ask("Deuxième"), q3 = ask("Troisième");
        // The helper's login replaces the asker's stored session, so the answer and the next
        // listings belong to the helper.
        signIn("helper");
        assertTrue(call(dashboard, api.postAnswer(q1, new PostAnswerPayload("Une réponse."))).body.isSuccess());

        // Offset 0 with size 2 returns the two newest, q3 then q2. The total is only bounded below
        // because "main" may also count questions posted elsewhere on the same server.
        QuestionsList main = call(dashboard, api.getQuestions("main", 0, 2)).body;
        assertEquals(2, main.getQuestions().size());
        assertEquals(q3, main.getQuestions().get(0).getId());
        assertEquals(q2, main.getQuestions().get(1).getId());
        assertTrue(main.getTotalSize() >= 3);
        // The helper answered only q1 and asked nothing, so "my_answers" totals 1 and
        // "my_questions" 0.
        QuestionsList answered = call(dashboard, api.getQuestions("my_answers", 0, 10)).body;
        assertEquals(1, answered.getTotalSize());
        assertEquals(q1, answered.getQuestions().get(0).getId());
        assertEquals(0, call(dashboard, api.getQuestions("my_questions", 0, 10)).body.getTotalSize());

        useAccount(asker);
        // Offset 2 with size 2 skips q3 and q2 and leaves q1 alone, while the total still counts
        // all three of the asker's questions.
        QuestionsList mine = call(dashboard, api.getQuestions("my_questions", 2, 2)).body;
        assertEquals(3, mine.getTotalSize());
        assertEquals(1, mine.getQuestions().size());
        assertEquals(q1, mine.getQuestions().get(0).getId());
    }

    @Test
    public void onlyTheQuestionsAuthorAcceptsAnAnswer() {
        String[] asker = signIn("author");
        String q = ask("Qui accepte ?");
        signIn("answerer");
        call(dashboard, api.postAnswer(q, new PostAnswerPayload("Ma réponse.")));
        // The answer's id is read back from the question because the validation call needs it.
        int answerId = call(dashboard, api.getQuestion(q)).body.getAnswers().get(0).getAnswerUid();

        // The answerer is still the stored account here, so the server refuses the toggle.
        assertEquals("INSUFFICIENT_PRIVILEGE", call(dashboard, api.toggleAnswerValidated(q, answerId)).error.getCode());
        useAccount(asker);
        assertTrue(call(dashboard, api.toggleAnswerValidated(q, answerId)).body.isSuccess());
        Question shown = call(dashboard, api.getQuestion(q)).body;
        // After the author's toggle, the question reports that answer id as validated.
        assertEquals(answerId, shown.getValidatedAnswer());
    }
}
