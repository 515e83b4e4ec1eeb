/*
 * Jackson model of a session reply built on SimpleStatusResult, ignoring unknown JSON fields. When
 * the reply lacks them, isPremium stays false, the counters stay 0 and role stays "user". email,
 * name, sid, password and userUid are lateinit, so reading one that was never set throws.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class Session : SimpleStatusResult() {

    @JsonProperty
    var isPremium: Boolean = false

    @JsonProperty
    var reputation: Int = 0

    /**
     * The badge counters map from snake_case keys such as "gold_badges".
     */
    @JsonProperty(value = "gold_badges")
    var goldBadges: Int = 0

    @JsonProperty(value = "silver_badges")
    var silverBadges: Int = 0

    @JsonProperty(value = "bronze_badges")
    var bronzeBadges: Int = 0

    @JsonProperty
    var role: String = "user"

    @JsonProperty
    lateinit var email: String

    @JsonProperty
    lateinit var name: String

    @JsonProperty
    lateinit var sid: String

    /**
     * password carries no JSON annotation and gets no value from these declarations.
     */
    lateinit var password: String

    @JsonProperty(value = "user_uid")
    lateinit var userUid: String
}
