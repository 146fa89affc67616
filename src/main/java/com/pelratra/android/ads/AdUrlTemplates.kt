/*
 * Fills ad click and impression URL templates with placement values, then strips any placeholders
 * that stayed unfilled. Each key is accepted in two delimiter styles, and inlineAdRank gets the
 * same value as iar.
 */
package com.pelratra.android.ads

object AdUrlTemplates {

    private val UNKNOWN_KEYS_REGEX = "\\x24\\x7b\\p{Alnum}+\\x7d".toRegex()
    private val UNKNOWN_KEYS_ALTERNATIVE_DECLARATION_REGEX = "\\x2D\\x2D\\p{Alnum}+\\x2D\\x2D".toRegex()

    @JvmOverloads
    fun replaceTemplateVariables(url: String, pageOrigin: String, position: Int, rankInt: Int, iarInt: Int, priceGroupsCount: Int? = null): String {
        val adPositionAsString = position.toString()
        val rankAsString = rankInt.toString()
        val iarAsString = iarInt.toString()
        // A null count fills its placeholder with an empty string, so the template
        // p=${adPosition}&g=--shownPriceGroups-- with position 3 becomes p=3&g= here.
        val shownPriceGroupsAsString = priceGroupsCount?.toString().orEmpty()

        val withReplacedValues = url
                .replace("\${pageOrigin}", pageOrigin)
                .replace("\${adPosition}", adPositionAsString)
                .replace("\${rank}", rankAsString)
                .replace("\${iar}", iarAsString)
                .replace("\${inlineAdRank}", iarAsString)  // alias of iar
                .replace("\${shownPriceGroups}", shownPriceGroupsAsString)
                .replace("--pageOrigin--", pageOrigin)
                .replace("--adPosition--", adPositionAsString)
                .replace("--rank--", rankAsString)
                .replace("--iar--", iarAsString)
                .replace("--inlineAdRank--", iarAsString)  // alias of iar
                .replace("--shownPriceGroups--", shownPriceGroupsAsString)

        // Runs last so that placeholder keys given no value here are removed from the result.
        return cleanupUnknownPlaceholders(withReplacedValues)
    }

    /**
     * Each regex matches a run of letters or digits between fixed delimiters, so a key holding
     * other characters is left in the URL.
     */
    fun cleanupUnknownPlaceholders(url: String): String {
        val withDollarBraceWrapper = UNKNOWN_KEYS_REGEX.replace(url, "")
        return UNKNOWN_KEYS_ALTERNATIVE_DECLARATION_REGEX.replace(withDollarBraceWrapper, "")
    }

}
