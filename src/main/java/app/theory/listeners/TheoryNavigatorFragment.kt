/*
 * Hosts a ViewPager of lesson pages where pager position p shows a TheoryEntryFragment for lesson
 * p + 1. onViewCreated builds the LessonViewModel, opens the lesson named in the arguments and
 * then listens for page changes. Each newly selected page saves its lesson number as current_page
 * in the preferences and is marked read in the database. markLessonRead writes through lessonDao
 * and reloads the view model, so it must not run before onViewCreated has set model.
 */
package app.theory.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.di.App
import app.lessons.loader.LessonLoader
import app.lessons.viewmodel.LessonViewModel
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.lessons.models.entitiy.LessonEntity
import timber.log.Timber

class TheoryNavigatorFragment : BaseAdFragment() {

    override fun getScreenName(): String = tag
    lateinit var lessonData: LessonLoader
    lateinit var myDatabase: MyDatabase
    lateinit var model: LessonViewModel
    private val tag = "TheoryNavigator"

    /**
     * lessonData and myDatabase are read in onViewCreated, so they must be set before it runs;
     * App.component!! throws when the component is null.
     */
    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        lessonData = component.lessonLoader()
        myDatabase = component.database()
    }

    /**
     * Creates a read row when the lesson has none yet, otherwise sets the existing row read, then
     * reloads the view model to show the change.
     */
    fun markLessonRead(lessonId: Int) {
        val lessonEntity = myDatabase.lessonDao.getById(lessonId)
        if (lessonEntity == null ) {
            val newLesson = LessonEntity()
            newLesson.id = lessonId
            newLesson.read = true
            myDatabase.lessonDao.insert(newLesson)
        } else {
            lessonEntity.read = true
            myDatabase.lessonDao.update(lessonEntity)
        }
        model.reload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_theory_navigator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built here rather than in injectDependencies so markLessonRead, which calls model.reload,
        // has a model before the first lesson is marked.
        model = LessonViewModel(lessonData, myDatabase)

        // Create an adapter that when requested, will return a fragment representing an object in
        // the collection.
        val pagerAdapter = TheoryPagerAdapter(childFragmentManager)

        requireView().findViewById<ViewPager>(R.id.pager).adapter = pagerAdapter
        val bundle: Bundle? = arguments
        // Lesson ids start at 1 while pager positions start at 0. Without arguments the pager
        // opens lesson 1, and that lesson is neither saved as the current page nor marked read.
        var lessonId = 1
        if (bundle != null) {
            lessonId = arguments?.getInt("lessonId") as Int
            dataManager.setCurrentPage(lessonId)
            markLessonRead(lessonId)
        } else {
            Timber.d("No lesson id")
        }
        // Lesson 5 opens at position 4. The listener is added after this jump, so the opening
        // lesson is not marked a second time through onPageSelected.
        requireView().findViewById<ViewPager>(R.id.pager).currentItem = lessonId - 1
        requireView().findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Timber.d("position: $position")
                val editor = dataManager.getPreferences().edit()
                // Stores the lesson number, not the position, so selecting position 4 saves 5.
                editor.putInt("current_page", position + 1)
                editor.apply()
                markLessonRead(position + 1)
            }

        })


    }

    inner class TheoryPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        /**
         * FragmentPagerAdapter calls this only for a position whose fragment the child fragment
         * manager does not already hold. The new page learns its lesson through the lessonId
         * argument.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = TheoryEntryFragment()
            val args = Bundle()
            args.putInt("lessonId", position + 1)
            fragment.arguments = args
            return fragment
        }

        override fun getCount(): Int {
            // Positions 0 to 208 give lessons 1 to 209.
            return 209
        }
    }
}
