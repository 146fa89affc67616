package com.pelratra.android.ads.inlineads.placement

/**
 * Representation of an ad placement in a collection of search results
 *
 */
abstract class AdPlacement<T> protected constructor(rank: Int, position: Int, iar: Int, val ad: T) {
    /**
     * The search result like "rank" this ad has
     */
    val rank: Int = rank

    /**
     * The position of this ad in the list of search results
     */
    val position: Int = position

    /**
     * The rank of this ad among the placed inline ads
     */
    val iar: Int = iar
}
