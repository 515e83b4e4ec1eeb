/*
 * Maps one badge from JSON and exposes its tier through isBronze, isSilver and isGold, each
 * comparing the private type string.
 */
package com.zalvivik.leconspourbienecrire.features.qa.models.json

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Keep @JsonIgnoreProperties(ignoreUnknown=true)
class Badge {
    @JsonProperty
    var title: String? = null
    @JsonProperty
    private var type: String? = null
    @JsonProperty
    var awarded = 0
    @JsonProperty("awarded_to_user")
    var awardedToUser = false
    @JsonProperty("you_text")
    var youText: String? = null

    private fun isType(filter: String): Boolean {
        // Exact, case-sensitive match: a null type or a value such as "Gold" makes all three
        // checks false.
        return type == filter
    }

    val isBronze: Boolean
        get() = isType(TYPE_BRONZE)

    val isSilver: Boolean
        get() = isType(TYPE_SILVER)

    val isGold: Boolean
        get() = isType(TYPE_GOLD)

    companion object {
        private const val TYPE_BRONZE = "bronze"
        private const val TYPE_SILVER = "silver"
        private const val TYPE_GOLD = "gold"
    }
}
