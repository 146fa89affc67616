package com.pelratra.android.features.base

/**
 * The kinds of feature lists a [BaseFeaturesTabFragment] can show.
 */
enum class FeaturesTabType {
    /**
     * Passed as a Serializable fragment argument; it picks the list the tab observes.
     */
    ALL,
    ONLY_ACTIVE,
    ONLY_INACTIVE
}
