/*
 * Puts hotels first. It lists the enabled verticals in hotels, flights, cars, packages order and
 * makes the first of them the default.
 */
package com.pelratra.android.frontdoor

class HotelsFirstVerticalProvider : VerticalProvider {
    override fun getDefaultVertical(): Vertical {
        return getOrderedEnabledVerticals().first()
    }

    override fun getOrderedEnabledVerticals(): List<Vertical> {
        return listOf(Vertical.HOTELS, Vertical.FLIGHTS, Vertical.CARS, Vertical.PACKAGES).filter { it.isEnabled() }
    }
}
