/*
 * Shows the first step of the question form, the title and content fields. The host activity must
 * implement OnNextButtonClickListener. Both fields are seeded from the activity-scoped
 * NewQuestionViewModel, and the Next button is enabled or disabled by the title length.
 */
package app.qa.newquestion

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.qa.viewmodel.NewQuestionViewModel
import com.zalvivik.leconspourbienecrire.R

class QuestionFieldsFragment : Fragment() {
    interface OnNextButtonClickListener {
        fun onButtonClicked(v: View?)
    }

    @JvmField
    var listener: OnNextButtonClickListener? = null

    lateinit var model: NewQuestionViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement the interface, the cast fails and is rethrown with
            // the activity's class name; building that message itself assumes the context is an
            // Activity.
            listener = context as OnNextButtonClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                (context as Activity).localClassName +
                        " must implement OnNextButtonClickListener"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_question_fields, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity so the fields and tags screens share one model and its title and
        // content.
        model = ViewModelProvider(requireActivity()).get(
            NewQuestionViewModel::class.java
        )
        // The fields are refilled from the model each time the view is created, so whatever the
        // model holds reappears when the view is recreated.
        requireView().findViewById<EditText>(R.id.etQuestionTitle).setText(model.title)
        requireView().findViewById<EditText>(R.id.etQuestionContent).setText(model.content)

        requireView().findViewById<EditText>(R.id.etQuestionTitle).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The button is looked up again on every keystroke. Next is enabled only for
                    // titles of four or more characters: "abc" disables it and "abcd" enables it.
                    requireView().findViewById<Button>(R.id.buttonNext).isEnabled =
                        s.isNotEmpty() && s.length >= 4
                }

                override fun afterTextChanged(s: Editable) {}
            }
        )

        requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener(
            NextButtonClickListener(this)
        )
        val nextBtn = requireView().findViewById<Button>(R.id.buttonNext)
        // The starting state uses isNotBlank rather than the four-character rule, so a stored
        // title such as "ab" enables Next until the title is next edited.
        nextBtn.isEnabled = model.title.isNotBlank()
    }
}
