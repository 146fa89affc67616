/*
 * Says whether a list is hidden, or shown in one of two variants.
 */
package com.pelratra.android.search.hotels.model

enum class ListVisibility {
    NOT_VISIBLE,
    V1,
    V2
}
