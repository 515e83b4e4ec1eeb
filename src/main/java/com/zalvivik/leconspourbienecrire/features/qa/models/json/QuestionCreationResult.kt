/*
 * Reads the result of creating a question, its title and q_uid; either lateinit field throws on
 * read if the payload left its key out.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class QuestionCreationResult : SimpleStatusResult() {
    @JsonProperty
    lateinit var title: String

    @JsonProperty("q_uid")
    lateinit var questionUid: String

}
