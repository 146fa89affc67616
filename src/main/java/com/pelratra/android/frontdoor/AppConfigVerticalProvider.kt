/*
 * Chooses the starting vertical. Hotels wins if it is enabled and flagged as default; otherwise
 * cars under the same two checks; otherwise the first enabled vertical in flights, hotels, cars,
 * packages order.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.common.AppConfig

class AppConfigVerticalProvider(private val appConfig: AppConfig) : VerticalProvider {

    override fun getDefaultVertical(): Vertical {
        var vertical = Vertical.HOTELS
        if (!vertical.isEnabled() || !appConfig.Feature_HFD_Default()) {
            val carsVertical = Vertical.CARS
            vertical = if (carsVertical.isEnabled() && appConfig.Feature_CFD_Default()) {
                carsVertical
            } else {
                // Throws if no vertical is enabled, because first() needs a non-empty list.
                getOrderedEnabledVerticals().first()
            }
        }
        return vertical
    }

    override fun getOrderedEnabledVerticals(): List<Vertical> {
        return listOf(Vertical.FLIGHTS, Vertical.HOTELS, Vertical.CARS, Vertical.PACKAGES).filter { it.isEnabled() }
    }
}
