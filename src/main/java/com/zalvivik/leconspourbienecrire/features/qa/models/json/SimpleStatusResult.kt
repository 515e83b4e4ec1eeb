/*
 * Base JSON reply carrying a status string and an optional code. Subclasses inherit both fields
 * and the success check.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
open class SimpleStatusResult {

    @JsonProperty
    private val status: String? = null

    @JsonProperty(required = false)
    val code: String? = null

    /**
     * True only when status is exactly "success"; a null, missing or differently cased status
     * gives false.
     */
    val isSuccess: Boolean
        get() {
            return "success" == status
        }
}
