/*
 * Names quick filter toggles, each paired with its key string.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

enum class QuickFilterType(val key: String) {
    PROPERTIES_WITHOUT_PHOTOS("noPhotos"),
    PROPERTIES_WITHOUT_PRICE("noPrice"),
    GOOD_DEALS("dealsOnly")
}
