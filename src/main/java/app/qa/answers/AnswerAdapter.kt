package app.qa.answers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.di.App
import app.auth.listeners.Utils
import app.data.ColorResolver
import app.data.DataManager
import app.data.GravatarDefaultImage
import app.data.GravatarUrlBuilder
import text.emoticons.TextFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvivik.leconspourbienecrire.R
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Answer
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Question
import javax.inject.Inject

class AnswerAdapter(
    private val context: Context,
    @JvmField val clickListener: AnswerClickListener,
    private var question: Question?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var resourcesCompat: ColorResolver

    interface AnswerClickListener {
        fun onAccept(view: View?, answer: Answer)
        fun onDownVote(view: View?, answer: Answer)
        fun onUpVote(view: View?, answer: Answer)
        fun onEdit(view: View?, answer: Answer)
        fun onDelete(view: View?, answer: Answer)
        fun onSignal(view: View?, answer: Answer)
    }

    class AnswerViewHolder(v: View, mListener: AnswerViewHolderListener) :
        RecyclerView.ViewHolder(v) {
        val upVoteButton: Button = v.findViewById(R.id.btnUpVote)
        val cardView: CardView = v.findViewById(R.id.card_view)

        val votesCountText: TextView = v.findViewById(R.id.tvVotesCount)
        val downVoteButton: Button = v.findViewById(R.id.btnDownVote)
        val acceptButton: Button = v.findViewById(R.id.btnAccept)

        val contentText: TextView = v.findViewById(R.id.tvContent)
        val editButton: Button = v.findViewById(R.id.btnEdit)
        val deleteButton: Button = v.findViewById(R.id.btnDelete)
        val signalText: TextView = v.findViewById(R.id.tvSignal)
        @JvmField
        val answerByText: TextView = v.findViewById(R.id.tvAnswerBy)
        @JvmField
        val answerByDetailedText: TextView = v.findViewById(R.id.tvAnswerByDetailed)
        @JvmField
        val answerByArrow: ImageView = v.findViewById(R.id.tvAnswerByArrow)

        val reputationText: TextView = v.findViewById(R.id.tvAuthorReputation)
        val silverText: TextView = v.findViewById(R.id.tvAuthorSilverText)
        val goldText: TextView = v.findViewById(R.id.tvAuthorGoldText)
        val bronzeText: TextView = v.findViewById(R.id.tvAuthorBronzeText)

        val bronzeIcon: ImageView = v.findViewById(R.id.ivAuthorBronzeIcon)
        val goldIcon: ImageView = v.findViewById(R.id.ivAuthorGoldIcon)
        val gravatarIcon: ImageView = v.findViewById(R.id.ivAuthorGravatar)
        val silverIcon: ImageView = v.findViewById(R.id.ivAuthorSilverIcon)

        val authorActionBox: RelativeLayout = v.findViewById(R.id.rlAuthorActionBox)
        val nonAuthorActionBox: RelativeLayout = v.findViewById(R.id.rlNonAuthorActionBox)

        @JvmField
        val answerByDetails: LinearLayout = v.findViewById(R.id.llAnswerByDetails)

        /**
         * Set once at construction; the click listeners below read it through the holder so each
         * click uses the holder's current adapter position.
         */
        @JvmField val listener = mListener

        interface AnswerViewHolderListener {
            fun onSignal(view: View?, position: Int)
            fun onUpVote(view: View?, position: Int)
            fun onDownVote(view: View?, position: Int)
            fun onAccept(view: View?, position: Int)
            fun onEdit(view: View?, position: Int)
            fun onDelete(view: View?, position: Int)
        }

        init {
            upVoteButton.setOnClickListener(UpVoteListener(this))
            downVoteButton.setOnClickListener(DownVoteListener(this))
            acceptButton.setOnClickListener(AcceptListener(this))
            editButton.setOnClickListener(EditListener(this))
            deleteButton.setOnClickListener(DeleteListener(this))
            signalText.setOnClickListener(SignalListener(this))
            answerByArrow.setOnClickListener(ArrowListener(this))
        }

        private class ArrowListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            /**
             * The toggle is purely local to the holder view; each bind collapses the section again,
             * so the expanded state does not carry over to another answer.
             */
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Toggle the answer-by details section.
                    if (holder.answerByDetails.visibility == View.VISIBLE) {
                        holder.answerByDetails.visibility = View.GONE
                    } else {
                        holder.answerByDetails.visibility = View.VISIBLE
                    }
                }
            }
        }

        private class UpVoteListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                // A holder that was removed or not yet laid out reports NO_POSITION; forwarding it
                // would index the answer list with -1.
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onUpVote(view, position)
                }
            }
        }

        private class DownVoteListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onDownVote(view, position)
                }
            }
        }

        private class AcceptListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onAccept(view, position)
                }
            }
        }

        private class EditListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onEdit(view, position)
                }
            }
        }

        private class DeleteListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onDelete(view, position)
                }
            }
        }

        private class SignalListener constructor(private val holder: AnswerViewHolder) :
            OnClickListener {
            override fun onClick(view: View) {
                // Verify position is valid.
                val position = holder.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    holder.listener.onSignal(view, position)
                }
            }
        }

    }

    init {
        // Injection runs in the constructor, so dataManager and resourcesCompat are ready before
        // the first bind; App.component must already be set or this throws.
        App.component!!.inject(this)
    }

    fun setQuestion(question: Question) {
        this.question = question
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The question must be set before the adapter is attached; a null question throws here.
        // The count comes from answersLength rather than the list size, so the two must agree or
        // getAnswer can go out of bounds.
        return question!!.getAnswersLength()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only AnswerViewHolder is ever created by onCreateViewHolder, so this cast holds.
        val answerHolder = holder as AnswerViewHolder

        // Set the answer content
        val answer = getAnswer(position)
        answerHolder.contentText.text = TextFormatter.replaceEmoticons(context, answer.content)

        // Setting the author avatar
        val gravatar = answerHolder.gravatarIcon
        val userEmail = answer.email
        val profilePictureUrl = answer.pictureUrl
        if (gravatar != null) {
            // The uploaded picture is preferred; a null or whitespace-only URL falls back to a
            // generated avatar built from the email.
            val gravatarUrl = if (profilePictureUrl == null || profilePictureUrl.isBlank()) {
                val gravatarUrlBuilder = GravatarUrlBuilder()
                // Requests a 50-pixel avatar with an identicon fallback for emails that have no
                // avatar.
                gravatarUrlBuilder.size = 50
                gravatarUrlBuilder.rating = 1
                gravatarUrlBuilder.defaultImage = GravatarDefaultImage.IDENT_ICON
                gravatarUrlBuilder.buildUrl(userEmail)
            } else {
                profilePictureUrl
            }
            val requestOptions = RequestOptions.circleCropTransform()
            Glide.with(context).load(gravatarUrl).apply(requestOptions).into(gravatar)
        }

        // Author reputation
        val userReputation = answer.reputation
        answerHolder.reputationText.text = "$userReputation"

        // Setting up the badge toolbar.
        bindBadge(answer.goldBadges, answerHolder.goldIcon, answerHolder.goldText)
        bindBadge(answer.silverBadges, answerHolder.silverIcon, answerHolder.silverText)
        bindBadge(answer.bronzeBadges, answerHolder.bronzeIcon, answerHolder.bronzeText)

        // Votes count
        val votes = answer.votes
        answerHolder.votesCountText.text = "$votes"


        // Set up the answer validated view. Question author can validate the answer.

        // Verify if the answer is validated.
        val answerUid = answer.answerUid
        val validatedAnswerUid = question!!.validatedAnswer
        // When both uids are null, this counts the answer as validated.
        val isValidated = validatedAnswerUid == answerUid
        answerHolder.cardView
            .setCardBackgroundColor(if (isValidated) resourcesCompat.getColor(R.color.very_light_validated_background) else resourcesCompat.getColor(R.color.white))


        // When the user is connected, he can validate the answer.
        // Only question author is allowed to validate the answer
        if (!dataManager.isIdentified!! || question?.userUid != dataManager.userUid) {
            // Both vote buttons are reset to the default color before the highlight is applied, so
            // a recycled holder does not keep the previous answer's highlight.
            answerHolder.acceptButton.visibility = View.GONE
            answerHolder.downVoteButton.setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))
            answerHolder.upVoteButton.setTextColor(resourcesCompat.getColor(R.color.sub_title_text_color))

            // Upvote wins over downvote: if both flags were true, only the upvote button is
            // highlighted.
            if (answer.upvotedByUser) {
                answerHolder.upVoteButton.setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
            } else if (answer.downvotedByUser) {
                answerHolder.downVoteButton.setTextColor(resourcesCompat.getColor(R.color.is_voted_color))
            }
        } else {
            answerHolder.acceptButton.visibility = View.VISIBLE
            if (isValidated) answerHolder.acceptButton.setTextColor(resourcesCompat.getColor(R.color.green_validated)) else answerHolder.acceptButton.setTextColor(
                resourcesCompat.getColor(R.color.sub_title_text_color)
            )

            // Note - The vote buttons are shown as disabled for the question author.
            answerHolder.downVoteButton.setTextColor(resourcesCompat.getColor(R.color.is_disabled_voted_color))
            answerHolder.upVoteButton.setTextColor(resourcesCompat.getColor(R.color.is_disabled_voted_color))
        }

        // If the answer is flagged, display the flagged message on the view.
        if (answer.isFlaggedByUser) {
            // The flagged text is set when the answer is flagged and reset otherwise, so a
            // recycled holder does not keep the flagged message from a previous answer.
            answerHolder.signalText.setText(R.string.answer_flagged)
            answerHolder.signalText.setTextColor(resourcesCompat.getColor(R.color.action_link_color))
        } else {
            answerHolder.signalText.setText(R.string.qa_signal)
        }

        // Setting up the box containing the action buttons for authors (edit & delete)
        val authorActionBox = answerHolder.authorActionBox
        val answerAuthorUid = answer.userUid

        // Initially hide the author action box.
        var visibility = View.GONE
        authorActionBox.visibility = visibility

        // If the user is identified and is the author of the item (or has extended rights),
        // shows the author action box.
        if (isAuthorOrAdmin(answerAuthorUid)) {
            // The signal (flag) box is only visible for non-authors.
            visibility = View.VISIBLE
            authorActionBox.visibility = visibility
        }

        // Setting up the box containing the action buttons for non-authors (signal)
        val nonAuthorActionBox = answerHolder.nonAuthorActionBox
        val answerNonAuthorUid = answer.userUid

        // Initially hide the non author action box.
        visibility = View.GONE
        nonAuthorActionBox.visibility = visibility

        // The answer can be signaled only if the user is not its author.
        if (!isAuthorOrAdmin(answerNonAuthorUid)) {
            visibility = View.VISIBLE
            nonAuthorActionBox.visibility = visibility
        }

        // Manage the answer by details section
        answerHolder.answerByDetails.visibility = View.GONE
        val answerByText = answerHolder.answerByText

        val answerIsoDate = answer.isoDate
        val isoDate = Utils.formatFrenchDate(answerIsoDate)
        // The labels are built in French and not taken from string resources.
        val answerLibelle = "Réponse de " + answer.pseudo
        answerByText.text = answerLibelle
        val answerByDetailedLibelle = "Réponse postée le " + isoDate + "\n par " + answer.pseudo
        answerHolder.answerByDetailedText.text = answerByDetailedLibelle

        // Store the answer on the item view.
        answerHolder.itemView.tag = answer
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.qa_layout_answer, parent, false)
        val listener = object : AnswerViewHolder.AnswerViewHolderListener {
            override fun onSignal(view: View?, position: Int) {
                clickListener.onSignal(view, getAnswer(position))
            }

            override fun onUpVote(view: View?, position: Int) {
                clickListener.onUpVote(view, getAnswer(position))
            }

            override fun onDownVote(view: View?, position: Int) {
                clickListener.onDownVote(view, getAnswer(position))
            }

            override fun onAccept(view: View?, position: Int) {
                clickListener.onAccept(view, getAnswer(position))
            }

            override fun onEdit(view: View?, position: Int) {
                clickListener.onEdit(view, getAnswer(position))
            }

            override fun onDelete(view: View?, position: Int) {
                clickListener.onDelete(view, getAnswer(position))
            }
        }
        // The holder only reports adapter positions; this listener maps them back to Answer
        // objects via getAnswer, so callers of AnswerClickListener never deal with positions.
        return AnswerViewHolder(view, listener)
    }

    fun getAnswer(position: Int): Answer {
        // Throws if the question or its answer list is null, or if the position is outside the
        // list.
        return question!!.getAnswers()!![position]
    }

    private fun isAuthorOrAdmin(uid: String?): Boolean {
        // The developer flag is only read when the uids differ, so the non-null assertion can
        // throw only for identified users who are not the author.
        return dataManager.isIdentified && (dataManager.userUid == uid || dataManager.isDeveloper!!)
    }

    /**
     * Remove the answer at the specified position from the list
     * @param position Position to remove
     */
    fun removeAnswer(position: Int) {
        // The incoming position is first translated through the question, so the index removed and
        // notified may differ from the position passed in.
        val index = question!!.getAnswerPosition(position)
        question!!.removeAnswerAtPosition(index)
        // Notifying the removal after the data change keeps the adapter count and the RecyclerView
        // in step; notifying before would leave one extra item reported.
        notifyItemRangeRemoved(index, 1)
        // Refresh the items after the removed one
        val listSize = itemCount
        // Every item from index on is rebound because positions shifted after the removal; the
        // count is the number of items from index to the end.
        notifyItemRangeChanged(index, listSize - index, null)
    }

    private fun bindBadge(badgeCount: Int, icon: ImageView?, text: TextView?) {
        // Setting up the badge toolbar.
        if (badgeCount != 0) {
            // A zero count hides both the number and the icon; any other value, including a
            // negative one, is shown.
            text?.text = badgeCount.toString()
            text?.visibility = View.VISIBLE
            icon?.visibility = View.VISIBLE
        } else {
            text?.visibility = View.GONE
            icon?.visibility = View.GONE
        }
    }
}
