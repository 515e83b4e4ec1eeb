package com.zalvivik.leconspourbienecrire.features.authentication.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult

/**
 * Creation response; name and userUid are lateinit, so reading them from a reply without them
 * throws. errorMessage is null when the reply has no "msg".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class UserCreationResult : SimpleStatusResult() {

    @JsonProperty
    lateinit var name: String

    lateinit var email: String

    var password: String? = null

    @JsonProperty(value = "user_uid")
    lateinit var userUid: String

    @JsonProperty(value = "msg")
    var errorMessage: String? = null
}
