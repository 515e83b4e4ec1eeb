/*
 * Jackson body with title, content and tags. Tags is a single string rather than a list, so
 * Jackson writes it as one JSON string.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class PostQuestionPayload(
    @JsonProperty
    var title : String = "",
    @JsonProperty
    var content : String = "",
    @JsonProperty
    var tags : String = ""
) {}
