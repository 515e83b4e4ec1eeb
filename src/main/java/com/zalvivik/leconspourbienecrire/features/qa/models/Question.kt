/*
 * Holds one question entry of a list as read from JSON, with counts of answers, votes and views,
 * and supplies a DiffUtil callback for list adapters; unknown JSON fields are skipped.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models

import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class Question {
    @JsonProperty("tags")
    private var unparsedTags: ArrayList<ArrayList<String>>? = null
    @JsonProperty("reponses")
    var responsesCount = 0
    @JsonProperty("validated_answer")
    var validatedAnswer = -1

    @JsonProperty("_id")
    lateinit var id: String

    @JsonProperty
    var votes = 0
    @JsonProperty
    var vues = 0
    @JsonProperty
    var title: String? = null
        private set

    companion object {
        @JvmField
        var DIFF_CALLBACK: DiffUtil.ItemCallback<Question> = object : DiffUtil.ItemCallback<Question>() {
            // Only id and title are compared, so a change in votes, vues or responsesCount alone
            // does not count as changed content.
            override fun areContentsTheSame(oldItem: Question, newItem: Question): Boolean {
                return oldItem.id == newItem.id && oldItem.title == newItem.title
            }

            override fun areItemsTheSame(oldItem: Question, newItem: Question): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }
}
