/*
 * Shows the second step of the question form: it loads the tag list from the API, draws one
 * checkbox per tag, and lets PostClickListener send the question. The tags and the question id
 * live in the activity-scoped NewQuestionViewModel that is shared with the fields step. A
 * questionId of "-1" means a new question; any other value puts the screen in edit mode, where
 * tags named in model.tagNames start checked. Checkbox view ids are derived from tag indexes, and
 * PostClickListener and updatePostButtonState read them back with the same scheme. The tags
 * callback and the post success handler skip UI work once the view is gone.
 */
package app.qa.newquestion

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ads.ui.MainActivity
import app.data.ColorResolver
import app.di.App
import app.network.ApiClient
import app.network.ApiRequestListener
import app.qa.viewmodel.NewQuestionViewModel
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuestionCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Tag
import com.zalvivik.leconspourbienecrire.features.qa.ui.activities.QuestionViewActivity
import retrofit2.Call
import timber.log.Timber

class QuestionTagsFragment : BaseAdFragment() {
    override fun getScreenName(): String =
        "QA_Ask_Tags"

    lateinit var netClient: ApiClient

    lateinit var model: NewQuestionViewModel

    private lateinit var resourcesCompat: ColorResolver

    /**
     * Fills the API client, the color resolver and the inherited dataManager from App.component;
     * each !! throws if the component has not been built.
     */
    override fun injectDependencies() {
        dataManager = App.component!!
            .dataManager()
        netClient = App.component!!
            .apiClient()
        resourcesCompat = App.component!!
            .colorResolver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_question_tags, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model = ViewModelProvider(requireActivity()).get(
            NewQuestionViewModel::class.java
        )

        // The tag request is sent every time the view is created, and its reply builds the
        // checkbox table in TagsLoadCallback.
        val call = netClient.api.tags
        call.enqueue(
            TagsLoadCallback(
                activity as MainActivity
            )
        )

        if (model.questionId == "-1")
            Analytics.simpleAction(activity, "question_new_question_tags")

        requireView().findViewById<Button>(R.id.buttonPost).setOnClickListener(
            PostClickListener(this)
        )
    }

    inner class PostResultCallback(activity: MainActivity) :
        ApiRequestListener<QuestionCreationResult>(activity) {
        override fun onSuccess(result: QuestionCreationResult) {
            // After the user left this screen there is nothing left to close or open from.
            if (result != null && result.isSuccess && view != null) {
                // closeActivity runs before QuestionViewActivity is started. The new screen
                // receives the returned question uid as qId and the model's title as qTitle.
                closeActivity()

                val intent = Intent(this@QuestionTagsFragment.activity, QuestionViewActivity::class.java)
                intent.putExtra("qId", result.questionUid)
                intent.putExtra("qTitle", model.title)
                startActivity(intent)
            }
        }

        override fun onError(error: SimpleErrorResult?): Boolean {
            if (error != null) {
                // Every path returns false, including a reply whose isSuccess flag is set. Only
                // INVALID_QUESTION_ID gets a snackbar, whose action is handled by
                // QuestionNotFoundListener.
                when {
                    error.isSuccess ->
                        return false
                    error.code == "INVALID_QUESTION_ID" -> {
                        snackbarWithAction(
                            R.string.question_does_not_exists_for_edition,
                            QuestionNotFoundListener(this@QuestionTagsFragment)
                        ).show()
                        Timber.d(
                            "Reach unknown code [%s] for request %s",
                            error.code,
                            javaClass.name
                        )
                    }
                    else -> Timber.d(
                        "Reach unknown code [%s] for request %s",
                        error.code, javaClass.name
                    )
                }
            }
            return false
        }
    }

    inner class TagsLoadCallback(activity: MainActivity) : ApiRequestListener<ArrayList<Tag>>(
        activity
    ) {
        override fun onSuccess(tags: ArrayList<Tag>) {
            // A reply that comes after the user left this screen has no view to fill.
            if (view == null) return
            // An empty list is treated like a failed load: a toast is shown and the screen is
            // closed, since no tag could be chosen.
            if (tags.isEmpty()) {
                Toast.makeText(
                    this@QuestionTagsFragment.context,
                    R.string.check_connection_as_mistake,
                    Toast.LENGTH_SHORT
                ).show()
                closeActivity()
            } else {
                model.tags = tags
                val k = tags.size
                // One LayoutParams instance is shared by every row and every checkbox.
                val params: TableRow.LayoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
                for (i in 0 until k) {
                    val tag = tags[i]
                    val row = TableRow(this@QuestionTagsFragment.activity)
                    val checkBox = CheckBox(this@QuestionTagsFragment.activity)
                    // Ids are the index plus tagIdOffset, so the third tag (index 2) gets id 9902;
                    // PostClickListener and updatePostButtonState look the checkboxes up the same
                    // way.
                    checkBox.id = i + tagIdOffset
                    checkBox.layoutParams = params
                    checkBox.setOnClickListener(TagCheckListener(this@QuestionTagsFragment))
                    val text: String = tag.title
                    // In edit mode model.tagNames must be non-null, because the !! throws
                    // otherwise; a tag starts checked when its title appears there.
                    if (model.questionId != "-1") {
                        if (model.tagNames!!.contains(text)) {
                            checkBox.isChecked = true
                        }
                    }
                    checkBox.text = text
                    row.addView(checkBox)
                    checkBox.setTextColor(resourcesCompat.getColor(R.color.main_text_color))
                    row.layoutParams = params
                    val layout: TableLayout = requireView().findViewById(R.id.qa_tags_table)
                    layout.addView(row)
                }

                // Sets the starting Post state from the pre-checked boxes; for example, two
                // pre-checked tags in edit mode leave Post enabled.
                updatePostButtonState(this@QuestionTagsFragment)
            }
        }

        override fun onFailure(call: Call<ArrayList<Tag>>, t: Throwable) {
            super.onFailure(call, t)
            // Without tags the form cannot proceed, so both failures and API errors close the
            // screen, unless the user already left it.
            if (view != null) closeActivity()
        }

        override fun onError(error: SimpleErrorResult?): Boolean {
            if (view != null) closeActivity()
            return false
        }
    }

    companion object {
        // Tag checkbox view ids are the tag's index plus this offset
        const val tagIdOffset = 9900

        @JvmStatic
        fun updatePostButtonState(fragment: QuestionTagsFragment) {
            var count = 0
            for (i in 0 until fragment.model.tags!!.size) {
                val checkBox = fragment.requireView().findViewById<CheckBox>(i + tagIdOffset)
                if (checkBox.isChecked) {
                    count++
                }
            }
            val postBtn = fragment.requireView().findViewById<Button>(R.id.buttonPost)
            postBtn.isEnabled = count in 1..3
        }
    }
}
