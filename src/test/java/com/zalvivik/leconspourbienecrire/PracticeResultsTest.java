/*
 * Plays one practice quiz from the dashboard and follows its result from the results tab to the
 * list of mistakes. The results tab starts in its empty state, and the dashboard is paused and
 * stopped while the quiz is in front, then restarted so the tab shows the saved result. Tapping
 * the row records an intent for ErrorsActivity; the test builds that activity from the intent and
 * compares each row with the questions the quiz helper reports as answered wrongly.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.PracticeQuizTest.idle;
import static com.zalvivik.leconspourbienecrire.PracticeQuizTest.play;
import static com.zalvivik.leconspourbienecrire.PracticeQuizTest.startQuiz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvivik.leconspourbienecrire.features.practice.ui.activities.ErrorsActivity;
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuizQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.ads.ui.DashboardActivity2;

/** Practice results: the results tab lists a played quiz, and its mistakes open in ErrorsActivity. */
@RunWith(RobolectricTestRunner.class)
public class PracticeResultsTest {

    @Test
    public void aSavedResultIsListedAndItsMistakesOpenInErrorsActivity() throws Exception {
        ActivityController<DashboardActivity2> controller = Robolectric.buildActivity(DashboardActivity2.class).setup();
        DashboardActivity2 dashboard = controller.get();
        idle(0);
        ((ViewPager) dashboard.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle(0);
        // With nothing played yet, only the empty-state layout is shown.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llNoResults).getVisibility());

        ActivityController<?> quiz = startQuiz(dashboard, R.id.llExpressButton);
        // Mirrors the dashboard leaving the screen while the quiz activity runs.
        controller.pause().stop();
        // Three questions come back as missed, so the score expected below is 20 - 3 = 17, that is
        // 17/20 = 85%.
        List<QuizQuestion> wrong = play(quiz.get(), 20, 2, 9, 14);
        quiz.get().onBackPressed();
        quiz.pause().stop().destroy();
        // Bringing the dashboard back is what makes the results tab show the newly saved result.
        controller.restart().resume();
        idle(0);

        RecyclerView results = dashboard.findViewById(R.id.rvResults);
        assertEquals(View.GONE, dashboard.findViewById(R.id.llNoResults).getVisibility());
        // Exactly one saved result, the quiz just played.
        assertEquals(1, results.getAdapter().getItemCount());
        View row = results.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("17/20 soit 85%", ((TextView) row.findViewById(R.id.tvResult)).getText().toString());
        row.performClick();
        // Robolectric only records the started intent, so the activity is built by hand from it
        // below.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ErrorsActivity.class.getName(), started.getComponent().getClassName());

        Activity errors = Robolectric.buildActivity(ErrorsActivity.class, started).setup().get();
        idle(0);
        RecyclerView list = errors.findViewById(R.id.rvErrors);
        // One row per mistake, in the same order as the list returned by play.
        assertEquals(3, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            View error = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(wrong.get(i).getTitle(), ((TextView) error.findViewById(R.id.tvQuestion)).getText().toString());
            assertEquals(wrong.get(i).getCorrect(), ((TextView) error.findViewById(R.id.tvExpectedAnswer)).getText().toString());
            String given = ((TextView) error.findViewById(R.id.tvWrongAnswer)).getText().toString();
            // The shown wrong answer must be one of the question's propositions and differ from
            // the correct one; the message is that answer.
            assertTrue(given, wrong.get(i).getProp().contains(given) && !given.equals(wrong.get(i).getCorrect()));
        }
    }
}
