/*
 * Maps a full question with its answers and raw tags from JSON, added to SimpleStatusResult. Tags
 * become TagTitle objects on first use and are cached, and answers are looked up, counted and
 * removed by answerUid or list position. Most accessors assume answers and tags were in the
 * payload and throw otherwise; only getAnswersLength and getAnswers accept a null list.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import android.text.TextUtils
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import app.qa.title.TagTitle

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class Question : SimpleStatusResult() {
    @JsonProperty("tags")
    private var unparsedTags: ArrayList<ArrayList<String>>? = null

    @JsonProperty("silver_badges")
    var silverBadges = 0
    @JsonProperty("bronze_badges")
    var bronzeBadges = 0
    @JsonProperty("gold_badges")
    var goldBadges = 0
    @JsonProperty("iso_date")
    lateinit var isoDate: String
    @JsonProperty("upvoted_by_user")
    var isUpvotedByUser = false
    @JsonProperty("user_uid")
    lateinit var userUid: String
    @JsonProperty
    var votes = 0
    @JsonProperty
    var reputation = 0
    @JsonProperty
    lateinit var content: String
    @JsonProperty
    lateinit var pseudo: String
    @JsonProperty("is_subscriber")
    var isSubscribed = false
    @JsonProperty
    lateinit var email: String
    @JsonProperty
    lateinit var title: String
    @JsonProperty("downvoted_by_user")
    var isDownvotedByUser = false
    @JsonProperty("picture_url")
    var pictureUrl: String? = null

    @JsonProperty("flagged_by_user")
    var isFlaggedByUser = false

    @JsonProperty("validated_answer")
    var validatedAnswer = 0
    @JsonProperty("answers")
    private var answers: ArrayList<Answer>? = null

    // Built lazily from the raw [id, title] pairs of the "tags" field
    private var tags: ArrayList<TagTitle>? = null
        get() {
            if (field == null) {
                field = ArrayList()
                // The !! throws if the payload had no tags, and an inner list shorter than two
                // entries throws IndexOutOfBoundsException. Once built, the list is not rebuilt if
                // unparsedTags changes.
                for (aTag in unparsedTags!!) {
                    field!!.add(TagTitle(aTag[0], aTag[1]))
                }
            }
            return field
        }

    fun getAnswer(answerId: Int): Answer {
        for (answer in answers!!) {
            if (answer.answerUid == answerId) {
                return answer
            }
        }

        throw RuntimeException("Answer not found")
    }

    fun getAnswersLength(): Int {
        return if (answers == null) {
            0
        } else answers!!.size
    }

    fun getAnswerPosition(answerId: Int): Int {
        // Returns the index of the first match, e.g. uids [7, 12, 9] and id 12 give 1, which
        // removeAnswerAtPosition accepts.
        for ((i, answer) in answers!!.withIndex()) {
            if (answer.answerUid == answerId) {
                return i
            }
        }

        throw RuntimeException("Answer not found")
    }

    fun getAnswers(): ArrayList<Answer>? {
        return answers
    }

    val tagsAsString: String get() {
        val titles = ArrayList<String>()
        for (aTag in tags!!) {
            titles.add(aTag.title)
        }

        // Tags verbe and accord yield "verbe, accord"; no tags yield an empty string.
        return TextUtils.join(", ", titles)
    }

    fun hasAnswers(): Boolean {
        return answers!!.size != 0
    }

    fun removeAnswerAtPosition(position: Int) {
        answers!!.removeAt(position)
    }
}
