/*
 * Returns a CarClassType's filterKey, which may be null, as a Kotlin one-argument function.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.serverproperties.CarClassType

internal object CarClassFilterKeySelector : Function1<CarClassType, String?> {
    override fun invoke(type: CarClassType): String? {
        return type.filterKey
    }
}
