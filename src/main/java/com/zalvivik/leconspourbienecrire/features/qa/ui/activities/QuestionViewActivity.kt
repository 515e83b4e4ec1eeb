/*
 * Shows one question with its answers and lets the user vote on, flag, accept, edit, delete or
 * answer it. onCreate reads "qId" and "qTitle" from the intent and attaches the answer list
 * holding an empty Question. It then requests the question, and LoadQuestionCallback fills every
 * view, stores the result in question and attaches most click listeners. Each user action follows
 * the same order: offline shows the retry view, an unidentified user is sent to AuthMenuActivity,
 * and otherwise an ApiClient call is enqueued with one of the inner callback classes. Those
 * callbacks restart the screen through restartActivity, update the adapter in place, finish the
 * screen, or show an error dialog or toast. Answer vote results are written into the loaded
 * question, so LoadQuestionCallback must have succeeded first.
 */
package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.authentication.ui.activities.AuthMenuActivity
import com.zalvivik.leconspourbienecrire.features.qa.models.json.ActOnAnswerVotesResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.ActOnQuestionVotesResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Answer
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Question
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.zalvivik.leconspourbienecrire.network.exceptions.InvalidAnswerId
import com.zalvivik.leconspourbienecrire.network.exceptions.InvalidQuestionId
import com.google.android.material.button.MaterialButton

import app.di.App
import androidx.annotation.StringRes
import app.qa.answers.AnswerAdapter
import text.emoticons.TextFormatter
import app.qa.ui.listeners.DismissDialogErrorListener
import app.qa.ui.listeners.DismissAndRefreshListener
import app.qa.ui.listeners.AnswerTextWatcher
import app.qa.ui.listeners.ToggleAuthorDetailsListener
import app.qa.ui.listeners.DismissAndRestartListener
import app.qa.ui.listeners.CloseQuestionListener
import app.qa.ui.listeners.RemoveListItemListener
import app.qa.ui.listeners.DismissDialogRetryListener
import app.qa.ui.listeners.DeleteQuestionDialogListener
import app.qa.ui.listeners.DismissDialogOnClickListener
import app.qa.ui.listeners.DownvoteQuestionListener
import app.qa.ui.listeners.QuestionEditClickListener
import app.qa.ui.listeners.PostAnswerClickListener
import app.qa.ui.listeners.DeleteAnswerConfirmListener
import app.qa.ui.listeners.DismissDialogInfoListener
import app.qa.ui.listeners.DismissAndReloadListener
import app.qa.ui.listeners.DismissDialogWarningListener
import app.qa.ui.listeners.QuestionDialogClickListener
import app.qa.ui.listeners.FlagQuestionListener
import app.qa.ui.listeners.UpvoteQuestionListener
import app.qa.ui.listeners.DismissDialogNeutralListener
import app.qa.ui.listeners.DismissDialogConfirmListener
import app.qa.ui.listeners.DismissDialogNegativeListener
import app.ads.ui.BaseAdActivity
import app.data.ColorResolver
import app.data.GravatarDefaultImage
import app.data.GravatarUrlBuilder
import app.network.ApiClient
import app.network.ApiRequestListener
import app.ads.ui.MainActivity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import retrofit2.Call
import timber.log.Timber

import java.util.HashMap

/** The error dialog of the Q&A screens: the message and an OK button that runs the listener. */
fun MainActivity.buildErrorDialog(@StringRes message: Int, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener)

class QuestionViewActivity : BaseAdActivity() {

    companion object {
        /**
         * Reloads the screen by finishing the given instance and starting a new one with the same
         * "qId" and "qTitle" extras, so the new onCreate fetches the question again. The success
         * paths of accepting an answer, toggling an answer flag, flagging the question and posting
         * an answer all end here instead of patching the views.
         */
        @JvmStatic
        fun restartActivity(activity: QuestionViewActivity) {
            // finish only schedules the close, so the activity can still serve as the intent's
            // context and supply its fields on the lines below.
            activity.finish()
            val intent = Intent()
            intent.setClass(activity, QuestionViewActivity::class.java)
            intent.putExtra("qId",  activity.questionId)
            intent.putExtra("qTitle", activity.questionTitle)
            activity.startActivity(intent)
        }
    }

    // Set in injectDependencies; every Call enqueued on this screen comes from its api.
    lateinit var netClient: ApiClient
    // Resolves the color resources used to tint the vote buttons.
    lateinit var resourcesCompat: ColorResolver
    @JvmField
    var answersAdapter: AnswerAdapter? = null
    // Empty when the intent had no "qTitle". LoadQuestionCallback shows question.title on screen,
    // but this field keeps the intent value, and it is the value restartActivity and
    // saveRequestAndAuthenticate pass on.
    lateinit var questionTitle: String
    // Key for every API call and request map on this screen; onCreate throws a
    // NullPointerException if the intent has no "qId".
    lateinit var questionId: String
    @JvmField
    var question: Question? = null
    @JvmField
    var selectedAnswerUid: Int? = null // Answer chosen for removal in the confirmation dialog
    @JvmField
    var flagged = false
    // Returned by getScreenName.
    private val screenName = "View_Question"

    // Public form of the same isNetworkAvailable check that each action method here runs before
    // calling the API.
    fun isOnline(): Boolean = isNetworkAvailable()

    // Fills premiumStatus, netClient and resourcesCompat from App.component. The !! throws if the
    // component is still null, so this must not run before the component exists.
    override fun injectDependencies() {
        val component = App.component!!

        premiumStatus = component.dataManager()
        netClient = component.apiClient()
        resourcesCompat = component.colorResolver()
    }

    // Builds the parameter map that saveRequestAndAuthenticate stores. "action" and "qId" are
    // always present, and "user_id" is added only when asked. Example:
    // buildRequestParams("accept_answer", false) gives {action=accept_answer, qId=questionId}.
    // With addUserId true, premiumStatus.userUid must be non-null or the !! throws.
    fun buildRequestParams(action: String, addUserId: Boolean): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["action"] = action
        map["qId"] = questionId
        if (addUserId) {
            map["user_id"] = premiumStatus.userUid!!
        }
        return map
    }

    fun isAuthor(questionUserUid: String?): Boolean {
        // True only for an identified user who owns the question or is a developer. The && and ||
        // short-circuit, so isDeveloper!! is read only when the user is identified and the uids
        // differ; an unidentified user gets false without either uid being compared.
        return premiumStatus.isIdentified!! && ((premiumStatus.userUid == questionUserUid) || premiumStatus.isDeveloper!!)
    }

    // Stores the pending request in shared preferences, then closes this screen and opens
    // AuthMenuActivity with an "action_asked" extra naming this question. Each entry is saved
    // under "req_p-" plus its key, and "req_keys" lists the keys comma-separated in the HashMap's
    // iteration order. Example: {action=up_vote_answer, qId=12, a_id=5} saves three "req_p-"
    // strings and a "req_keys" string naming those three keys.
    fun saveRequestAndAuthenticate(request: HashMap<String, String>) {
        val editor = premiumStatus.prefs.edit()
        val keys = StringBuilder()
        // Stays false only while the first key is written, so commas go between keys and never
        // lead the list.
        var addComa = false
        for (key in request.keys) {
            val value = request[key]
            editor.putString("req_p-" + key, value)
            if (!addComa) {
                keys.append(key)
            } else {
                keys.append(",").append(key)
            }
            addComa = true
        }
        editor.putString("req_keys", keys.toString())
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the saved request can already be read when the auth screen starts.
        editor.apply()
        finish()

        val intent = Intent()
        // Joins the pieces with "~~". Example: questionId "42" and title "Accords" give
        // "DisplayQuestion~~42~~Accords".
        val askedAction = StringBuilder("DisplayQuestion~~")
        askedAction.append(questionId).append("~~")
        askedAction.append(questionTitle)

        intent.putExtra("action_asked", askedAction.toString())
        intent.setClass(this, AuthMenuActivity::class.java)
        startActivity(intent)
    }

    // Use to handle the badges visibility
    fun setBadgeVisibility(value: Int, tvText: TextView, ivIcon: ImageView) {
        // A count of zero hides both the number and the icon. Any other value, negative ones
        // included, shows both with the number as text; for example 3 shows "3" next to its icon.
        if (value != 0) {
            tvText.text = value.toString()
            tvText.visibility = View.VISIBLE
            ivIcon.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the layout.
            tvText.visibility = View.GONE
            ivIcon.visibility = View.GONE
        }
    }

    // Loading indicator with the generic R.string.loading message. In this class it is called
    // before every enqueued request except the two answer votes.
    fun showLoading() {
        showLoading(R.string.loading)
    }

    // Example: action "up" builds the saved action "up_vote_question" and sends "up_vote" to
    // voteOnQuestion. Offline shows the retry view, an unidentified user has the request saved and
    // is sent to log in, and otherwise VoteQuestionCallback handles the reply.
    fun voteQuestion(action: String) {
        val requestParams = buildRequestParams("${action}_vote_question", false)
        if (!isNetworkAvailable()) {
            val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
            tryAgainWhenWebConnected(layout)
        } else {
            if (!premiumStatus.isIdentified!!) {
                saveRequestAndAuthenticate(requestParams)
            } else {
                requestParams["user_id"] = premiumStatus.userUid!!
                showLoading()
                val retroApi = netClient.api
                val call = retroApi.voteOnQuestion(questionId, "${action}_vote")
                call.enqueue(VoteQuestionCallback(this))
            }
        }
    }

    // Order matters here. The adapter is created and attached before getQuestion is enqueued,
    // because LoadQuestionCallback calls answersAdapter!!.setQuestion; until that reply arrives
    // the adapter holds an empty Question().
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_question)

        // The "do_updatelv" flag is set to true each time this screen is created, before anything
        // is loaded.
        val editor = premiumStatus.prefs.edit()
        editor.putBoolean("do_updatelv", true)
        editor.apply()

        // "qId" is required; "qTitle" may be missing (list rows with an empty title, deep links).
        questionTitle = intent.getStringExtra("qTitle") ?: ""
        questionId = intent.getStringExtra("qId")!!

        Analytics.logQuestionDetailView(this)

        val tvQTitle = findViewById<View>(R.id.tvQuestionTitle) as TextView
        // Shows the intent title at once; LoadQuestionCallback replaces it with question.title
        // when the question arrives.
        tvQTitle.text = questionTitle

        // The list's size is not fixed, so it can change as answers are set or removed, and nested
        // scrolling is turned off for it.
        findViewById<RecyclerView>(R.id.rvAnswers).setHasFixedSize(false)
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvAnswers).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rvAnswers).isNestedScrollingEnabled = false

        // Each handler logs an analytics action and then checks the network, then identity, then
        // makes the call. onEdit and onSignal send an unidentified user to AuthMenuActivity
        // without saving anything. onAccept and both vote handlers save the request first through
        // saveRequestAndAuthenticate.
        answersAdapter = AnswerAdapter(this, object : AnswerAdapter.AnswerClickListener {
            override fun onEdit(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_edit_answer")
                val aUid = answer.answerUid
                // Check if we are connected to a network
                if (!isNetworkAvailable()) {
                    val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
                    tryAgainWhenWebConnected(layout)
                } else if (!premiumStatus.isIdentified!!) {
                    startActivity(Intent(this@QuestionViewActivity, AuthMenuActivity::class.java))
                } else {
                    // The answer is edited in EditAnswerActivity, which gets the question id,
                    // answer uid and current text. This screen finishes right after starting it,
                    // so it is not kept behind the edit screen.
                    val editAnswerIntent = Intent()
                    editAnswerIntent.setClass(this@QuestionViewActivity, EditAnswerActivity::class.java)
                    editAnswerIntent.putExtra("q_id", questionId)
                    editAnswerIntent.putExtra("answer_uid", aUid)
                    editAnswerIntent.putExtra("a_content", answer.content)
                    startActivity(editAnswerIntent)
                    finish()
                }
            }

            override fun onSignal(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_signal_answer")
                val aUid = answer.answerUid
                // Check if we are connected to a network
                if (!isNetworkAvailable()) {
                    val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
                    tryAgainWhenWebConnected(layout)
                } else if (!premiumStatus.isIdentified!!) {
                    startActivity(Intent(this@QuestionViewActivity, AuthMenuActivity::class.java))
                } else {
                    // ActionResultCallback restarts the screen on success, so the answer list is
                    // fetched again with the new flag state.
                    showLoading()
                    val apiRetro = netClient.api
                    apiRetro.toggleAnswerFlag(questionId, aUid)
                        .enqueue(ActionResultCallback(this@QuestionViewActivity))
                }
            }

            override fun onAccept(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_accept_answer")
                val aUid = answer.answerUid
                // The saved request carries "a_id" as the answer uid in text form, for example 7
                // gives "7". The API call itself uses questionId and aUid directly.
                val requestParams = buildRequestParams("accept_answer", false)
                requestParams["a_id"] = aUid.toString()
                // Check if we are connected to a network
                if (!isNetworkAvailable()) {
                    val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
                    tryAgainWhenWebConnected(layout)
                } else if (!premiumStatus.isIdentified!!) {
                    saveRequestAndAuthenticate(requestParams)
                } else {
                    showLoading()
                    val apiRetro = netClient.api
                    // AcceptAnswerCallback restarts the screen on success, so the accepted state
                    // is shown from a fresh load.
                    val call = apiRetro.toggleAnswerValidated(questionId, aUid)
                    call.enqueue(AcceptAnswerCallback(this@QuestionViewActivity))
                }
            }

            override fun onDownVote(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_downvote_answer")
                val aUid = answer.answerUid
                val requestParams = buildRequestParams("down_vote_answer", false)
                requestParams["a_id"] = aUid.toString()

                // Check if we are connected to a network
                if (!isNetworkAvailable()) {
                    val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
                    tryAgainWhenWebConnected(layout)
                } else if (!premiumStatus.isIdentified!!) {
                    saveRequestAndAuthenticate(requestParams)
                } else {
                    requestParams["user_id"] = premiumStatus.userUid!!

                    val apiRetro = netClient.api
                    // No loading indicator is shown for answer votes. VoteAnswerCallback receives
                    // aUid and updates that single answer in place.
                    apiRetro.voteOnAnswer(questionId, aUid, "down_vote")
                        .enqueue(VoteAnswerCallback(this@QuestionViewActivity, aUid))
                }
            }

            override fun onUpVote(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_upvote_answer")
                val aUid = answer.answerUid
                val requestParams = buildRequestParams("up_vote_answer", false)
                requestParams["a_id"] = aUid.toString()

                if (!isNetworkAvailable()) {
                    val layout = findViewById<View>(R.id.rlMainContainer) as RelativeLayout
                    tryAgainWhenWebConnected(layout)
                } else if (!premiumStatus.isIdentified!!) {
                    saveRequestAndAuthenticate(requestParams)
                } else {
                    val apiRetro = netClient.api
                    // Same flow as onDownVote, with "up_vote" as the vote type.
                    apiRetro.voteOnAnswer(questionId, aUid, "up_vote")
                        .enqueue(VoteAnswerCallback(this@QuestionViewActivity, aUid))
                }

            }

            override fun onDelete(caller: View?, answer: Answer) {
                Analytics.simpleAction(this@QuestionViewActivity, "question_delete_answer")
                // Only records the answer and asks for confirmation. The delete request is left to
                // DeleteAnswerConfirmListener, which is given this activity and can read
                // selectedAnswerUid. The "no" button has a null listener, so it just dismisses the
                // dialog.
                selectedAnswerUid = answer.answerUid
                val alertDialog = AlertDialog.Builder(this@QuestionViewActivity)
                alertDialog.setIcon(R.drawable.orange_warning)
                alertDialog.setTitle(R.string.remove_a)
                alertDialog.setMessage(R.string.really_remove_a)
                alertDialog.setPositiveButton(R.string.yes, DeleteAnswerConfirmListener(this@QuestionViewActivity))
                alertDialog.setNegativeButton(R.string.no, null)
                alertDialog.show()
            }
        }, Question())
        // Attached before the request starts, so the list exists when LoadQuestionCallback passes
        // it the answers.
        findViewById<RecyclerView>(R.id.rvAnswers).adapter = answersAdapter

        showLoading()

        val apiRetro = netClient.api
        // The vote, flag, edit, delete and post controls get their listeners only in
        // LoadQuestionCallback.onSuccess, after this reply arrives.
        apiRetro.getQuestion(questionId)
            .enqueue(LoadQuestionCallback(this))

        enableHomeUp()

        // Unlike the other controls, these two are wired before the question has loaded.
        findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener(CloseQuestionListener(this))
        findViewById<ImageView>(R.id.tvQuestionByArrow).setOnClickListener(ToggleAuthorDetailsListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow just finishes this activity; other items go to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // Handles the getQuestion reply. onSuccess stores the question, writes its fields into the
    // views and attaches the action listeners. onError shows a dialog only for
    // INVALID_QUESTION_ID.
    inner class LoadQuestionCallback(activity: BaseAdActivity) : ApiRequestListener<Question>(activity) {

        override fun onSuccess(question: Question) {
            this@QuestionViewActivity.question = question

            // The author cannot vote on their own question
            val questionOwned = !(!premiumStatus.isIdentified!!
                || question.userUid != premiumStatus.userUid)

            // Sets the question title to be displayed to the user
            val tvQTitle = findViewById<View>(R.id.tvQuestionTitle) as TextView
            tvQTitle.text = question.title

            // An empty tag string hides the tag row and any other string shows it, so the row's
            // visibility is set both ways on every load.
            if (question.tagsAsString == "") {
                val rlTags = findViewById<View>(R.id.rlTags) as RelativeLayout
                rlTags.visibility = View.GONE
            } else {
                val rlTags = findViewById<View>(R.id.rlTags) as RelativeLayout
                rlTags.visibility = View.VISIBLE
                val tvTagText = findViewById<View>(R.id.tvTagText) as TextView
                tvTagText.text = question.tagsAsString
            }

            // Sets the content
            val tvQuestionContent = findViewById<View>(R.id.tvQuestionContent) as TextView
            // The content goes through TextFormatter.replaceEmoticons before display, while the
            // title is shown as received.
            tvQuestionContent.text = TextFormatter.replaceEmoticons(this@QuestionViewActivity, question.content)

            // Set other info
            val tvQuestionBy = findViewById<View>(R.id.tvQuestionBy) as TextView
            tvQuestionBy.text = "Question posée par ${question.pseudo}"

            val tvVotesCount = findViewById<View>(R.id.tvVotesCount) as TextView
            tvVotesCount.text = question.votes.toString()

            // Display the flag if it is set
            flagged = false

            // flagged is cleared just above, so it always matches isFlaggedByUser for this load.
            // tvSignal's text is changed only when the question is flagged.
            if (question.isFlaggedByUser) {
                flagged = true
                val tvSignal = findViewById<View>(R.id.tvSignal) as TextView
                tvSignal.setText(R.string.question_flagged)
            }

            // Sets the author reputation
            val tvAuthorReputation = findViewById<View>(R.id.tvAuthorReputation) as TextView
            tvAuthorReputation.text = question.reputation.toString()

            // Sets the visibility or invisibility of badges
            setBadgeVisibility(question.goldBadges,
                findViewById<View>(R.id.tvAuthorGoldText) as TextView, findViewById<View>(R.id.ivAuthorGoldIcon) as ImageView)

            setBadgeVisibility(question.silverBadges,
                findViewById<View>(R.id.tvAuthorSilverText) as TextView, findViewById<View>(R.id.ivAuthorSilverIcon) as ImageView)

            setBadgeVisibility(question.bronzeBadges,
                findViewById<View>(R.id.tvAuthorBronzeText) as TextView, findViewById<View>(R.id.ivAuthorBronzeIcon) as ImageView)

            // Set photo if exists
            val ivAuthorImage = findViewById<View>(R.id.ivAuthorGravatar) as ImageView?
            val email = question.email
            // A non-blank pictureUrl is used as is. A null or blank one falls back to a Gravatar
            // URL built from the author's email with size 50, rating 1 and the identicon default
            // image.
            var gravatarUrl: String? = question.pictureUrl
            if (gravatarUrl.isNullOrBlank()) {
                val gravatarUrlBuilder = GravatarUrlBuilder()
                gravatarUrlBuilder.size = 50
                gravatarUrlBuilder.rating = 1
                gravatarUrlBuilder.defaultImage = GravatarDefaultImage.IDENT_ICON
                gravatarUrl = gravatarUrlBuilder.buildUrl(email)
            }

            // The view is looked up as nullable, so a layout without ivAuthorGravatar skips the
            // image load. Glide crops the picture to a circle.
            if (ivAuthorImage != null) {
                Glide.with(this@QuestionViewActivity)
                    .load(gravatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivAuthorImage)
            }

            // Set actions listeners
            val btnDelQuest = findViewById<Button>(R.id.btnDeleteQuestion)
            // The delete, edit and flag listeners are attached whatever the user's role.
            btnDelQuest.setOnClickListener(DeleteQuestionDialogListener(this@QuestionViewActivity))
            // Edit question button
            val btnEditQuest = findViewById<View>(R.id.btnEditQuestion) as Button
            btnEditQuest.setOnClickListener(QuestionEditClickListener(this@QuestionViewActivity))
            // Flag button
            val tvSignal = findViewById<View>(R.id.tvSignal) as TextView
            tvSignal.setOnClickListener(FlagQuestionListener(this@QuestionViewActivity))
            // questionOwned is true only when the user is identified and question.userUid equals
            // premiumStatus.userUid. Unlike isAuthor it ignores the developer flag, so a developer
            // viewing someone else's question still gets working vote buttons. For an owner the
            // buttons get no listeners and are only greyed.
            if (!questionOwned) {

                val btnDownv = findViewById<Button>(R.id.btnDownVote)
                btnDownv.setOnClickListener(DownvoteQuestionListener(this@QuestionViewActivity))

                val btnUpv = findViewById<Button>(R.id.btnUpVote)
                btnUpv.setOnClickListener(UpvoteQuestionListener(this@QuestionViewActivity))

                // Reset both vote buttons before highlighting the user's vote
                (findViewById<View>(R.id.btnUpVote) as Button).setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))
                (findViewById<View>(R.id.btnDownVote) as Button).setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))
                // Upvote is checked first, so if both flags were true only the up button would be
                // tinted; with neither set, both keep the plain color.
                when {
                    question.isUpvotedByUser -> {
                        (findViewById<View>(R.id.btnUpVote) as Button).setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
                    }
                    question.isDownvotedByUser -> {
                        (findViewById<View>(R.id.btnDownVote) as Button).setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
                    }
                }
            } else {
                // Just visually disable them when user is the owner
                (findViewById<View>(R.id.btnDownVote) as Button).setTextColor(resourcesCompat.getColor(R.color.is_disabled_voted_color))
                (findViewById<View>(R.id.btnUpVote) as Button).setTextColor(resourcesCompat.getColor(R.color.is_disabled_voted_color))
            }

            // Top action button layout
            val rlAuthorActionBox = findViewById<View>(R.id.rlAuthorActionBox) as RelativeLayout
            // Exactly one of the two action boxes ends up visible: rlAuthorActionBox when isAuthor
            // holds (owner or developer), rlNonAuthorActionBox otherwise.
            rlAuthorActionBox.visibility = View.GONE
            if (isAuthor(question.userUid)) {
                rlAuthorActionBox.visibility = View.VISIBLE
            }

            // Top action button layout
            val rlNonAuthorActionBox = findViewById<View>(R.id.rlNonAuthorActionBox) as RelativeLayout
            rlNonAuthorActionBox.visibility = View.GONE
            if (!isAuthor(question.userUid)) {
                rlNonAuthorActionBox.visibility = View.VISIBLE
            }

            // Load the list with answers
            answersAdapter!!.setQuestion(question)

            // Enter a bottom padding for the place where we put our write box
            val answerLayout = LinearLayout(this@QuestionViewActivity)

            // The empty layout is appended to main_inner_layout on each successful load; it holds
            // no views and only contributes its bottom margin.
            answerLayout.orientation = LinearLayout.VERTICAL
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // Width
                LinearLayout.LayoutParams.WRAP_CONTENT) // Height

            // Get the ui density
            val uiDensity = resources.displayMetrics.density
            // Converts 10 dp to pixels, rounding to the nearest pixel. At density 2.0 it gives (20
            // + 0.5).toInt() = 20, and at 2.625 it gives 26.25 + 0.5 = 26.75, truncated to 26.
            val margin = (10 * uiDensity + 0.5f).toInt()
            layoutParams.setMargins(0, 0, 0, margin)
            val rlInnerLayout = findViewById<View>(R.id.main_inner_layout) as RelativeLayout
            rlInnerLayout.addView(answerLayout, layoutParams)

            // Watch the text typed in the answer box
            val etAnswerText = findViewById<View>(R.id.etNewAnswer) as EditText
            // The answer box watcher and the post button listener are attached only after the
            // question loads, so the box is not watched before then.
            etAnswerText.addTextChangedListener(AnswerTextWatcher(this@QuestionViewActivity))

            // Menu related actions listeners
            val btnPostAnswer = findViewById<MaterialButton>(R.id.btnPostAnswer)
            btnPostAnswer.setOnClickListener(PostAnswerClickListener(this@QuestionViewActivity))

        }


        /**
         * Returns true only after showing the missing-question dialog for INVALID_QUESTION_ID. Any
         * other code is logged and returns false, as do a null result and a result marked
         * successful.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID"){
                    buildErrorDialog(R.string.question_does_not_exists_for_view, DismissDialogConfirmListener(this@QuestionViewActivity)).show()
                    return true
                }else {
                    Timber.e("Reach unknown code [%s] for request %s", result.code, LoadQuestionCallback::class.java.name)
                }
            }
            return false
        }
    }

    // Any error result shows the generic toast and returns true, whatever its code. onFailure
    // instead maps InvalidQuestionId and InvalidAnswerId throwables to dialogs and passes any
    // other throwable to the base listener's onFailure.
    inner class AcceptAnswerCallback(activity: BaseAdActivity) : ApiRequestListener<SimpleStatusResult>(activity) {

        override fun onError(result: SimpleErrorResult?): Boolean {
            Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                Toast.LENGTH_SHORT).show()
            return true
        }

        override fun onFailure(call: Call<SimpleStatusResult>, t: Throwable) {
            if (t is InvalidQuestionId){
                buildErrorDialog(
                    R.string.question_does_not_exists_for_actions,
                    DismissDialogErrorListener(this@QuestionViewActivity)
                ).show()
            }
            else if (t is InvalidAnswerId){
                buildErrorDialog(
                    R.string.question_answer_does_not_exists_for_actions,
                    DismissAndRefreshListener(this@QuestionViewActivity)
                ).show()
            }else{
                super.onFailure(call, t)
            }
        }

        override fun onSuccess(status: SimpleStatusResult) {
            // Success restarts the screen so the accepted answer shows after a fresh load; an
            // unsuccessful status only shows the toast.
            if (status != null && status.isSuccess) {
                restartActivity(this@QuestionViewActivity)
            }else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * answerUid must match an answer in the question that is already loaded. onSuccess
     * calls getAnswer with !! on both.
     */
    inner class VoteAnswerCallback(activity: BaseAdActivity, val answerUid: Int?) : ApiRequestListener<ActOnAnswerVotesResult>(activity) {

        /**
         * INVALID_QUESTION_ID and INVALID_ANSWER_ID get dialogs, and any other code gets a toast
         * and a log line; all of these return true. Only a null result returns false, and a result
         * with isSuccess true returns true without showing anything.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID") {
                    buildErrorDialog(R.string.question_does_not_exists_for_actions, DismissDialogInfoListener(this@QuestionViewActivity)).show()
                } else if (result.code == "INVALID_ANSWER_ID") {
                    buildErrorDialog(R.string.question_answer_does_not_exists_for_actions, DismissAndReloadListener(this@QuestionViewActivity)).show()
                } else {
                    Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                        Toast.LENGTH_SHORT).show()
                    Timber.e("Reach unknown code [%s] for request %s", result.code, VoteAnswerCallback::class.java.name)
                }
            }else if (result == null) {
                return false
            }
            return true
        }

        override fun onSuccess(status: ActOnAnswerVotesResult) {
            if (status != null && status.isSuccess) {
                // Updates only the voted answer inside question, then gives the whole question to
                // the adapter again so the list redraws. Example: votes 4 with isUpvotedByUser
                // true sets that answer's votes to 4, upvotedByUser to true and downvotedByUser to
                // false.
                val answer = question!!.getAnswer(answerUid!!)
                answer.votes = status.votes
                answer.upvotedByUser = status.isUpvotedByUser
                answer.downvotedByUser = status.isDownvotedByUser

                answersAdapter!!.setQuestion(question!!)
            }else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class VoteQuestionCallback(activity: BaseAdActivity) : ApiRequestListener<ActOnQuestionVotesResult>(activity) {

        /**
         * Returns true only for INVALID_QUESTION_ID, after showing a dialog; other codes and a
         * null result are logged and return false. A result marked successful returns true with
         * nothing shown.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID") {
                    buildErrorDialog(R.string.question_does_not_exists_for_actions, DismissDialogNegativeListener(this@QuestionViewActivity)).show()
                    Timber.e("Reach unknown code [%s] for request %s", result.code, VoteQuestionCallback::class.java.name)
                } else {
                    Timber.e("Reach unknown code [%s] for request %s", result.code, VoteQuestionCallback::class.java.name)
                    return false
                }
            }else if (result == null) {
                Timber.e("QVA null 5")
                return false
            }
            return true
        }

        override fun onSuccess(status: ActOnQuestionVotesResult) {
            if (status != null && status.isSuccess) {
                // Views are looked up as nullable and skipped if absent. Both buttons first go
                // back to the plain color, then at most one is tinted, with upvote taking
                // precedence; for example, a vote moving from down to up leaves down plain and up
                // tinted.
                val tvVotesCount = findViewById<View>(R.id.tvVotesCount) as TextView?
                if (tvVotesCount != null) {
                    tvVotesCount.text = status.votes.toString()
                }
                var btnVote = findViewById<View>(R.id.btnUpVote) as Button?
                if (btnVote != null) {
                    btnVote.setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))
                }
                btnVote = findViewById<View>(R.id.btnDownVote) as Button?
                if (btnVote != null) {
                    btnVote.setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))
                }
                if (status.isUpvotedByUser) {
                    btnVote = findViewById<View>(R.id.btnUpVote) as Button?
                    if (btnVote != null) {
                        btnVote.setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
                    }
                } else if (status.isDownvotedByUser) {
                    btnVote = findViewById<View>(R.id.btnDownVote) as Button?
                    if (btnVote != null) {
                        btnVote.setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
                    }
                }
            } else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class ActionResultCallback(activity: BaseAdActivity) : ApiRequestListener<SimpleStatusResult>(activity) {

        /**
         * INSUFFICIENT_PRIVILEGE and unknown codes show the generic toast, unknown ones also being
         * logged; the two id errors show dialogs. Only a null result returns false.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                when (result.code) {
                    "INSUFFICIENT_PRIVILEGE" -> showError()
                    "INVALID_QUESTION_ID" ->
                        buildErrorDialog(R.string.question_does_not_exists_for_actions, DismissDialogNeutralListener(this@QuestionViewActivity)).show()
                    "INVALID_ANSWER_ID" ->
                        buildErrorDialog(R.string.question_answer_does_not_exists_for_actions, DismissAndRestartListener(this@QuestionViewActivity)).show()
                    else -> {
                        showError()
                        Timber.e("Reach unknown code [%s] for request %s", result.code, ActionResultCallback::class.java.name)
                    }
                }
            } else if (result == null) {
                return false
            }
            return true
        }

        override fun onSuccess(status: SimpleStatusResult) {
            // Success restarts the screen so the answer list is fetched again; any other status
            // shows the generic toast.
            if (status != null && status.isSuccess){
                restartActivity(this@QuestionViewActivity)
            }else{
                showError()
            }
        }

        /**
         * Shared toast for the privilege error, unknown codes and unsuccessful statuses.
         */
        fun showError() {
            Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                Toast.LENGTH_SHORT).show()
        }
    }

    // Same onError pattern as VoteQuestionCallback, with its own dialog message. On success it
    // finishes the screen instead of restarting it.
    inner class DeleteQuestionCallback(activity: BaseAdActivity) : ApiRequestListener<SimpleStatusResult>(activity) {

        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID") {
                    buildErrorDialog(R.string.question_does_not_exists_for_deletion, DismissDialogOnClickListener(this@QuestionViewActivity)).show()
                    Timber.e("Reach unknown code [%s] for request %s", result.code, DeleteQuestionCallback::class.java.name)
                } else {
                    Timber.e("Reach unknown code [%s] for request %s", result.code, DeleteQuestionCallback::class.java.name)
                    return false
                }
            } else if (result == null) {
                Timber.e("QVA null 4")
                return false
            }
            return true
        }

        override fun onSuccess(status: SimpleStatusResult) {

            if (status != null && status.isSuccess) {
                this@QuestionViewActivity.finish()
            } else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    // answerUid is the answer removed from the adapter on success. It is a public @JvmField, and
    // RemoveListItemListener is given this callback along with the activity.
    inner class DeleteAnswerCallback(activity: BaseAdActivity, @JvmField val answerUid: Int?) : ApiRequestListener<SimpleStatusResult>(activity) {

        override fun onError(result: SimpleErrorResult?): Boolean {
            // Returns true after a dialog for either id error; other codes and a null result are
            // logged and return false.
            if (result != null && !result.isSuccess){
                if (result.code == "INVALID_QUESTION_ID"){
                    buildErrorDialog(R.string.question_does_not_exists_for_answer_deletion, DismissDialogRetryListener(this@QuestionViewActivity)).show()
                }else if (result.code == "INVALID_ANSWER_ID"){
                    buildErrorDialog(R.string.question_answer_does_not_exists_for_delete, RemoveListItemListener(this@QuestionViewActivity, this)).show()
                }else{
                    Timber.e("Reach unknown code [%s] for request %s", result.code, DeleteAnswerCallback::class.java.name)
                    return false
                }
            }else if (result == null){
                Timber.e("QVA null 3")
                return  false
            }
            return true
        }

        override fun onSuccess(status: SimpleStatusResult) {
            if (status != null && status.isSuccess) {
                // Removes the answer from the list locally instead of restarting the screen;
                // answerUid!! throws if the uid was null.
                answersAdapter!!.removeAnswer(answerUid!!)
            }else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class FlagQuestionCallback(activity: BaseAdActivity) : ApiRequestListener<SimpleStatusResult>(activity) {

        /**
         * Same pattern as VoteQuestionCallback: only INVALID_QUESTION_ID returns true, after a
         * dialog.
         */
        override fun onError(result: SimpleErrorResult?): Boolean{
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID") {
                    buildErrorDialog(R.string.question_does_not_exists_for_actions, DismissDialogWarningListener(this@QuestionViewActivity)).show()
                    Timber.e("Reach unknown code [%s] for request %s", result.code, FlagQuestionCallback::class.java.name)
                } else {
                    Timber.e("Reach unknown code [%s] for request %s", result.code, FlagQuestionCallback::class.java.name)
                    return false
                }
            }else if (result == null){
                Timber.e("QVA null 2")
                return  false
            }
            return true
        }

        override fun onSuccess(status: SimpleStatusResult) {
            if (status != null && status.isSuccess){
                // Success restarts the screen, so flagged and tvSignal are set again from a fresh
                // load.
                restartActivity(this@QuestionViewActivity)
            }else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    inner class PostAnswerCallback(activity: BaseAdActivity) : ApiRequestListener<SimpleStatusResult>(activity) {

        /**
         * Same pattern as FlagQuestionCallback, with QuestionDialogClickListener on the dialog's
         * button.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                if (result.code == "INVALID_QUESTION_ID") {
                    buildErrorDialog(R.string.question_does_not_exists_for_actions, QuestionDialogClickListener(this@QuestionViewActivity)).show()
                    Timber.e("Reach unknown code [%s] for request %s", result.code, PostAnswerCallback::class.java.name)
                } else {
                    Timber.e("Reach unknown code [%s] for request %s", result.code, PostAnswerCallback::class.java.name)
                    return false
                }
            }else if (result == null){
                Timber.e("QVA null 1")
                return  false
            }
            return true
        }

        override fun onSuccess(status: SimpleStatusResult) {
            if (status != null && status.isSuccess){
                // Success restarts the screen, so the question and its answers are fetched again.
                restartActivity(this@QuestionViewActivity)
            }else {
                Toast.makeText(this@QuestionViewActivity, R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getScreenName(): String {
        // Returns the constant "View_Question".
        return screenName
    }
}
