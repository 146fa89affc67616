/*
 * Converts nullable text or booleans to View visibility; only non-blank text or true gives
 * VISIBLE.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View

internal fun CharSequence?.toVisibility(): Int {
    return if (this.isNullOrBlank()) View.GONE else View.VISIBLE
}

internal fun Boolean?.toVisibility(): Int {
    return if (this == true) View.VISIBLE else View.GONE
}
