/*
 * Reads the result of editing an answer, naming the question by q_uid and q_title; reading either
 * throws if its key was absent.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class AnswerEditionResult : SimpleStatusResult() {
    @JsonProperty("q_uid")
    lateinit var questionId: String

    @JsonProperty("q_title")
    lateinit var questionTitle: String
}
