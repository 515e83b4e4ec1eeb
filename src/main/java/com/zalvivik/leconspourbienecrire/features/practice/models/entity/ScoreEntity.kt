/*
 * Mutable record of an id, score, length and percent plus date, questions and mistakes strings,
 * all defaulting to zero or empty.
 */
package com.zalvivik.leconspourbienecrire.features.practice.models.entity

import androidx.annotation.Keep

@Keep
class ScoreEntity {
    var id: Int = 0
    var score: Int = 0
    var length: Int = 0
    var date: String = ""
    var questions: String = ""
    var mistakes: String = ""
    var percent: Int = 0
}
