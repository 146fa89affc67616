/*
 * Holds review legend and count text, hidden by default (GONE) when reviewsCount is null or empty.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View

class HotelReviewsInfo @JvmOverloads constructor(val reviewsLegend: String?, val reviewsCount: String?, val visibility: Int = if (reviewsCount.isNullOrEmpty()) View.GONE else View.VISIBLE)
