/*
 * Jackson body with email, birth_year, gender, country and pseudo, all strings. birth_year is
 * typed as String, so Jackson writes it as a JSON string, not a number, and keeps its snake_case
 * key.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class PutUserPayLoad(
        @JsonProperty
        var email : String = "",
        @JsonProperty
        var birth_year : String = "",
        @JsonProperty
        var gender : String = "",
        @JsonProperty
        var country : String = "",
        @JsonProperty
        var pseudo : String = ""
) {}
