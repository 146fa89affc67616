/*
 * Holds guest count and bed text, hidden by default (GONE) when guestCount is null or empty.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View

class HotelGuestBedInfo @JvmOverloads constructor(val guestCount: String?, val bedDetails: String?, val visibility: Int = if (guestCount.isNullOrEmpty()) View.GONE else View.VISIBLE)
