/*
 * Maps one answer from JSON: its numeric id, author details, badge counts and reputation, its
 * content, and the user's flag, upvote and downvote states.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class Answer {
    /**
     * Question.getAnswer and getAnswerPosition match answers by this number.
     */
    @JsonProperty("a_uid")
    var answerUid = 0
    /**
     * Each lateinit field throws UninitializedPropertyAccessException on read if its key was
     * missing from the payload.
     */
    @JsonProperty("user_uid")
    lateinit var userUid: String
    @JsonProperty("iso_date")
    lateinit var isoDate: String
    @JsonProperty("picture_url")
    var pictureUrl: String? = null

    @JsonProperty
    var votes = 0
    @JsonProperty("silver_badges")
    var silverBadges = 0
    @JsonProperty("bronze_badges")
    var bronzeBadges = 0
    @JsonProperty("gold_badges")
    var goldBadges = 0

    @JsonProperty
    lateinit var email: String
    @JsonProperty
    lateinit var content: String
    @JsonProperty
    var reputation = 0

    @JsonProperty("flagged_by_user")
    var isFlaggedByUser = false
    @JsonProperty("upvoted_by_user")
    var upvotedByUser = false
    @JsonProperty("downvoted_by_user")
    var downvotedByUser = false
    @JsonProperty
    lateinit var pseudo: String
}
