/*
 * Selects how runSearch treats a search, and NO_REFRESH is its default there.
 */
package com.pelratra.android.hotels.collation

enum class RefreshMode {
    NO_REFRESH, REGULAR_REFRESH, REPOLL
}
