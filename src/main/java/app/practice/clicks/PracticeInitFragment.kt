/*
 * Builds the quiz start screen: a toolbar with two swipeable tabs, one to start a new test and one
 * listing past results. onViewCreated makes the layout's toolbar the host activity's action bar
 * and sets the title. It then fills a PagerAdapter with the two child fragments and their titles,
 * gives it to the ViewPager, and lets the TabLayout mirror the pages as tabs.
 */
package app.practice.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.tabs.TabLayout
import app.di.App
import app.ads.ui.BaseAdActivity
import app.ui.base.BaseAdFragment

class PracticeInitFragment : BaseAdFragment() {

    override fun getScreenName() = "Practice_Init"
    /**
     * Keeps fragments and titles as two parallel lists: the page at index i shows fragments[i]
     * under titles[i]. Both lists must be appended together, because a missing title makes
     * getPageTitle throw for that index.
     */
    class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        override fun getCount(): Int = fragments.size
        override fun getPageTitle(position: Int) = titles[position]
        override fun getItem(position: Int) = fragments[position]
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        component.apiClient()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_practice_init, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as BaseAdActivity).apply {
            setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        }
        requireActivity().title = getString(R.string.quiz)

        val viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
        val adapter = PagerAdapter(childFragmentManager).apply {
            // Each add pairs a fragment with its title through also, and the order of these two
            // lines sets the tab order, with the new test first.
            fragments.add(PracticeLengthFragment()).also { titles.add(getString(R.string.new_test)) }
            fragments.add(ResultsListFragment()).also { titles.add(getString(R.string.your_results)) }
        }
        viewPager.adapter = adapter

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpager))
    }
}
