/*
 * Maps nullable text to GONE when it is null or blank, and to VISIBLE otherwise.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import androidx.arch.core.util.Function

internal object TextVisibilityMapper : Function<CharSequence?, Int> {
    override fun apply(t: CharSequence?): Int {
        return t.toVisibility()
    }
}
