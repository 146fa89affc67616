/*
 * Holds the spacing rules for inline ads among core results: results before the first ad, results
 * between ads, and how and how often ads repeat.
 */
package com.pelratra.android.q1.adpositioning

import com.pelratra.android.streamingsearch.model.inlineads.InlineAdIteratorFactory

data class AdPositioningRules(
        val coreResultsBetweenAds: Int,
        val coreResultsBeforeFirstAd: Int,
        val repetitionRule: InlineAdIteratorFactory,
        val adRepetitionCount: Int) {

    /**
     * Fills every field from the companion defaults: five results between ads, no offset, no
     * repetition and a repetition count of zero.
     */
    constructor() : this(DEFAULT_RESULTS_BETWEEN_ADS, DEFAULT_AD_OFFSET, DEFAULT_REPETITION_RULE,
            DEFAULT_REPETITION_COUNT)

    companion object {
        @JvmField
        var DEFAULT_RESULTS_BETWEEN_ADS = 5
        @JvmField
        val DEFAULT_AD_OFFSET = 0
        @JvmField
        val DEFAULT_REPETITION_RULE = InlineAdIteratorFactory.NO_REPETITION
        @JvmField
        val DEFAULT_REPETITION_COUNT = 0
    }
}
