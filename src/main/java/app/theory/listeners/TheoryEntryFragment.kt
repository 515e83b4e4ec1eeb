/*
 * Shows one lesson: its title, its HTML content in a WebView, a favorite button, and previous/next
 * buttons. onViewCreated takes the lesson id from the "lessonId" argument or, when there are no
 * arguments, from dataManager.currentPage, and reads the lesson at index id - 1 of the model's
 * list. The fragment works either as a page inside a ViewPager, which it detects from its
 * container in onCreateView, or on its own in R.id.content, where previous/next replace it with a
 * new instance. When it runs on its own it also counts lesson openings in shared preferences to
 * decide when to start AdActivity. The host must be a MainActivity that implements
 * EntryFragmentListener.
 */
package app.theory.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.ViewPager
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.BuildConfig
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity
import com.zalvivik.leconspourbienecrire.features.lessons.ui.components.LollipopFixedWebView
import com.zalvivik.leconspourbienecrire.features.shared.ui.activities.AdActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.di.App
import app.ads.ui.MainActivity
import app.lessons.loader.LessonLoader
import app.lessons.viewmodel.LessonViewModel
import app.ui.base.BaseAdFragment
import timber.log.Timber
import java.io.IOException

class TheoryEntryFragment : BaseAdFragment() {

    /**
     * The lesson id is 1-based and read at list index lessonId - 1; onViewCreated overwrites the
     * default of 1.
     */
    @JvmField var lessonId = 1
    /**
     * Non-null only when the container passed to onCreateView is a ViewPager; it decides how the
     * navigation and previous/next buttons behave.
     */
    @JvmField var viewPager: ViewPager? = null
    private lateinit var lessonsData: LessonLoader
    private var entryReadListener: EntryFragmentListener? = null
    lateinit var model: LessonViewModel
    lateinit var myDatabase: MyDatabase

    override fun getScreenName(): String {
        return SCREEN_NAME
    }

    /**
     * For an Activity context that does not implement EntryFragmentListener, the cast fails and
     * the exception is rethrown with a message naming the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            try {
                entryReadListener = context as EntryFragmentListener
            } catch (e: ClassCastException) {
                throw ClassCastException(
                    this.requireActivity().toString() + " must implement OnEntryReadListener")
            }
        }
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        lessonsData = component.lessonLoader()
        myDatabase = component.database()
    }

    /**
     * fav picks the filled or the outlined star; clickResponse is false when the screen is first
     * shown, so only user taps produce the snackbar.
     */
    fun updateFavorite(fav: Boolean, clickResponse: Boolean) {
        val fabFav = requireView().findViewById<FloatingActionButton>(R.id.fabFav)
        fabFav.setImageResource(if (fav) R.drawable.ic_star_white_24dp else R.drawable.ic_star_border_white_24dp)
        if (clickResponse) {
            val coordLayout = requireView().findViewById<View>(R.id.coordLayout)
            val text = if (fav) R.string.lesson_added_to_fav else R.string.lesson_removed_from_fav
            val snackbar = Snackbar
                .make(coordLayout, coordLayout.resources.getText(text), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A container that is not a ViewPager, or is null, makes the cast throw; the exception is
        // swallowed and viewPager stays null.
        try {
            viewPager = container as ViewPager
        } catch (e: Exception) {

        }

        return inflater.inflate(R.layout.fragment_theory_entry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = this.activity as MainActivity
        activity.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setDisplayShowHomeEnabled(true)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Inside a pager, the page on screen is found by the "android:switcher:<pager
        // id>:<position>" tag that FragmentPagerAdapter gives its pages, and its scroll is reset
        // to the top before going back; a missing page view raises a NullPointerException that is
        // ignored.
        toolbar.setNavigationOnClickListener {
            val pager = viewPager
            if (pager != null) {
                try {
                    val fragment = requireFragmentManager().findFragmentByTag("android:switcher:" +
                            R.id.pager.toString() + ":" + pager.currentItem)
                    if (fragment != null) {
                        fragment.view!!.findViewById<NestedScrollView>(R.id.nestedScrollView).scrollY =
                            0
                    }
                } catch (e: NullPointerException) {
                }

            }

            requireActivity().onBackPressed()
        }

        resources.getBoolean(R.bool.is_two_pane_layout)
        val bundle = this.arguments
        model = LessonViewModel(lessonsData, myDatabase)
        // An explicit lessonId argument wins. Without arguments the lesson comes from
        // dataManager.currentPage.
        lessonId =
            if (bundle != null) {
                bundle.getInt("lessonId")
            } else {
                dataManager.currentPage
            }
        try {
            // Ids are 1-based while the list is 0-based, so for example lessonId 3 reads index 2;
            // a list that has not been loaded gives null and the error title.
            val lesson = model.allLessons.value?.get(lessonId - 1)
            if (lesson == null) {
                requireActivity().setTitle(getString(R.string.oups))
                Timber.e(
                    "Error when trying to display lesson from id number %s", lessonId)
            } else {
                requireActivity().setTitle(getString(R.string.lesson) + " " + lessonId)
                val tvTitle = requireView().findViewById<TextView>(R.id.tvEntryTitle)
                tvTitle.text = lesson.title
                // Set favorite icon
                updateFavorite(lesson.fav, false)
                // Set content of the Webview
                val html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"custom.css\" />" + lesson.content
                val webView = requireView().findViewById<LollipopFixedWebView>(R.id.webView)
                webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8",
                    null)
            }
            Analytics
                .logTheoryDetailView(this.activity, lessonId)

            val buttonPrevious = requireView().findViewById<MaterialButton>(R.id.buttonPrevious)
            // The previous button is hidden on lesson 1.
            buttonPrevious?.visibility = if (lessonId > 1) View.VISIBLE else View.GONE
            val buttonNext = requireView().findViewById<MaterialButton>(R.id.buttonNext)
            buttonNext?.visibility = if (lessonId < 209) View.VISIBLE else View.GONE
        } catch (e: IOException) {
            Timber.e(e, "Error when trying to display lesson from id: %s",
                lessonId)
        }

        // Showing ad if needed
        // (a page the pager builds beside the shown one, userVisibleHint false, is not counted)
        if (BuildConfig.FLAVOR == "normal" && !dataManager.isPremium && userVisibleHint) {
            // The ad countdown starts at 4 when unset and drops by one on each display. At 0 an ad
            // opens and the count resets to 4. So the first ad appears on the 5th open, then on
            // every 5th open after that.
            val sharedPref = dataManager.prefs
            // The countdown is stored as the "ad_countdown" int, so it persists across fragment
            // instances and app restarts.
            var countdown = sharedPref.getInt("ad_countdown", 4)
            var showAd = true
            if (countdown == 0) {
                sharedPref.edit { putInt("ad_countdown", 4) }
            } else {
                showAd = false
                countdown--
                sharedPref.edit { putInt("ad_countdown", countdown) }
            }

            if (showAd) {
                startActivity(Intent(activity, AdActivity::class.java))
            }
        }

        // Set OnClickListener for the favorite floating button
        val fabFav = requireView().findViewById<FloatingActionButton>(R.id.fabFav)
        // Uses the same toggle as the index list: no row means a new favorite, otherwise the
        // stored flag flips. The snackbar then reports the new state.
        fabFav.setOnClickListener {
            val localLesson = myDatabase.lessonDao.getById(lessonId)
            var isFavorite: Boolean
            if (localLesson == null) {
                val newLesson = LessonEntity()
                newLesson.id = lessonId
                newLesson.fav = true
                isFavorite = newLesson.fav
                myDatabase.lessonDao.insert(newLesson)
            } else {
                isFavorite = !localLesson.fav
                localLesson.fav = isFavorite
                myDatabase.lessonDao.update(localLesson)
            }

            updateFavorite(isFavorite, true)
        }

        // Set OnClickListener for the previous button
        val buttonPrevious = requireView().findViewById<MaterialButton>(R.id.buttonPrevious)
        buttonPrevious?.setOnClickListener {
            // The button is hidden while the transaction is built. This fragment's own lessonId is
            // shifted before it is copied into the new fragment's arguments.
            it.visibility = View.GONE
            lessonId--
            val args = Bundle()
            args.putInt("lessonId", lessonId)
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            val entryFragment = TheoryEntryFragment()
            entryFragment.arguments = args
            // The replacement is tagged with the new id and is not put on the back stack, so Back
            // does not go through the earlier lessons.
            fragmentTransaction.replace(R.id.content, entryFragment, "$lessonId")
            fragmentTransaction.commit()
            it.visibility = View.VISIBLE
        }
        // Set OnClickListener for the next button
        val buttonNext = requireView().findViewById<MaterialButton>(R.id.buttonNext)
        buttonNext?.setOnClickListener {
            it.visibility = View.GONE
            lessonId++
            val args = Bundle()
            args.putInt("lessonId", lessonId)
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            val entryFragment = TheoryEntryFragment()
            entryFragment.arguments = args
            fragmentTransaction.replace(R.id.content, entryFragment, "$lessonId")
            fragmentTransaction.commit()
            it.visibility = View.VISIBLE
        }
        // Inside the pager the buttons turn its pages, so the lesson stays in the pager.
        if (viewPager != null) {
            // These calls replace the fragment-swapping listeners set just above.
            buttonPrevious?.setOnClickListener(PreviousClickListener(this))
            buttonNext?.setOnClickListener(NextClickListener(this))
        }
    }

    /**
     * Has no methods; onAttach only checks that the host activity implements it.
     */
    interface EntryFragmentListener {
    }

    companion object {
        const val SCREEN_NAME = "Theory_Entry"
    }
}
