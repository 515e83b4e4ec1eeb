/*
 * Decides what the question-and-answer screen shows first. On a first run, tracked by the
 * "knowAbout" preference, it starts OnBoardingActivity for request code 1; once that returns OK
 * the preferences are set and the check runs again. With "knowAbout" set, it asks the API for
 * session status instead. A successful status, an OK result for request code 1119 or a cancelled
 * onboarding all lead to openQuestionList. That method swaps in QuestionListFragment, forwarding
 * the launch arguments copied in onActivityCreated and then clearing them.
 */
package app.qa.newquestion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di.App
import app.network.ApiClient
import app.network.ApiRequestListener
import app.ads.ui.MainActivity
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.OnBoardingActivity
import com.zalvivik.leconspourbienecrire.features.shared.ui.components.LoadingView
import timber.log.Timber

class QaLauncherFragment : BaseAdFragment() {
    /**
     * Set in injectDependencies; checkOnboardingAndLoad uses it only on the branch taken after
     * onboarding has been seen.
     */
    private lateinit var netClient: ApiClient

    /**
     * These three hold the launch arguments until openQuestionList forwards them; a null one means
     * its key is left out of the list fragment's bundle.
     */
    private var fastAction: String? = null
    private var questionId: String? = null
    private var questionTitle: String? = null

    override fun getScreenName(): String = "Transparent_QA_Launcher"

    /**
     * Session status callback created with showLoader false and request code 1119; the user either
     * lands on the list or sees the loader's failure state.
     */
    inner class SessionCallback(activity: MainActivity, showLoader: Boolean,
                                requestCode: Int) :
            ApiRequestListener<SimpleStatusResult>(activity, showLoader, requestCode) {
        override fun onSuccess(result: SimpleStatusResult) {
            if (result.isSuccess) {
                openQuestionList()
            } else {
                // If the fragment has no view when the response arrives, the ?. calls skip the
                // failure display.
                view?.findViewById<LoadingView>(R.id.loadingView)?.showFailure()
            }
        }

        override fun onError(error: SimpleErrorResult?): Boolean {
            Timber.e("Session request error")
            view?.findViewById<LoadingView>(R.id.loadingView)?.showFailure()
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // 1119 is the code given to SessionCallback, so an OK result under it opens the
                // list just as a successful status does.
                1119 -> openQuestionList()
                // Onboarding finished: setting "knowAbout" makes the rerun of
                // checkOnboardingAndLoad take the session branch instead of starting onboarding
                // again.
                1 -> {
                    val preferences = dataManager.preferences
                    preferences.edit().run {
                        putBoolean("knowAbout", true)
                        putBoolean("shouldAbout", true)
                        apply()
                    }
                    checkOnboardingAndLoad()
                }
            }
            // A cancelled onboarding still opens the list but leaves the preferences unset, so the
            // next launch shows onboarding again.
            Activity.RESULT_CANCELED ->
                if (requestCode == 1) openQuestionList()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun injectDependencies() {
        val appComponent = App.component!!
        dataManager = appComponent.dataManager()
        netClient = appComponent.apiClient()
    }

    private fun openQuestionList() {
        // With no fragment manager nothing is replaced and the pending arguments are kept.
        fragmentManager?.run {
            val listFragment = QuestionListFragment()
            val args = Bundle()
            fastAction?.let { args.putString("fast_action", it) }
            questionId?.let { args.putString("question_id", it) }
            questionTitle?.let { args.putString("question_title", it) }
            listFragment.arguments = args
            this
                    .beginTransaction()
                    .replace(R.id.content, listFragment)
                    .commit()
            // Cleared after the commit so that a later call, such as one from both the session
            // callback and an activity result, does not forward the same question again.
            fastAction = null
            questionId = null
            questionTitle = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qa_loader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // In the fragment lifecycle this runs before onActivityCreated copies the arguments; both
        // branches finish later, through an activity result or a network callback.
        checkOnboardingAndLoad()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            fastAction = it.getString("fast_action")
            questionId = it.getString("question_id")
            questionTitle = it.getString("question_title")
        }
    }

    private fun checkOnboardingAndLoad() {
        val preferences = dataManager.preferences
        val knowAbout = preferences.getBoolean("knowAbout", false)
        if (knowAbout) {
            // on-line
            netClient.api.sessionStatus
                    .enqueue(SessionCallback(activity as MainActivity,
                            false, 1119))
        } else {
            // very first run
            val intent = Intent(context, OnBoardingActivity::class.java)
            // Back is disabled on this first-run onboarding, while the About entry in the list's
            // menu passes true.
            intent.putExtra("back_enabled", false)
            startActivityForResult(intent, 1)
        }
    }
}
