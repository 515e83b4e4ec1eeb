/*
 * Jackson body of six string fields: id, idToken, email, gender, displayName and url. Its keys
 * keep the camelCase property names, unlike the snake_case keys in NewEmailPayload and
 * PutUserPayLoad.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class PostGoogleLoad(
    @JsonProperty
    var id : String = "",
    @JsonProperty
    var idToken : String = "",
    @JsonProperty
    var email : String = "",
    @JsonProperty
    var gender : String = "",
    @JsonProperty
    var displayName : String = "",
    @JsonProperty
    var url : String = ""
) {}
