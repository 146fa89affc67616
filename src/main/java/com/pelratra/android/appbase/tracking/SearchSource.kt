/*
 * Labels where a search location came from, with the string reported as trackingName.
 */
package com.pelratra.android.appbase.tracking

enum class SearchSource(val trackingName: String) {
    AROUND_ME("aroundme"),
    RECENT_SEARCH("recentsearch"),
    EXPLORE("explore"),
    POPULAR("popular"),
    NONE("none")
}
