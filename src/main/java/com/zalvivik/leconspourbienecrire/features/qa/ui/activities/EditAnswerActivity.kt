/*
 * Shows a form for editing an existing answer, prefilled from intent extras, and hands the post
 * and cancel buttons to listener classes. questionId and answerUid are read from the intent in
 * onCreate, and injectDependencies fills netClient and premiumStatus from the App component.
 * AnswerEditCallback handles the server reply. On success it opens the question view for
 * questionId and closes this screen. On a known error code it shows a dialog whose listener
 * decides the next step.
 */
package com.zalvivik.leconspourbienecrire.features.qa.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import app.di.App
import timber.log.Timber
import app.ads.ui.BaseAdActivity
import app.qa.ui.listeners.ClearAnswerListener
import app.qa.ui.listeners.EditAnswerBackListener
import app.qa.ui.listeners.EditAnswerCancelListener
import app.qa.ui.listeners.EditAnswerResetListener
import app.qa.ui.listeners.SubmitEditAnswerListener
import app.network.ApiClient
import app.network.ApiRequestListener
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.AnswerEditionResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleErrorResult
import com.google.android.material.button.MaterialButton

class EditAnswerActivity : BaseAdActivity() {

    lateinit var netClient: ApiClient

    private val screenName = "Qa_Edit_Answer"

    /**
     * Exposes the base class's network check under a public name.
     */
    fun isOnline(): Boolean = isNetworkAvailable()

    lateinit var questionId: String

    @JvmField
    var answerUid: Int = 0

    override fun injectDependencies() {
        val component = App.component!!
        premiumStatus = component.dataManager()
        netClient = component.apiClient()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_answer)
        // The !! throws if the launching intent has no q_id extra, so callers must always supply
        // it.
        questionId = intent.getStringExtra("q_id")!!
        // -1 stands for a missing answer_uid extra.
        answerUid = intent.getIntExtra("answer_uid", -1)

        val etContent = this.findViewById<EditText>(R.id.etContent)
        // a_content may be null; setText then leaves the field empty.
        val aContent = intent.getStringExtra("a_content")
        etContent.setText(aContent)

        this.findViewById<MaterialButton>(R.id.post).setOnClickListener(
                SubmitEditAnswerListener(this)
        )

        this.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener(
                EditAnswerBackListener(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar's up arrow only closes this screen.
        return if (id == android.R.id.home) {

            finish()
            true
        } else super.onOptionsItemSelected(item)

    }

    internal inner class AnswerEditCallback(activity: BaseAdActivity) : ApiRequestListener<AnswerEditionResult>(activity) {
        /**
         * Returns true when a failed result carried one of the three known codes and a dialog was
         * shown. It returns false for a failed result with any other code, including a null code.
         * For a null result it returns false. A non-null result whose status is "success" skips
         * the branch and returns true.
         */
        override fun onError(result: SimpleErrorResult?): Boolean {
            if (result != null && !result.isSuccess) {
                when (result.code) {
                    "INVALID_ANSWER_ID" -> {
                        // The reset listener receives both this callback and the activity.
                        buildErrorDialog(
                            R.string.question_answer_does_not_exists_for_edit,
                                EditAnswerResetListener(this, this@EditAnswerActivity)
                        ).show()
                        return true
                    }
                    "INSUFFICIENT_PRIVILEGE" -> {
                        buildErrorDialog(
                            R.string.missing_permission_for_answer_edit,
                                ClearAnswerListener(this, this@EditAnswerActivity)
                        ).show()
                        return true
                    }
                    "INVALID_QUESTION_ID" -> {
                        // Question does not exists
                        buildErrorDialog(
                            R.string.question_does_not_exists_for_answer_edit,
                                EditAnswerCancelListener(this@EditAnswerActivity)
                        ).show()
                        return true
                    }
                }
                // Unknown codes are only logged, and false is returned.
                Timber.e("Reach unknown code [%s] for request %s", result.code,
                        AnswerEditCallback::class.java.name)
                return false
            }
            return result != null
        }

        override fun onSuccess(result: AnswerEditionResult) {
            openQuestionView(result.questionTitle)
        }

        /**
         * The extras are put under qId and qTitle, not the q_id key this screen reads. Calling
         * finish() after startActivity removes the edit screen, so going back from the question
         * view does not return to it.
         */
        fun openQuestionView(aQuestionTitle: String?) {
            val intent = Intent()
            intent.setClass(this@EditAnswerActivity, QuestionViewActivity::class.java)
            intent.putExtra("qId", questionId)
            intent.putExtra("qTitle", aQuestionTitle)
            this@EditAnswerActivity.startActivity(intent)
            finish()
        }
    }

    override fun getScreenName(): String {
        return screenName
    }
}
