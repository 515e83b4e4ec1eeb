/*
 * Reads the outcome of a vote on an answer: the new vote count and the user's upvote and downvote
 * flags, added to the SimpleStatusResult fields, with the flags readable only.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class ActOnAnswerVotesResult : SimpleStatusResult() {
    @JsonProperty
    var votes = 0
    @JsonProperty("upvoted_by_user")
    var isUpvotedByUser = false
        private set
    @JsonProperty("downvoted_by_user")
    var isDownvotedByUser = false
        private set
}
