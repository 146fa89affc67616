/*
 * Pairs an optional icon id with optional text; both default null.
 */
package com.pelratra.android.streamingsearch.results.list.car.card

data class CarLocationModel(
    val icon: Int? = null,
    val content: CharSequence? = null
)
