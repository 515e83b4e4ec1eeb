/*
 * Runs a two-choice practice quiz of a set number of questions, drawn at random from the quiz data
 * without repeats. onViewCreated restores any saved progress and shows the first question. Each
 * button click goes through handleAnswer, which scores the answer, shows a result bubble and moves
 * the layout. One second later a delayed task clears the bubble, loads the next question and moves
 * the layout back. The asked and wrong index lists, the counters and the error records are shared
 * by these steps and kept in the instance state; once the wished number of questions was asked,
 * they go to the data manager as a QuizResult and the result screen replaces this one.
 */
package app.practice.clicks

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.data.ColorResolver
import app.di.App
import app.quiz.result.QuizResult
import app.quiz.data.QuizDataSource
import app.ui.base.BaseAdFragment
import com.zalvivik.leconspourbienecrire.R
import com.google.android.material.button.MaterialButton
import timber.log.Timber
import java.io.IOException
import java.util.Random

/**
 * Holds the state of one quiz run; the question fields are overwritten on each load by
 * loadNextQuestion and read by handleAnswer.
 */
class PracticeFragment : BaseAdFragment() {
    private lateinit var quizData: QuizDataSource
    private lateinit var colorResolver: ColorResolver
    /**
     * Text of the right choice, compared with answerA or answerB to score a click.
     */
    private var correctAnswer: String? = null
    /**
     * The choice that is not correctAnswer, kept so a wrong click can be recorded in errorRecords.
     */
    private var wrongAnswer: String? = null
    private var answerA: String? = null
    private var answerB: String? = null
    private var questionText: String? = null
    private var lessonId: String? = null
    private var correctCount = 0
    private var answeredCount = 0
    /**
     * Starts false, so the first animateLayout call applies resultLayout; each call flips it.
     */
    private var useFirstLayout = false
    override fun getScreenName() = "Practice_Quiz_Entry"
    /**
     * Indices of asked questions, including the one on screen; the quiz ends when its size reaches
     * questionCount.
     */
    private val askedIndices = ArrayList<Int>()
    private val wrongIndices = ArrayList<Int>()
    /**
     * One map per wrong answer, with the keys question, expectedAnswer, wrongAnswer and lesson.
     */
    private val errorRecords = ArrayList<HashMap<String, String>>()
    /**
     * Stays -1 until the first question is loaded.
     */
    private var currentQuestionIndex = -1
    private val initialLayout = ConstraintSet()
    private val resultLayout = ConstraintSet()
    /**
     * Read from the arguments in onViewCreated; -1 before that.
     */
    private var questionCount = -1
    private val handler = Handler()
    @JvmField
    var isPaused = false

    companion object {
        /**
         * Position of the first choice in a question's proposal list; the second choice is at the
         * next position.
         */
        private const val FIRST_ANSWER_INDEX = 0
    }

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        quizData = component.quizData()
        colorResolver = component.colorResolver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Premium users get their own layout and no ad.
        val isPremium = dataManager.isPremium
        val view = inflater.inflate(if (isPremium) R.layout.premium_quiz_entry else
            R.layout.quiz_entry, container, false)
        Timber.d("isPremium in PracticeEntryFragment")
        if (!dataManager.isPremium) {
            loadAd(view)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        questionCount = requireArguments().getInt("number_of_questions_wished")
        // A rebuilt screen goes on with the quiz saved below, from the first unanswered question
        if (savedInstanceState != null) {
            answeredCount = savedInstanceState.getInt("answered_count")
            correctCount = savedInstanceState.getInt("correct_count")
            // Only the first answeredCount indices are kept, so the question that was on screen
            // but not answered is dropped and loadNextQuestion draws a new one; e.g. 3 answers
            // with 4 saved indices keeps the first 3.
            askedIndices.addAll(savedInstanceState.getIntegerArrayList("asked_indices")!!.take(answeredCount))
            wrongIndices.addAll(savedInstanceState.getIntegerArrayList("wrong_indices")!!)
            @Suppress("UNCHECKED_CAST")
            errorRecords.addAll(savedInstanceState.getSerializable("error_records") as ArrayList<HashMap<String, String>>)
        }
        // Loading first fills the texts before the current constraints are cloned.
        loadNextQuestion()
        // The layout as inflated becomes the state that animateLayout returns to after the bubble
        // is cleared.
        initialLayout.clone(requireView().findViewById<ConstraintLayout>(R.id.constraintLayout))
        val isPremium = dataManager.isPremium
        resultLayout.clone(requireContext(), if (isPremium) R.layout
            .premium_quiz_entry_with_visible_result else R.layout
            .quiz_entry_with_visible_result)
        requireView().findViewById<View>(R.id.btnAnswerA).elevation = 8.0f
        requireView().findViewById<View>(R.id.btnAnswerB).elevation = 8.0f
        requireView().findViewById<MaterialButton>(R.id.btnAnswerA)
            .setOnClickListener(FirstOptionClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.btnAnswerB)
            .setOnClickListener(SecondOptionClickListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("answered_count", answeredCount)
        outState.putInt("correct_count", correctCount)
        outState.putIntegerArrayList("asked_indices", askedIndices)
        outState.putIntegerArrayList("wrong_indices", wrongIndices)
        outState.putSerializable("error_records", errorRecords)
    }

    /**
     * Scores a click and starts the one-second result display; "a" means the first button, and any
     * other value means the second. Both buttons are disabled here and enabled again only once
     * loadNextQuestion has filled the next question, so one question cannot be answered twice.
     */
    fun handleAnswer(answer: String) {
        view?.findViewById<MaterialButton>(R.id.btnAnswerA)?.isEnabled = false
        view?.findViewById<MaterialButton>(R.id.btnAnswerB)?.isEnabled = false
        val isCorrect = answer == "a" && answerA == correctAnswer || answer != "a" && answerB ==
            correctAnswer
        answeredCount++
        val bubble: TextView = requireView().findViewById(R.id.tvResultBubble)
        val prefix = if (isCorrect) "happy_" else "sad_"
        // nextInt(5) gives 0 to 4 and 0 is turned into 1, so the string looked up is the prefix
        // plus 1 to 4, e.g. sad_3.
        var suffix = Random().nextInt(5)
        if (suffix == 0) {
            suffix = 1
        }
        bubble.setText(requireContext().resources.getIdentifier(prefix + suffix,
                "string", requireActivity().packageName))
        bubble.setBackgroundResource(if (isCorrect) R.drawable.ic_green_bubble2 else R
            .drawable.ic_red_bubble2)
        bubble.setTextColor(colorResolver.getColor(if (isCorrect) R.color.success else R.color
                .failure))
        animateLayout()
        // After one second, clearBubbleTask clears the bubble and shows the next question.
        handler.postDelayed(clearBubbleTask, 1000)
        if (isCorrect) {
            correctCount++
        } else {
            if (dataManager.preferences.getBoolean("soundMode", false)) {
                val player = MediaPlayer.create(activity, R.raw.negativebeep)
                // Each player releases itself when the beep ends.
                player.setOnCompletionListener { it.release() }
                player.start()
            }
            if (dataManager.preferences.getBoolean("vibrateMode", false)) {
                val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(200)
            }
            // The shown question's index and its texts are recorded for the result and errors
            // screens.
            wrongIndices.add(currentQuestionIndex)
            val errorRecord = HashMap<String, String>()
            errorRecord["question"] = questionText!!
            errorRecord["expectedAnswer"] = correctAnswer!!
            errorRecord["wrongAnswer"] = wrongAnswer!!
            errorRecord["lesson"] = lessonId.toString()
            errorRecords.add(errorRecord)
        }
    }

    /**
     * Either finishes the quiz, or draws an index not asked yet and shows that question with its
     * two choices. It is called on creation and from clearBubbleTask after each answer.
     */
    fun loadNextQuestion() {
        // Every wished question was asked: show the result screen
        if (askedIndices.size == questionCount) {
            dataManager.quizResult = QuizResult(correctCount, answeredCount, wrongIndices,
                    askedIndices, errorRecords)
            val fragmentManager = requireActivity().supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(R.id.content, QuizResultFragment())
            // The delayed task of the last answer may get here after the user left the screen,
            // once the activity state is saved
            transaction.commitAllowingStateLoss()
            return
        }
        val random = Random()
        // Draws 0 to 749 and draws again while the index was already asked, so no question repeats
        // within a run.
        var randomIndex = random.nextInt(750)
        while (askedIndices.contains(randomIndex)) {
            randomIndex = random.nextInt(750)
        }
        // The index is marked as asked before the lookup, so it counts even when the lookup fails.
        askedIndices.add(randomIndex)
        currentQuestionIndex = randomIndex
        try {
            val question = quizData.getQuestion(randomIndex)
            questionText = question.title
            lessonId = question.chapterUid.toString()
            requireView().findViewById<TextView>(R.id.question).text = questionText?.replace(
                "...", "   ...   ")
            // answeredCount is the count before this question; e.g. after 2 answers of 10, the
            // label reads Question 3/10.
            requireView().findViewById<TextView>(R.id.q_number).text = "Question ${answeredCount +
                    1}/$questionCount"
            val answers = question.prop
            answerA = answers!![FIRST_ANSWER_INDEX]
            answerB = answers[FIRST_ANSWER_INDEX + 1]
            requireView().findViewById<MaterialButton>(R.id.btnAnswerA).text = answerA
            requireView().findViewById<MaterialButton>(R.id.btnAnswerB).text = answerB
            correctAnswer = question.correct
            // Whichever of the two choices is not the correct one.
            wrongAnswer = if (correctAnswer == answerA) answerB else answerA
            requireView().findViewById<MaterialButton>(R.id.btnAnswerA).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.btnAnswerB).isEnabled = true
        } catch (e: IOException) {
            Timber.e(e, "Unable to get question with index")
        }
    }

    /**
     * Runs one second after an answer. If the view is gone by then, nothing happens, so no next
     * question is loaded for a destroyed view.
     */
    private val clearBubbleTask = Runnable {
        val bubble = view?.findViewById<TextView>(R.id.tvResultBubble)
        if (bubble == null) {
            return@Runnable
        }
        bubble.text = ""
        bubble.setBackgroundColor(Color.TRANSPARENT)
        // The next question is loaded before the layout switches back to initialLayout.
        loadNextQuestion()
        animateLayout()
    }

    /**
     * Switches the constraint layout between the initial and the result-bubble constraint sets
     * with a 250 ms accelerating bounds change. Calls must come in pairs around each answer, since
     * the chosen set depends only on the flipped flag. Does nothing when the view is gone.
     */
    fun animateLayout() {
        val constraintLayout = view?.findViewById<ConstraintLayout>(R.id.constraintLayout)
        if (constraintLayout != null) {
            TransitionManager.beginDelayedTransition(constraintLayout, null)
            val transition: Transition = ChangeBounds()
            transition.setInterpolator(AccelerateInterpolator())
            transition.setDuration(250)
            // Switch between the initial layout and the one showing the result bubble
            val layout = if (useFirstLayout) initialLayout else resultLayout
            layout.applyTo(constraintLayout)
            TransitionManager.beginDelayedTransition(constraintLayout, transition)
            useFirstLayout = !useFirstLayout
        }
    }
}
