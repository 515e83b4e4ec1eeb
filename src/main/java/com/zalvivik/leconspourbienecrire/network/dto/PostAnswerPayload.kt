/*
 * Jackson body holding one content string. Unknown JSON keys are skipped when it is deserialized.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class PostAnswerPayload(
    @JsonProperty
    var content : String = ""
) {}
