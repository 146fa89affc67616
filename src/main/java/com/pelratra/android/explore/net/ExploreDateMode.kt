/*
 * Names the three kinds of date selection for an explore search.
 */
package com.pelratra.android.explore.net

enum class ExploreDateMode {
    ANYTIME, MONTHS, EXACT_DATES
}
