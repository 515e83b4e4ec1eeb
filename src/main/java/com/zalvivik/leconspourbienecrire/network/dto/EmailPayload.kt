/*
 * Jackson request body carrying a single email field, written under the key email.
 */
package com.zalvivik.leconspourbienecrire.network.dto

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Fields default to empty strings, so NON_NULL never drops them.
 */
@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class EmailPayload(
        @JsonProperty
        var email : String = ""
) {}
