/*
 * Jackson model of a user profile built on SimpleStatusResult, ignoring unknown JSON fields.
 * Missing fields keep their defaults: empty strings, zero counters, false for isPremium, and null
 * for the optional country, birth year, picture and gender.
 */
package com.zalvivik.leconspourbienecrire.features.authentication.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
class User : SimpleStatusResult() {
    /**
     * The JSON key "username" fills email, and "pseudo" fills name.
     */
    @JsonProperty("username")
    var email: String = ""

    @JsonProperty("pseudo")
    var name: String = ""

    @JsonProperty(value = "gold_badges")
    var goldBadges: Int = 0

    @JsonProperty(value = "silver_badges")
    var silverBadges: Int = 0

    @JsonProperty(value = "bronze_badges")
    var bronzeBadges: Int = 0

    @JsonProperty(value = "country_name")
    var countryName: String? = null

    @JsonProperty(value = "birth_year")
    var birthYear: Int? = null

    @JsonProperty(value = "picture_url")
    var pictureUrl: String? = null

    @JsonProperty
    var gender: String? = null

    @JsonProperty
    var isPremium: Boolean = false

    @JsonProperty
    var reputation: Int = 0
}
