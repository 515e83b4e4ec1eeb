package com.zalvivik.leconspourbienecrire.features.lessons.models

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents a lesson read from the lessons raw resource.
 */
@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
class Lesson {

    /** Lesson id. */
    @JsonProperty("chapter_uid")
    var id: Int = 0

    /** Lesson title. */
    @JsonProperty("chapter_name")
    lateinit var title: String

    /** Content of the lesson. */
    @JsonProperty("chapter_content")
    lateinit var content: String

    /** Indicates whether the lesson has been read. */
    var read: Boolean = false

    /** Indicates whether the lesson has been marked as favorite or not. */
    var fav: Boolean = false
}
