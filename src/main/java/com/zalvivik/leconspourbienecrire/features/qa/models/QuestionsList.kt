/*
 * Holds one page of questions from JSON plus totalSize; questions stays an empty list rather than
 * null when the payload has no such field.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class QuestionsList {
    @JsonProperty
    var totalSize = 0
    @JsonProperty
    val questions: ArrayList<Question> = ArrayList()
}
