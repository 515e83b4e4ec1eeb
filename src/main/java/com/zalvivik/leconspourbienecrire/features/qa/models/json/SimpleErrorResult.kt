/*
 * Adds an optional message and list of field names to the status result. Both keys may be missing
 * from the JSON, and unknown keys are ignored.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class SimpleErrorResult : SimpleStatusResult() {

    /**
     * Reading msg throws UninitializedPropertyAccessException if the JSON had no msg key, since a
     * lateinit property has no default.
     */
    @JsonProperty(required = false)
    lateinit var msg: String

    @JsonProperty(required = false)
    private var fields: ArrayList<String>? = null

}
