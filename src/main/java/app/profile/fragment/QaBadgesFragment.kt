/*
 * Shows the user's progress on gold, silver and bronze badges. After the identity check in
 * onViewCreated, it requests the badge list through netClient and wires four tap targets to
 * listeners that hold this fragment. The request is asynchronous, so those listeners are attached
 * before any count arrives. BadgesCallback, an inner class, tallies the returned list into awarded
 * and total numbers per medal, then writes them to a counter text and a progress bar for each
 * group.
 */
package app.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.ads.ui.BaseAdActivity
import app.di.App
import app.network.ApiClient
import app.network.ApiRequestListener
import app.profile.viewmodel.UserViewModel
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.google.android.material.button.MaterialButton
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber

class QaBadgesFragment : BaseAdFragment() {

    companion object {
        const val tabIndex = 0
    }

    private val tag = "Qa_Badges"

    /**
     * lateinit: reading it before injectDependencies has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var netClient : ApiClient

    override fun getScreenName(): String {
        return tag
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        netClient = component.apiClient()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_badges, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        ViewModelProvider(requireActivity()).get(UserViewModel::class.java)

        // An unidentified user gets a toast and is sent to authentication; no badge request is
        // made and no listeners are set.
        if (!isIdentified()) {
            Toast.makeText(context, R.string.please_connect, Toast.LENGTH_LONG).show()
            goToAuthentication()
            return
        }

        // enqueue returns at once, so the counters keep their layout values until
        // BadgesCallback.onSuccess runs.
        val call = netClient.api.badges
        call.enqueue(BadgesCallback(activity as BaseAdActivity))

        requireView().findViewById<View>(R.id.vBronzeGroup).setOnClickListener(BronzeFilterClickListener(this))
        requireView().findViewById<View>(R.id.vSilverGroup).setOnClickListener(SilverFilterClickListener(this))
        requireView().findViewById<View>(R.id.vGoldGroup).setOnClickListener(GoldFilterClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.buttonShowBadges).setOnClickListener(AllBadgesClickListener(this))

    }

    inner class BadgesCallback(activity: BaseAdActivity) :

        ApiRequestListener<ArrayList<Badge>>(activity) {

        /**
         * Only logs; the counters and progress bars are left as they were.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            Timber.e("Badges request error")
            return false
        }

        override fun onSuccess(badges: ArrayList<Badge>) {
            // The view may already be gone when the response arrives
            if (view == null) return
            // For example, badges [gold awarded, gold not awarded, silver awarded] give gold 1/2,
            // silver 1/1 and bronze 0/0. A badge with none of the three flags adds to no count.
            var awardedGold = 0
            var goldCount = 0
            var awardedSilver = 0
            var silverCount = 0
            var awardedBronze = 0
            var bronzeCount = 0
            // each badge is counted in the first medal group it belongs to
            for (badge in badges) {
                if (badge.isGold) {
                    if (badge.awardedToUser) {
                        awardedGold++
                    }
                    goldCount++
                } else if (badge.isSilver) {
                    if (badge.awardedToUser) {
                        awardedSilver++
                    }
                    silverCount++
                } else if (badge.isBronze) {
                    if (badge.awardedToUser) {
                        awardedBronze++
                    }
                    bronzeCount++
                }
            }

            // Each group shows awarded over total as text, such as 1/2, and the same pair as
            // progress and max on its bar.
            requireView().findViewById<TextView>(R.id.tvGoldCounter).text = "$awardedGold/$goldCount"
            requireView().findViewById<ProgressBar>(R.id.progressBarGold).progress = awardedGold
            requireView().findViewById<ProgressBar>(R.id.progressBarGold).max = goldCount

            requireView().findViewById<TextView>(R.id.tvSilverCounter).text = "$awardedSilver/$silverCount"
            requireView().findViewById<ProgressBar>(R.id.progressBarSilver).progress = awardedSilver
            requireView().findViewById<ProgressBar>(R.id.progressBarSilver).max = silverCount

            requireView().findViewById<TextView>(R.id.tvBronzeCounter).text = "$awardedBronze/$bronzeCount"
            requireView().findViewById<ProgressBar>(R.id.progressBarBronze).progress = awardedBronze
            requireView().findViewById<ProgressBar>(R.id.progressBarBronze).max = bronzeCount
        }

    }

}
