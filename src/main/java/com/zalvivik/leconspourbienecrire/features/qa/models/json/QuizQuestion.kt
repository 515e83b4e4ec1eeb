/*
 * Holds one quiz question read from JSON by Jackson. The keys q_title, q_type, chapter_uid and
 * chapter_name map onto the Kotlin property names. The level, prop and correct keys keep their own
 * names, and unknown keys are skipped.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class QuizQuestion {

    @JsonProperty("q_title")
    val title: String? = null

    @JsonProperty("q_type")
    val type: String? = null

    @JsonProperty("chapter_uid")
    var chapterUid: Int = 0

    @JsonProperty("chapter_name")
    val chapterName: String? = null

    @JsonProperty
    var level: Int = 0

    @JsonProperty
    val prop: List<String>? = null

    @JsonProperty
    val correct: String? = null

}
