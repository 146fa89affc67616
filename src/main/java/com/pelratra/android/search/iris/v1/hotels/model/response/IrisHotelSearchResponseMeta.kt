/*
 * Holds three search flags, all false by default; isEmpty reports when none is set.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

data class SearchResponseMeta(
    val isCubaSearch: Boolean = false,
    val isStarsProhibited: Boolean = false,
    val isPrivateDealsLocked: Boolean = false
) {
    internal fun isEmpty(): Boolean = isCubaSearch == false && isStarsProhibited == false && isPrivateDealsLocked == false
}
