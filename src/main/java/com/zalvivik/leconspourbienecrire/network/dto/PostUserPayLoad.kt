/*
 * Jackson body with email, pwd and pseudo, each defaulting to an empty string. NON_NULL still
 * writes these fields, because it drops only nulls.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class PostUserPayLoad(
    @JsonProperty
    var email : String = "",
    @JsonProperty
    var pwd : String = "",
    @JsonProperty
    var pseudo : String = ""
) {}
