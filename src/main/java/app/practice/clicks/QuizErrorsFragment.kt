/*
 * Shows the list of wrong answers of a quiz, either rebuilt from a saved score in the database or
 * taken from the result of the quiz just finished. For a saved score, the stored comma-separated
 * question indices are looked up in the quiz data and turned into maps with the same keys the
 * practice quiz records. Tapping an item opens the theory screen at that question's lesson. If
 * building the list throws a NullPointerException, an error dialog is shown instead of the list.
 */
package app.practice.clicks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.DividerItemDecoration
import app.di.App
import app.quiz.clicks.WrongAnswerAdapter
import app.quiz.data.QuizDataSource
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.lessons.ui.activities.TheoryHolderActivity
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuizQuestion
import timber.log.Timber
import java.io.IOException

/**
 * The testId argument chooses the source: -1 means the in-memory quiz result, and any other value
 * is a score row id.
 */
class QuizErrorsFragment : BaseAdFragment() {
    private lateinit var quizData: QuizDataSource
    private lateinit var myDatabase: MyDatabase
    private var testId: Int? = null
    private lateinit var errors: ArrayList<HashMap<String, String>>
    override fun getScreenName() = "Quiz_Errors"

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        quizData = component.quizData()
        myDatabase = component.database()
    }

    /**
     * Loads the errors of the given test from the [MyDatabase]
     */
    private fun loadErrors(): ArrayList<HashMap<String, String>> {
        val mistakes = myDatabase.scoreDao.findById(testId!!).mistakes
        val mylist = ArrayList<HashMap<String, String>>()
        val questionIndices = mistakes.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        for (questionIndex in questionIndices) {
            var question: QuizQuestion? = null
            try {
                question = quizData.getQuestion(questionIndex.toInt())
            } catch (e: NumberFormatException) {
                Timber.e(e, "Unable to find question")
            } catch (e: IOException) {
                Timber.e(e, "Unable to find question")
            }

            val errorChild = HashMap<String, String>()
            errorChild["question"] = questionIndex
            if (question != null) {
                errorChild["question"] = question.title!!
                errorChild["expectedAnswer"] = question.correct!!
                errorChild["lesson"] = question.chapterUid.toString()
            }
            try {
                val answers = question!!.prop
                // Takes the choice that is not the correct one: the second if the first is
                // correct, otherwise the first.
                errorChild["wrongAnswer"] = "" + answers!![if (answers[FIRST_ANSWER_INDEX] ==
                        question.correct) FIRST_ANSWER_INDEX + 1 else FIRST_ANSWER_INDEX]
            } catch (e: NullPointerException) {
                Timber.e(e, "Unable to get wrong answer")
            }

            mylist.add(errorChild)
        }
        return mylist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // getInt yields 0 when the key is absent.
            testId = bundle.getInt("testId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_errors, container, false)
        loadAd(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // -1 reads the errors of the quiz just finished from the data manager; null or any
            // other id loads them from the database.
            errors = if (testId == null || testId != -1) loadErrors() else dataManager.quizResult.allErrors
            val adapter = WrongAnswerAdapter(
                    object : WrongAnswerAdapter.ErrorItemClickListener {
                        override fun onItemClick(caller: View, position: Int) {
                            try {
                                // Each item's map holds its lesson uid as text; a missing or zero
                                // uid has no lesson to open.
                                val lessonUidString = errors[position]["lesson"]
                                val lessonUid = lessonUidString?.toInt()
                                if (lessonUid != null && lessonUid != 0) {
                                    // The lesson is set on the data manager before the theory
                                    // activity starts in entry mode.
                                    dataManager.setCurrentPage(lessonUid)
                                    val i = Intent(activity, TheoryHolderActivity::class
                                            .java)
                                    i.putExtra("mode", "entry")
                                    startActivity(i)
                                } else {
                                    Toast.makeText(context, R.string.no_lesson_for_question, Toast.LENGTH_SHORT)
                                            .show()
                                }
                            } catch (e: IOException) {
                                Timber.e(e, "Unable to get error")
                            }
                        }
                    }, errors)
            requireView().findViewById<RecyclerView>(R.id.rvErrors).layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.rvErrors)
                    .addItemDecoration(DividerItemDecoration(requireActivity()))
            requireView().findViewById<RecyclerView>(R.id.rvErrors).adapter = adapter
        } catch (e: NullPointerException) {
            Timber.e(e, "Unable to get errors list")
            val listener = ReviewDialogClickListener(this)
            val builder = AlertDialog.Builder(requireActivity())
            builder.setPositiveButton(R.string.ok, listener)
            builder.setMessage(R.string.oups_error_answers)
            builder.setTitle(R.string.oups)
            val dialog = builder.create()
            dialog.show()
        }
    }

    companion object {
        private const val FIRST_ANSWER_INDEX = 0
    }
}
