/*
 * Checks the Read tab's lesson index through the LessonsScreens helpers. The index holds 209
 * lessons, and tapping a row replaces it with a pager of lesson pages whose WebView receives the
 * lesson's HTML. The search field filters rows by number or by word, the star toggles a favourite,
 * and paging through lessons marks each one read. Each test starts a fresh dashboard with readTab
 * and calls settle after every action, so posted fragment transactions and delays finish before
 * the next check.
 */
package com.zalvivik.leconspourbienecrire;

import static com.zalvivik.leconspourbienecrire.LessonsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.ads.ui.DashboardActivity2;
import app.theory.listeners.ReadFragment;

@RunWith(RobolectricTestRunner.class)
public class LessonsIndexTest {

    @Test
    public void theIndexListsTheLessonsAndOpensLessonThree() {
        DashboardActivity2 activity = readTab();
        // Row positions are zero-based: row 0 holds lesson 1, so row 2 used below is lesson 3.
        assertEquals(209, index(activity).getAdapter().getItemCount());
        assertEquals("a ou à", text(row(activity, 0), R.id.tvLessonTitle));
        assertEquals("Sommaire", activity.getTitle().toString());

        row(activity, 2).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        Fragment page = shownPage(activity);
        assertEquals("on ou ont", text(page.requireView(), R.id.tvEntryTitle));
        assertEquals("Leçon 3", ((Toolbar) page.requireView().findViewById(R.id.toolbar)).getTitle().toString());
        // Robolectric keeps the arguments of the last loadDataWithBaseURL call, so the HTML and
        // base URL are checked without rendering anything.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf((android.webkit.WebView) page.requireView().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        // The asset base URL is what lets the relative custom.css link in the HTML resolve to the
        // app's assets.
        assertEquals("file:///android_asset/", html.baseUrl);
        assertTrue(html.data.startsWith("<link rel=\"stylesheet\" type=\"text/css\" href=\"custom.css\" />"));
        assertTrue(html.data.contains("<b>on</b> est un pronom sujet"));
    }

    @Test
    public void aSearchByNumberOrByWordListsTheMatchingLessonsAndAnEmptyOneListsThemAll() {
        DashboardActivity2 activity = readTab();
        SearchView search = activity.findViewById(R.id.searchView);
        // A number matches every lesson whose number contains those digits, in index order: "12"
        // gives 12, 112 and 120 to 129, twelve rows in all.
        search.setQuery("12", true);
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < index(activity).getAdapter().getItemCount(); i++) {
            numbers.append(text(row(activity, i), R.id.tvLessonNumber)).append(' ');
        }
        assertEquals("12 112 120 121 122 123 124 125 126 127 128 129 ", numbers.toString());
        // The query filters without being submitted. "Plage" is not in lesson 1's title "a ou à",
        // so the word search looks beyond titles.
        search.setQuery("Plage", false);
        assertEquals(1, index(activity).getAdapter().getItemCount());
        assertEquals("1", text(row(activity, 0), R.id.tvLessonNumber));
        // An empty query brings back all 209 rows.
        search.setQuery("", false);
        assertEquals(209, index(activity).getAdapter().getItemCount());
    }

    @Test
    public void aFavouriteSetInALessonShowsInTheIndexUntilItsStarIsTappedAgain() {
        DashboardActivity2 activity = readTab();
        row(activity, 2).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        Fragment page = shownPage(activity);
        page.requireView().findViewById(R.id.fabFav).performClick();
        settle();
        // Confirms the favourite tap took effect inside the lesson before leaving it.
        assertEquals("Leçon ajoutée aux favoris", ((TextView) page.requireView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // Going Up returns to the index, whose row must now reflect the favourite set inside the
        // lesson.
        upArrow(page).performClick();
        settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ReadFragment);
        ImageView star = row(activity, 2).findViewById(R.id.ivStar);
        // getCreatedFromResId tells which drawable the star shows: the filled star for a
        // favourite, the border star otherwise.
        assertEquals(R.drawable.ic_star_white_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());

        // Tapping the star in the index removes the favourite directly. The row is fetched again
        // because the adapter may rebind it with another view.
        star.performClick();
        star = row(activity, 2).findViewById(R.id.ivStar);
        assertEquals(R.drawable.ic_star_border_white_24dp, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pagingMarksTheLessonsReadAndTheIndexShowsIt() {
        DashboardActivity2 activity = readTab();
        // Lesson numbers of unread lessons are drawn in green_border and those of read lessons in
        // white.
        int unread = ContextCompat.getColor(activity, R.color.green_border);
        int read = ContextCompat.getColor(activity, R.color.white);
        assertEquals(unread, ((TextView) row(activity, 2).findViewById(R.id.tvLessonNumber)).getCurrentTextColor());
        // Opening lesson 3 (row 2) and then moving the pager to item 3 views lessons 3 and 4. Only
        // rows 2 and 3 turn white, while rows 1 and 4 stay unread.
        row(activity, 2).findViewById(R.id.tvLessonTitle).performClick();
        settle();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
        settle();
        // Popping the back stack returns to the index without using the Up arrow.
        activity.getSupportFragmentManager().popBackStack();
        settle();
        assertEquals(unread, ((TextView) row(activity, 1).findViewById(R.id.tvLessonNumber)).getCurrentTextColor());
        assertEquals(read, ((TextView) row(activity, 2).findViewById(R.id.tvLessonNumber)).getCurrentTextColor());
        assertEquals(read, ((TextView) row(activity, 3).findViewById(R.id.tvLessonNumber)).getCurrentTextColor());
        assertEquals(unread, ((TextView) row(activity, 4).findViewById(R.id.tvLessonNumber)).getCurrentTextColor());
    }
}
