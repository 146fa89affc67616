/*
 * Describes one chosen location suggestion, folding four origin flags into a single SearchSource.
 */
package com.pelratra.android.appbase.tracking

class SmartySearchData(
        val text: String,
        val pos: Int? = null,
        val locType: String,
        val locId: String,
        val includeNearby: Boolean = false,
        isExplore: Boolean = false,
        isPopular: Boolean = false,
        isCurrentLocation: Boolean = false,
        isRecentSearch: Boolean = false
) {
    /**
     * The first true flag wins, in the order explore, popular, current location, recent search.
     * For example, isPopular and isRecentSearch both true gives POPULAR, and no true flag gives
     * NONE.
     */
    val custom: SearchSource = when {
        isExplore -> SearchSource.EXPLORE
        isPopular -> SearchSource.POPULAR
        isCurrentLocation -> SearchSource.AROUND_ME
        isRecentSearch -> SearchSource.RECENT_SEARCH
        else -> SearchSource.NONE
    }
}
