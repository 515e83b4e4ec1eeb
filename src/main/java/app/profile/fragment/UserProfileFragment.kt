/*
 * Shows the signed-in user's profile. It shares an activity-scoped UserViewModel, attaches an app
 * bar offset listener, and requests the user from the API once the view exists. When the response
 * arrives, UserCallback stores the user in the view model, builds a two-tab pager, fills in
 * reputation and badge counts, and loads an avatar. If the user has no picture, it builds a
 * Gravatar URL from the stored email instead. netClient is lateinit and is set only in
 * injectDependencies, so that method must run before onViewCreated.
 */
package app.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User
import com.zalvivik.leconspourbienecrire.features.profile.ui.components.CoinView
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.shared.ui.components.LoadingView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.di.App
import app.profile.viewmodel.UserViewModel
import app.network.ApiClient
import app.network.ApiRequestListener
import app.ads.ui.MainActivity
import app.data.GravatarDefaultImage
import app.data.GravatarUrlBuilder
import app.ui.base.BaseAdFragment

class UserProfileFragment : BaseAdFragment() {

  companion object {
    const val DEFAULT_INDEX = 0
  }

  private lateinit var model: UserViewModel
  private lateinit var netClient: ApiClient

  @JvmField var titleShown = true
  @JvmField var scrollRange = -1

  override fun getScreenName() = "Profile"

  override fun injectDependencies() {

    // The !! throws if the component has not been built yet.
    val component = App.component!!
    dataManager = component.dataManager()
    netClient = component.apiClient()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_profile,
        container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    // Scoping to the activity means any fragment of that activity that asks for UserViewModel gets
    // this same instance and its userLiveData.
    model = ViewModelProvider(requireActivity())
        .get(UserViewModel::class.java)

    (activity as MainActivity).setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
    requireActivity().title = getString(R.string.profile)

    view.findViewById<AppBarLayout>(R.id.appbarProfile)
        .addOnOffsetChangedListener(AppBarOffsetListener(this))
    // The request is asynchronous, so the callback can run after this fragment's view has been
    // destroyed.
    netClient.api.user.enqueue(UserCallback(activity as MainActivity))

  }

  fun loadAvatar(url: String) {
    Glide.with(this)
        .load(url)
        .apply(RequestOptions.circleCropTransform())
        .into(requireView().findViewById<ImageView>(R.id.ivUser))
  }

  /**
   * A zero count hides both views; any other value shows it as text, so 3 becomes "3". Both
   * arguments go through !!, so a missing view throws.
   */
  fun showBadgeCount(value: Int, tvText: TextView?, ivIcon: CoinView?) {
    if (value != 0) {
      tvText!!.text = value.toString()
      tvText.visibility = View.VISIBLE
      ivIcon!!.visibility = View.VISIBLE
    } else {
      tvText!!.visibility = View.GONE
      ivIcon!!.visibility = View.GONE
    }
  }

  /**
   * It is an inner class so it can reach the fragment's model, view and dataManager.
   */
  inner class UserCallback(activity: MainActivity) : ApiRequestListener<User>(activity, false,
      1119) {
    override fun onSuccess(user: User) {
      // The user is stored before the detach check, so the view model is updated even when the
      // fragment is detached.
      model.userLiveData.value = user
      if (!isDetached) {

        // The view may already be gone when the response arrives
        val pager: ViewPager? = view?.findViewById<ViewPager>(R.id.viewpager)
        if (pager != null) {
          // A new adapter is built on each response. It uses childFragmentManager because the
          // pages live inside this fragment.
          val pagerAdapter = TabPagerAdapter(childFragmentManager)
          var fragment: Fragment
          var title: String

          // The order of addFragment calls sets the tab order: badges first, then the user's data.
          fragment = QaBadgesFragment()
          title = getString(R.string.my_badges)
          pagerAdapter.addFragment(fragment, title)
          fragment = MyProfileFragment()
          title = getString(R.string.my_data)
          pagerAdapter.addFragment(fragment, title)

          pager.adapter = pagerAdapter
          val tabLayout = requireView().findViewById<TabLayout>(R.id.tabs)
          // Tab labels come from the adapter's getPageTitle.
          tabLayout.setupWithViewPager(pager)

          requireView().findViewById<LinearLayout>(R.id.llUserDetails).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvReputation).text = user.reputation.toString()

          val goldBadges = user.goldBadges
          showBadgeCount(goldBadges, requireView().findViewById(R.id.tvGoldText),
              requireView().findViewById(R.id.ivGoldIcon))

          val silverBadges = user.silverBadges
          showBadgeCount(silverBadges, requireView().findViewById(R.id.tvSilverText),
              requireView().findViewById(R.id.ivSilverIcon))

          val bronzeBadges = user.bronzeBadges
          showBadgeCount(bronzeBadges, requireView().findViewById(R.id.tvBronzeText),
              requireView().findViewById(R.id.ivBronzeIcon))

          val pictureUrl = user.pictureUrl
          // A null, empty or whitespace-only URL all take the Gravatar branch.
          if (!pictureUrl.isNullOrBlank()) {
            loadAvatar(pictureUrl)
          } else {
            val email = dataManager.userEmail

            val gravatar = GravatarUrlBuilder()
            gravatar.size=120
            gravatar.rating=1
            gravatar.defaultImage=GravatarDefaultImage.MP
            val avatarUrl = gravatar.buildUrl(email)
            loadAvatar(avatarUrl)
          }

        }
      }
      // This runs even when the fragment is detached; the safe call skips it if the view is gone.
      val loadingView =  view?.findViewById<LoadingView>(R.id.loadingView)
      loadingView?.run {
        findViewById<LinearLayout>(R.id.llLoading).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llLoadingFailed).visibility = View.GONE
      }
    }

    override fun onError(result: SimpleErrorResult?): Boolean {
      // The safe calls leave a destroyed view untouched.
      view?.findViewById<LoadingView>(R.id.loadingView)?.showFailure()
      return true
    }
  }


  /**
   * A nested, not inner, class, so it holds no reference to the fragment. The two lists stay the
   * same length because addFragment is the only way to add to them. Position n therefore gives
   * both the nth fragment and its title.
   */
  class TabPagerAdapter(fm: FragmentManager) :
      FragmentPagerAdapter(fm) {
    private val mFragments = ArrayList<Fragment>()
    private val mFragmentTitles = ArrayList<String>()

    override fun getCount(): Int {
      return mFragments.size
    }

    override fun getItem(position: Int): Fragment {
      return mFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return mFragmentTitles[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
      mFragments.add(fragment)
      mFragmentTitles.add(title)
    }
  }
}
