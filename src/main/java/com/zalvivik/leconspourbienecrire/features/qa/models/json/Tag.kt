/*
 * Describes one tag parsed from JSON. The three lateinit strings throw if read when their keys
 * were absent, while numberOfQuestions falls back to 0 and allQuestionsIds to null.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class Tag {
    @JsonProperty
    lateinit var _id: String

    @JsonProperty
    lateinit var title: String

    @JsonProperty
    lateinit var description: String

    @JsonProperty
    var numberOfQuestions: Int = 0

    @JsonProperty
    var allQuestionsIds: List<String>? = null
}
