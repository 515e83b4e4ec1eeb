/*
 * Checks lesson reading beyond the index. Next and Previous step between neighbouring lessons, and
 * every fifth lesson opened starts AdActivity unless the user is premium. TheoryHolderActivity
 * shows the index, a lesson or both, depending on its "mode" extra and the screen width. It keeps
 * a single index and the last-read lesson across recreation. Tests reuse the LessonsScreens
 * helpers and call settle after each action.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.LessonsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.ads.ui.DashboardActivity2;
import app.di.App;
import app.theory.listeners.ReadFragment;
import com.zalvivik.leconspourbienecrire.features.lessons.ui.activities.TheoryHolderActivity;
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity;

@RunWith(RobolectricTestRunner.class)
public class LessonsReaderTest {

    @Test
    public void nextAndPreviousMoveToTheNeighbourLessonsAndUpStillLeavesToTheIndex() {
        DashboardActivity2 activity = readTab();
        row(activity, 2).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        // From lesson 3, Next shows lesson 4 "son ou sont", then two Previous taps land on lesson
        // 2 "et ou est".
        shownPage(activity).requireView().findViewById(R.id.buttonNext).performClick();
        settle();
        assertEquals("son ou sont", text(shownPage(activity).requireView(), R.id.tvEntryTitle));
        shownPage(activity).requireView().findViewById(R.id.buttonPrevious).performClick();
        settle();
        shownPage(activity).requireView().findViewById(R.id.buttonPrevious).performClick();
        settle();
        assertEquals("et ou est", text(shownPage(activity).requireView(), R.id.tvEntryTitle));
        upArrow(shownPage(activity)).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ReadFragment);
        // Exactly one fragment left shows that Up replaced the lesson navigator with the index
        // instead of stacking screens.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Opens lessons 1 to count in order, returning to the index after each, and gives the
     * space-separated numbers of those whose opening started AdActivity.
     */
    private static String adsOverLessons(DashboardActivity2 activity, int count) {
        StringBuilder shown = new StringBuilder();
        for (int lesson = 1; lesson <= count; lesson++) {
            row(activity, lesson - 1).findViewById(R.id.tvLessonTitle).performClick();
            settle();
            // getNextStartedActivity consumes the recorded intent, so each opening is judged only
            // by what it started itself; null means nothing was started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Robolectric records the AdActivity start without launching it, so the lesson page is
            // still there for the Up arrow below.
            if (started != null && started.getComponent().getClassName().equals(AdActivity.class.getName())) {
                shown.append(lesson).append(' ');
            }
            upArrow(shownPage(activity)).performClick();
            settle();
        }
        return shown.toString();
    }

    @Test
    public void theAdScreenShowsOnEveryFifthLessonOpened() {
        // Ten openings with the ad on every fifth give "5 10 ".
        assertEquals("5 10 ", adsOverLessons(readTab(), 10));
    }

    @Test
    public void aPremiumUserNeverSeesTheAdScreen() {
        DashboardActivity2 activity = readTab();
        // Premium is set after the dashboard is built, so the ad decision has to read it at each
        // opening.
        App.component.dataManager().setPremium(true);
        // Lesson 5 would have brought the ad screen, so an empty result shows that premium
        // suppresses it.
        assertEquals("", adsOverLessons(activity, 5));
    }

    @Test
    public void theSinglePaneTheoryScreenShowsTheIndexOrALesson() {
        // The "mode" extra set to "index" asks for the index alone.
        Intent index = new Intent().setClassName("com.zalvivik.leconspourbienecrire", TheoryHolderActivity.class.getName()).putExtra("mode", "index");
        TheoryHolderActivity screen = Robolectric.buildActivity(TheoryHolderActivity.class, index).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ReadFragment);
        // frameLayoutMenu holds the index in the wide layout, so its absence shows the single-pane
        // layout is in use.
        assertNull(screen.findViewById(R.id.frameLayoutMenu));

        // With no extra, the screen opens on a lesson, lesson 1 "a ou à" here.
        screen = Robolectric.buildActivity(TheoryHolderActivity.class).setup().get();
        Fragment lesson = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("a ou à", text(lesson.requireView(), R.id.tvEntryTitle));
    }

    @Test
    public void aRotatedTheoryScreenKeepsOneIndex() {
        Intent index = new Intent().setClassName("com.zalvivik.leconspourbienecrire", TheoryHolderActivity.class.getName()).putExtra("mode", "index");
        ActivityController<TheoryHolderActivity> screen = Robolectric.buildActivity(TheoryHolderActivity.class, index).setup();
        // recreate replays a configuration change; the restored index must not be joined by a
        // second one.
        screen.recreate();
        settle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.content) instanceof ReadFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTwoPaneTheoryScreenShowsTheIndexBesideALesson() {
        TheoryHolderActivity screen = Robolectric.buildActivity(TheoryHolderActivity.class).setup().get();
        // With the sw600dp qualifier, the index sits in frameLayoutMenu and the lesson in content.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMenu) instanceof ReadFragment);
        Fragment lesson = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("a ou à", text(lesson.requireView(), R.id.tvEntryTitle));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTwoPaneLessonPaneShowsTheLessonLastReadAfterRecreation() {
        ActivityController<TheoryHolderActivity> screen = Robolectric.buildActivity(TheoryHolderActivity.class).setup();
        // Row 49 opens lesson 50. The pager is then moved to item 50, so lesson 51 "Le pluriel des
        // noms en -al" is the one that must survive recreation.
        row(screen.get(), 49).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(50);
        settle();
        screen.recreate();
        settle();
        assertEquals("Le pluriel des noms en -al", text(shownPage(screen.get()).requireView(), R.id.tvEntryTitle));

        // Picking row 0 afterwards must replace the remembered lesson, so the next recreation
        // shows lesson 1.
        row(screen.get(), 0).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        screen.recreate();
        settle();
        assertEquals("a ou à", text(shownPage(screen.get()).requireView(), R.id.tvEntryTitle));
    }
}
