/*
 * Shows the outcome of the quiz just finished and records it. onViewCreated reads the result held
 * by dataManager. With no result it shows an error message and a poor-score icon. Otherwise it
 * shows the score and percent, saves a ScoreEntity through the score DAO, picks a smiley by
 * percent band and logs the end of the quiz. Saving and logging happen only when there is no saved
 * state, so a recreated view just redisplays the result. The mistakes button is wired in both
 * cases.
 */
package app.practice.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalvivik.leconspourbienecrire.Analytics
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.datasource.MyDatabase
import com.zalvivik.leconspourbienecrire.features.practice.models.entity.ScoreEntity
import com.google.android.material.button.MaterialButton
import app.di.App
import app.ui.base.BaseAdFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class QuizResultFragment : BaseAdFragment() {
    override fun getScreenName() = "Practice_Quiz_Result"

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set only in injectDependencies; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var myDatabase: MyDatabase

    override fun injectDependencies() {
        val component = App.component!!
        dataManager = component.dataManager()
        myDatabase = component.database()
    }

    /**
     * Joins the values with commas and no spaces so an id list fits in one string field. For
     * example, [3, 7, 12] gives "3,7,12", a single value gives just that value, and an empty array
     * gives an empty string.
     */
    private fun joinIntegers(array: Array<Int>): String {
        val nbIds = array.size
        val builder = StringBuilder()
        if (nbIds > 0) {
            builder.append(array[0].toString())
        } else {
            return ""
        }
        for (i in 1 until nbIds) {
            builder.append(",").append(array[i].toString())
        }
        return builder.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_result_layout, container, false)
        loadAd(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val result = dataManager.quizResult
        if (result == null) {
            requireView().findViewById<TextView>(R.id.tvScore).text = getString(R.string.oups)
            requireView().findViewById<TextView>(R.id.tvScorePercent).text = getString(R.string.an_error_occurred)
            requireView().findViewById<ImageView>(R.id.ivSmiley).setImageResource(R.drawable.score_bad)
        } else {
            // For example, 7 correct out of 10 shows "7/10". The French locale below writes the
            // percent with a decimal comma, so 66.66 shows as "66,7%".
            requireView().findViewById<TextView>(R.id.tvScore).text = "${result.score}/${result.total}"
            requireView().findViewById<TextView>(R.id.tvScorePercent).text = "${
            String.format(Locale.FRENCH, "%.1f", result.percent)
            }%"

            // Updating database
            val score = ScoreEntity()
            // The timestamp is stored as formatted text in the device's default time zone, using
            // 24-hour time.
            val timeStamp = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.FRENCH).format(Date())
            score.date = timeStamp
            score.score = result.score
            score.length = result.total
            // toInt truncates, so a percent of 66.7 is stored as 66.
            score.percent = result.percent.toInt()
            score.mistakes = joinIntegers(result.mistakes.toTypedArray())
            score.questions = joinIntegers(result.questionIdsDone.toTypedArray())
            // Only the first creation of this view stores the result; a view restored from saved
            // state, after a rotation for example, does not insert the same result again.
            if (savedInstanceState == null) myDatabase.scoreDao.insert(score)

            val percent = result.percent
            // Bands are checked from the lowest up, so each threshold is an exclusive upper bound.
            // For example, 19.9 gives score_very_bad, exactly 50 gives score_upper_mean, and 80 or
            // more gives score_very_good.
            var icon = when {
                percent < 20f -> R.drawable.score_very_bad
                percent < 40f -> R.drawable.score_bad
                percent < 50f -> R.drawable.score_lower_mean
                percent < 60f -> R.drawable.score_upper_mean
                percent < 80f -> R.drawable.score_good
                else -> R.drawable.score_very_good
            }

            requireView().findViewById<ImageView>(R.id.ivSmiley).setImageResource(icon)

            // The last argument is true only above 50 percent, so a score of exactly 50 logs false
            // even though it gets the upper-mean icon.
            if (savedInstanceState == null) Analytics.logQuizEnd(activity, result.total, result.percent, percent > 50)
        }

        // The button is wired even when no result exists.
        requireView().findViewById<MaterialButton>(R.id.btnCheckMistakes).setOnClickListener(OpenMistakesClickListener(this))
    }


}
