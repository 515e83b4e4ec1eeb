/*
 * Jackson body with the current email, new_email and a checksum. The JSON keys are the property
 * names as written, so new_email stays snake_case.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class NewEmailPayload(
        @JsonProperty
        var email : String = "",
        @JsonProperty
        var new_email : String = "",
        @JsonProperty
        var checksum : String = ""
) {}
