/*
 * Maps a CarClassType to its filterKey, as a Kotlin function object; the result may be null.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.serverproperties.CarClassType

internal object CarClassFilterKeyMapper : Function1<CarClassType, String?> {
    override fun invoke(it: CarClassType): String? {
        return it.filterKey
    }
}
