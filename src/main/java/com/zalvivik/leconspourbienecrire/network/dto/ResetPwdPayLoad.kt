/*
 * Jackson body with email, pwd and hash as strings. @Keep stops shrinking from renaming the
 * properties, which would otherwise change the JSON keys taken from their names.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class ResetPwdPayLoad(
        @JsonProperty
        var email : String = "",
        @JsonProperty
        var pwd : String = "",
        @JsonProperty
        var hash : String = ""
) {}
