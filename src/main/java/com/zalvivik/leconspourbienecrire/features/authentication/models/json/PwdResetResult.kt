/*
 * Jackson model of a password-reset reply built on SimpleStatusResult, ignoring unknown JSON
 * fields. name, userUid and errorMessage (read from "msg") have private setters, while email and
 * password are plain settable fields with no JSON annotation.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class PwdResetResult : SimpleStatusResult() {
    @JsonProperty
    var name: String? = null
        private set

    var email: String? = null

    var password: String? = null

    @JsonProperty(value = "user_uid")
    var userUid: String? = null
        private set

    @JsonProperty(value = "msg")
    var errorMessage: String? = null
        private set
}
