/*
 * Display values for the list header; the defaults are empty texts and a gone pin icon.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.view.View

data class ListHeader(
    val agencyName: String = "",
    val offersCountText: String = "",
    val addressText: String = "",
    val pinVisibility: Int = View.GONE
)
