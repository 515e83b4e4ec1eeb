/*
 * Handles the Post button on the tags screen by reading which tag checkboxes are checked, checking
 * that one to three were chosen and that a title exists, and then sending either a new-question or
 * an edit request. It depends on QuestionTagsFragment having already built the checkboxes and
 * stored model.tags. It hands the server reply to the fragment's PostResultCallback.
 */
package app.qa.newquestion

import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.network.dto.PostQuestionPayload
import app.ads.ui.MainActivity
import timber.log.Timber

class PostClickListener(private val fragment: QuestionTagsFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val tagsSelected = ArrayList<String>()

        // model.tags must be set by this point, because the !! throws on null; it is filled when
        // the tag list loads.
        for (i in 0 until fragment.model.tags!!.size) {
            // Checkbox ids follow the same index-plus-tagIdOffset scheme used when the tag table
            // is built, so index i maps back to tags[i].
            val checkBox = fragment.requireView().findViewById<CheckBox>(i + QuestionTagsFragment.tagIdOffset)
            if (checkBox.isChecked) {
                tagsSelected.add(checkBox.text.toString())
            }
        }

        // null marks an invalid tag count. Otherwise each tag is appended with a trailing comma,
        // so ["a", "b"] becomes "a,b,".
        var joinedTags: String? = ""
        if (tagsSelected.size < 1) {
            Toast.makeText(fragment.context, R.string.please_provide_a_tag, Toast.LENGTH_LONG).show()
            joinedTags = null
        } else if (tagsSelected.size > 3) {
            Toast.makeText(fragment.context, R.string.please_provide_less_tag, Toast.LENGTH_LONG).show()
            joinedTags = null
        } else {
            for (t in tagsSelected) {
                joinedTags += "$t,"
            }
        }

        // The tag-count toasts above are shown before this network check, so an invalid count with
        // no connection shows two toasts.
        if (!fragment.checkNetwork()) {
            Toast.makeText(fragment.context, R.string.please_connect, Toast.LENGTH_LONG).show()
        } else {
            if (fragment.model.title.isNotEmpty() && joinedTags != null) {
                // If showLoading can't be reached, for example because the activity is not a
                // MainActivity, the error is only logged and the request still goes out.
                try {
                    (fragment.activity as MainActivity?)!!.showLoading(R.string.loading)
                } catch (e: Exception) {
                    Timber.d(e)
                }
                // A questionId of "-1" means a new question; any other value edits that question
                // id.
                if (fragment.model.questionId == "-1") {
                    Analytics.simpleAction(fragment.activity, "question_new_question_post")
                    val call = fragment.netClient.api.postQuestion(
                        PostQuestionPayload(
                            fragment.model.title,
                            fragment.model.content,
                            joinedTags
                        )
                    )
                    call.enqueue(fragment.PostResultCallback(fragment.activity as MainActivity))
                } else {
                    val call = fragment.netClient.api.editQuestion(
                        fragment.model.questionId,
                        PostQuestionPayload
                            (
                            fragment.model.title,
                            fragment.model.content,
                            joinedTags
                        )
                    )
                    call.enqueue(fragment.PostResultCallback(fragment.activity as MainActivity))
                }
            } else if (fragment.model.title.isEmpty()) {
                Toast.makeText(fragment.context, R.string.please_provide_a_title, Toast.LENGTH_LONG).show()
            }
        }
    }
}
