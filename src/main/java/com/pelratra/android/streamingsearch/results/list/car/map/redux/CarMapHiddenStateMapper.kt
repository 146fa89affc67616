/*
 * Maps a bottom-sheet state to true only for STATE_HIDDEN, so null and every other state give
 * false.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import androidx.arch.core.util.Function
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

internal object CarMapHiddenStateMapper : Function<Int, Boolean> {
    override fun apply(input: Int?): Boolean {
        return input == STATE_HIDDEN
    }
}
