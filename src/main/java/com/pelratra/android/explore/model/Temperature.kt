package com.pelratra.android.explore.model

/**
 * The temperature choice of the explore filter. ANY, the only choice, hides no destination.
 */
enum class Temperature {
    ANY;

    fun hides(exploreResult: ExploreResult): Boolean = false
}
