/*
 * Drives practice quizzes end to end from the Practice tab. startQuiz taps a length row and builds
 * PracticeHolderActivity from the recorded intent. The helpers answer each question by finding it
 * in the app's question bank and choosing the right or wrong button. Tests check per-answer
 * feedback, the result screen and the ScoreEntity saved in the database, sound and vibration
 * settings, and the leave confirmation. They also check survival across stop and recreation, the
 * mistakes list linking to lessons, and that a fifty-question quiz has no repeats. Looper time is
 * advanced with idle, and answer waits one second so the next question is on screen.
 */
package com.zalvivik.leconspourbienecrire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalvivik.leconspourbienecrire.features.lessons.ui.activities.TheoryHolderActivity;
import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity;
import com.zalvivik.leconspourbienecrire.features.practice.ui.activities.PracticeHolderActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuizQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.ads.ui.DashboardActivity2;
import app.di.App;
import app.practice.clicks.PracticeFragment;
import app.practice.clicks.QuizErrorsFragment;
import app.practice.clicks.QuizResultFragment;

/** Practice from the app's start: the Practice tab, a quiz, its result and mistakes. */
@RunWith(RobolectricTestRunner.class)
public class PracticeQuizTest {

    static void idle(long millis) {
        // Runs main-looper tasks due within the given span of looper time; idle(0) runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static DashboardActivity2 dashboard() {
        DashboardActivity2 dashboard = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
        // Lets the dashboard's initial fragment work finish so the Practice tab's views can be
        // found.
        idle(0);
        return dashboard;
    }

    /** Clicks a length row of the Practice tab and opens the quiz the dashboard starts. */
    static ActivityController<PracticeHolderActivity> startQuiz(DashboardActivity2 dashboard, int row) {
        dashboard.findViewById(row).performClick();
        // Robolectric records the start instead of launching it, so the quiz is built from that
        // intent, which carries the requested question count.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        ActivityController<PracticeHolderActivity> quiz = Robolectric.buildActivity(PracticeHolderActivity.class, started).setup();
        idle(0);
        return quiz;
    }

    /** The practice question on screen, found in the app's own question bank. */
    static QuizQuestion shown(Activity quiz) throws Exception {
        // The question and both button texts are joined with "|" into one key, which is compared
        // with each bank entry formatted the same way.
        String key = text(quiz, R.id.question) + "|" + text(quiz, R.id.btnAnswerA) + "|" + text(quiz, R.id.btnAnswerB);
        // Scans indices 0 to 749 in order and returns the first entry whose key matches.
        for (int i = 0; i < 750; i++) {
            QuizQuestion q = App.component.quizData().getQuestion(i);
            // The title's "..." is displayed with three spaces on each side, so it is padded the
            // same way here. Props 0 and 1 are the texts of buttons A and B.
            if ((q.getTitle().replace("...", "   ...   ") + "|" + q.getProp().get(0) + "|" + q.getProp().get(1)).equals(key)) {
                return q;
            }
        }
        throw new AssertionError("not a practice question: " + key);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the question shown, right or wrong, checks its feedback and waits for the next. */
    static QuizQuestion answer(Activity quiz, boolean right) throws Exception {
        QuizQuestion q = shown(quiz);
        // The correct text may be on either button, so the wanted outcome is mapped to a button by
        // comparing A's text with getCorrect.
        boolean firstIsRight = text(quiz, R.id.btnAnswerA).equals(q.getCorrect());
        quiz.findViewById(firstIsRight == right ? R.id.btnAnswerA : R.id.btnAnswerB).performClick();
        List<String> feedback = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Feedback is one of four strings, happy_1 to happy_4 after a right answer and sad_1
            // to sad_4 after a wrong one, looked up by name.
            feedback.add(quiz.getString(quiz.getResources().getIdentifier((right ? "happy_" : "sad_") + i, "string", quiz.getPackageName())));
        }
        // The bubble text doubles as the assertion message, so a failure shows what was displayed.
        assertTrue(text(quiz, R.id.tvResultBubble), feedback.contains(text(quiz, R.id.tvResultBubble)));
        // Button A is disabled once an answer is given and stays so until the next question
        // appears.
        assertFalse(quiz.findViewById(R.id.btnAnswerA).isEnabled());
        // One second of looper time brings the next question or, after the last one, the result
        // screen.
        idle(1000);
        return q;
    }

    /** Plays a whole quiz, answering wrong at the given question numbers; returns those questions. */
    static List<QuizQuestion> play(Activity quiz, int length, Integer... wrongAt) throws Exception {
        List<QuizQuestion> wrong = new ArrayList<>();
        for (int n = 1; n <= length; n++) {
            // The counter reads "Question n/length" before each answer, so a skipped or repeated
            // step fails here.
            assertEquals("Question " + n + "/" + length, text(quiz, R.id.q_number));
            // wrongAt holds 1-based question numbers; play(quiz, 20, 3, 8, 15) answers questions
            // 3, 8 and 15 wrongly.
            boolean right = !Arrays.asList(wrongAt).contains(n);
            QuizQuestion q = answer(quiz, right);
            if (!right) {
                wrong.add(q);
            }
        }
        return wrong;
    }

    static Object content(Activity activity) {
        // The fragment in the content container tells which stage of the quiz is on screen.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void theAppOpensOnThePracticeTabWithItsTwoTabs() {
        DashboardActivity2 dashboard = dashboard();
        // Practice is the tab the dashboard opens on.
        assertEquals(R.id.action_practice, ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Nouveau test", tabs.getTabAt(0).getText().toString());
        assertEquals("Vos résultats", tabs.getTabAt(1).getText().toString());
        // Back on the tab after another one, its pages are there again.
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_read);
        idle(0);
        ((BottomNavigationView) dashboard.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.action_practice);
        idle(0);
        assertEquals("Question 1/20", text(startQuiz(dashboard, R.id.llExpressButton).get(), R.id.q_number));
    }

    @Test
    public void aLengthRowStartsAQuizOfThatLength() {
        DashboardActivity2 dashboard = dashboard();
        dashboard.findViewById(R.id.llFastButton).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PracticeHolderActivity.class.getName(), started.getComponent().getClassName());
        // The fast row asks for 50 questions through the number_of_questions_wished extra, while
        // the express row gives a 20-question quiz.
        assertEquals(50, started.getIntExtra("number_of_questions_wished", 0));
        // The fast row's intent was already consumed above, so startQuiz here reads the express
        // row's intent.
        Activity quiz = startQuiz(dashboard, R.id.llExpressButton).get();
        assertEquals("Question 1/20", text(quiz, R.id.q_number));
    }

    @Test
    public void aTwentyQuestionQuizGivesFeedbackThenShowsAndSavesItsScore() throws Exception {
        Activity quiz = startQuiz(dashboard(), R.id.llExpressButton).get();
        List<QuizQuestion> wrong = play(quiz, 20, 3, 8, 15);
        assertTrue(content(quiz) instanceof QuizResultFragment);
        // Three wrong out of 20 gives 17/20, which is 85 percent, shown with one decimal and a
        // decimal comma.
        assertEquals("17/20", text(quiz, R.id.tvScore));
        assertEquals("85,0%", text(quiz, R.id.tvScorePercent));
        List<ScoreEntity> saved = App.component.database().getScoreDao().getAll();
        assertEquals(1, saved.size());
        assertEquals(17, saved.get(0).getScore());
        assertEquals(20, saved.get(0).getLength());
        // The saved percent is the whole number 85.
        assertEquals(85, saved.get(0).getPercent());
        // Mistakes are stored as comma-separated bank indices in the order they were made, so each
        // maps back through getQuestion to a wrongly answered title.
        String[] mistakes = saved.get(0).getMistakes().split(",");
        assertEquals(3, mistakes.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(wrong.get(i).getTitle(), App.component.quizData().getQuestion(Integer.parseInt(mistakes[i])).getTitle());
        }
    }

    @Test
    public void aWrongAnswerBeepsAndVibratesOnlyWhenTheSettingsSaySo() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 200 ms duration with no preparation delay, and the create
        // listener collects each MediaPlayer the app makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity quiz = startQuiz(dashboard(), R.id.llExpressButton).get();
        Vibrator vibrator = (Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE);
        // With default settings, a wrong answer neither plays a sound nor vibrates.
        answer(quiz, false);
        assertTrue(players.isEmpty());
        assertFalse(shadowOf(vibrator).isVibrating());
        // apply updates the in-memory preferences at once, so the next answer already sees both
        // settings on.
        App.component.dataManager().prefs.edit().putBoolean("soundMode", true).putBoolean("vibrateMode", true).apply();
        answer(quiz, true);
        // A right answer plays nothing, even with sound on.
        assertTrue(players.isEmpty());
        QuizQuestion q = shown(quiz);
        // The wrong button is clicked directly, without answer, so the sound and vibration are
        // checked before a one-second idle could end them.
        quiz.findViewById(text(quiz, R.id.btnAnswerA).equals(q.getCorrect()) ? R.id.btnAnswerB : R.id.btnAnswerA).performClick();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        // The vibration lasts 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void leavingAQuizAsksFirstAndNoKeepsItGoing() throws Exception {
        ActivityController<PracticeHolderActivity> controller = startQuiz(dashboard(), R.id.llExpressButton);
        PracticeHolderActivity quiz = controller.get();
        answer(quiz, true);
        // Back during a quiz opens a confirmation dialog instead of leaving.
        quiz.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button keeps the quiz: the activity stays open and the question fragment
        // remains.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(quiz.isFinishing());
        assertTrue(content(quiz) instanceof PracticeFragment);
        answer(quiz, false);
        // Two answers have been given, so the counter is on question 3.
        assertEquals("Question 3/20", text(quiz, R.id.q_number));
        // Leaving just after an answer, before the next question comes, ends quietly.
        quiz.findViewById(R.id.btnAnswerA).performClick();
        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The positive button ends the quiz even though the step to question 4 is still pending.
        assertTrue(quiz.isFinishing());
        // Destroying the activity and then idling one second runs the pending next-question step,
        // so the test passes only if that step copes with a destroyed activity.
        controller.pause().stop().destroy();
        idle(1000);
    }

    @Test
    public void leavingJustAfterTheLastAnswerThenTurningTheDeviceKeepsTheResultSavedOnce() throws Exception {
        ActivityController<PracticeHolderActivity> controller = startQuiz(dashboard(), R.id.llExpressButton);
        for (int n = 1; n < 20; n++) {
            answer(controller.get(), true);
        }
        // The twentieth answer is clicked without idling, so the step to the result screen is
        // still pending when the activity stops.
        controller.get().findViewById(R.id.btnAnswerA).performClick();
        controller.pause().stop();
        // The pending step runs while the activity is stopped.
        idle(1000);
        // After restart and resume the result is shown anyway, and the recreation below must keep
        // it without saving the score a second time.
        controller.restart().resume();
        idle(0);
        assertTrue(content(controller.get()) instanceof QuizResultFragment);
        controller.recreate();
        idle(0);
        assertTrue(content(controller.get()) instanceof QuizResultFragment);
        // Only the denominator is checked, since the last click on button A may have been right or
        // wrong.
        assertTrue(text(controller.get(), R.id.tvScore).endsWith("/20"));
        assertEquals(1, App.component.database().getScoreDao().getAll().size());
    }

    @Test
    public void turningTheDeviceMidQuizKeepsItsProgressAndScore() throws Exception {
        ActivityController<PracticeHolderActivity> controller = startQuiz(dashboard(), R.id.llExpressButton);
        answer(controller.get(), true);
        answer(controller.get(), false);
        answer(controller.get(), true);
        // Recreated after three answers with one wrong, the quiz goes on at question 4. The 17
        // right answers that follow bring the total to 19/20.
        controller.recreate();
        idle(0);
        assertEquals("Question 4/20", text(controller.get(), R.id.q_number));
        for (int n = 4; n <= 20; n++) {
            answer(controller.get(), true);
        }
        assertEquals("19/20", text(controller.get(), R.id.tvScore));
    }

    @Test
    public void theMistakesOfTheQuizJustPlayedAreListedAndOpenTheirLesson() throws Exception {
        Activity quiz = startQuiz(dashboard(), R.id.llExpressButton).get();
        // Answers 1 and 20 are wrong, so row 1 of the mistakes list is question 20.
        List<QuizQuestion> wrong = play(quiz, 20, 1, 20);
        quiz.findViewById(R.id.btnCheckMistakes).performClick();
        idle(0);
        assertTrue(content(quiz) instanceof QuizErrorsFragment);
        RecyclerView list = quiz.findViewById(R.id.rvErrors);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals(wrong.get(1).getTitle(), ((TextView) row.itemView.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals(wrong.get(1).getCorrect(), ((TextView) row.itemView.findViewById(R.id.tvExpectedAnswer)).getText().toString());
        // Tapping a mistake starts TheoryHolderActivity on that question's lesson, whose title is
        // the lesson string followed by the chapter uid.
        row.itemView.performClick();
        Intent started = shadowOf(quiz).getNextStartedActivity();
        assertEquals(TheoryHolderActivity.class.getName(), started.getComponent().getClassName());
        Activity lesson = Robolectric.buildActivity(TheoryHolderActivity.class, started).setup().get();
        idle(0);
        assertEquals(lesson.getString(R.string.lesson) + " " + wrong.get(1).getChapterUid(), lesson.getTitle().toString());
        // Back from the mistakes returns to the result, saved once.
        quiz.onBackPressed();
        // Back from the mistakes returns to the result fragment without saving the score again.
        idle(0);
        assertTrue(content(quiz) instanceof QuizResultFragment);
        assertEquals(1, App.component.database().getScoreDao().getAll().size());
    }

    @Test
    public void aFiftyQuestionQuizAsksFiftyDistinctQuestions() throws Exception {
        Activity quiz = startQuiz(dashboard(), R.id.llFastButton).get();
        // Four wrong answers out of 50 leave 46/50.
        play(quiz, 50, 7, 21, 22, 49);
        assertEquals("46/50", text(quiz, R.id.tvScore));
        // The saved questions field lists the asked bank indices separated by commas; as a set
        // they must still number 50.
        String asked = App.component.database().getScoreDao().getAll().get(0).getQuestions();
        assertEquals(50, new HashSet<>(Arrays.asList(asked.split(","))).size());
    }
}
