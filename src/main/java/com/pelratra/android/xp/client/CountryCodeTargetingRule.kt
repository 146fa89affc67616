package com.pelratra.android.xp.client

import com.pelratra.android.core.settings.ApplicationSettings
import java.io.IOException

/**
 * A [TargetingRule] which targets consumers based on their country code. The targeting parameter looks for
 * a `cc` key; if not provided the criteria will always pass. Country codes can be provided as a list: 'ca,-us' will
 * allow canadians, but disallow americans.
 */
internal class CountryCodeTargetingRule(private val applicationSettings: ApplicationSettings) : TargetingRule() {

    private val cc: String get() = applicationSettings.countryCode

    @Throws(IOException::class)
    override fun matches(xpName: String, targetingString: String): Boolean {
        // A missing cc key means there is no country restriction.
        val targetting = getTargetingValue("cc", targetingString) ?: return true

        // Whitespace is stripped first, so "ca, -us" behaves like "ca,-us".
        val values: List<String> = targetting.filter { !it.isWhitespace() }.split(",")
        val countryCode = cc.lowercase()

        /**
         * "ca,us" -> countries: ["ca", "us"],  negCountries: []
         * "-us,-ca" -> countries: [], negCountries: ["us", "ca"]
         * "ca,-ca" -> countries: ["ca"], negCountries: ["ca"]
         */
        val countries: List<String> = values.filter { !it.contains("-") }.map { it.lowercase() }
        // Any entry containing "-" is an exclusion, and the code is the text after the first "-".
        val negCountries: List<String> = values.filter { it.contains("-") }.map { it.substringAfter("-").lowercase() }

        // Inclusion is checked before exclusion, so "ca,-ca" matches ca.
        if (countries.contains(countryCode)) return true
        if (negCountries.contains(countryCode)) return false

        // An unlisted country passes only when nothing is explicitly included; for example, "-us"
        // lets fr through but "ca" does not.
        return countries.isEmpty()
    }
}
