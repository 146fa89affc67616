/*
 * Enumerates four source kinds; ordinals follow the declaration order.
 */
package com.pelratra.android.search.filters.model

enum class ResultSource {

    USER,

    FILTER_HISTORY,

    OTHER,

    STORED
}
