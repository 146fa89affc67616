/*
 * Turns nullable flags and texts into View visibility; null, false or blank give GONE.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.view.View

internal val Boolean?.asVisibility: Int
    get() = if (this == true) View.VISIBLE else View.GONE

internal fun CharSequence?.toVisibility(): Int = (!isNullOrBlank()).asVisibility
