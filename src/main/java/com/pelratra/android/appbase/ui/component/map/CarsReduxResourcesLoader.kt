/*
 * Reads the theme's CarsReduxMarkerIconStyleable attributes into an immutable CarsReduxResources
 * holding drawable ids for marker pins, clusters, the current location and the address landmark,
 * plus the cluster marker size. The property initializer runs the private reader during
 * construction, so the values are fixed and a new loader is needed for another theme. Any
 * attribute the theme leaves unset comes back as -1. With a null context or theme, every field is
 * -1.
 */
package com.pelratra.android.appbase.ui.component.map

import android.content.Context
import com.pelratra.android.appbase.AppResources

class CarsReduxResourcesLoader(context: Context?) {
    /**
     * Regular, cheapest and selected pins each come in a plain and an airport form, and only
     * regular and cheapest have visited variants. clusterWidthHeightPx is a pixel size; all other
     * fields are resource ids.
     */
    data class CarsReduxResources(
        val regularMapPinResId: Int,
        val regularVisitedMapPinResId: Int,
        val cheapestMapPinResId: Int,
        val cheapestVisitedMapPinResId: Int,
        val selectedMapPinResId: Int,
        val clusterRegularResId: Int,
        val clusterCheapestResId: Int,
        val regularAirportMapPinResId: Int,
        val regularVisitedAirportMapPinResId: Int,
        val cheapestAirportMapPinResId: Int,
        val cheapestVisitedMapAirportPinResId: Int,
        val selectedAirportMapPinResId: Int,
        val currentLocationResId: Int,
        val clusterWidthHeightPx: Int,
        val addressLandmarkPinResId: Int
    )

    /**
     * This is evaluated once during construction, so later changes to the context's theme are not
     * reflected.
     */
    val carsReduxResources = initCarsReduxStyledResources(context)

    private fun initCarsReduxStyledResources(context: Context?): CarsReduxResources {
        /**
         * Values come from the theme alone, with no view AttributeSet or style; a null context or
         * theme goes straight to the all -1 fallback.
         */
        val attributes = context?.theme?.obtainStyledAttributes(
            AppResources.Styleable.CarsReduxMarkerIconStyleable
        )

        return if (attributes != null) {
            // -1 marks an attribute the theme does not set, and it is kept as is rather than
            // replaced by a fallback drawable.
            val regularMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_regularMapPinRes,
                -1
            )
            val regularVisitedMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_regularVisitedMapPinRes,
                -1
            )
            val cheapestMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_cheapestMapPinRes,
                -1
            )
            val cheapestVisitedMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_cheapestVisitedMapPinRes,
                -1
            )
            val selectedMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_selectedMapPinRes,
                -1
            )
            val clusterRegularResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_clusterRegularMapRes,
                -1
            )
            val clusterCheapestResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_clusterCheapestMapRes,
                -1
            )
            val regularAirportMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_regularAirportMapPinRes,
                -1
            )
            val regularVisitedAirportMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_regularVisitedAirportMapPinRes,
                -1
            )
            val cheapestAirportMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_cheapestAirportMapPinRes,
                -1
            )
            // The field cheapestVisitedMapAirportPinResId is filled from
            // cr_cheapestVisitedAirportMapPinRes, whose words come in a different order.
            val cheapestVisitedMapAirportPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_cheapestVisitedAirportMapPinRes,
                -1
            )
            val selectedAirportMapPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_selectedAirportMapPinRes,
                -1
            )
            val currentLocationResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_currentLocationDrawableRes,
                -1
            )
            // The theme's dimension is converted to whole pixels; -1 when unset, the same sentinel
            // the ids use.
            val clusterWh = attributes.getDimensionPixelSize(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_clusterMapWidthHeight,
                -1
            )
            val addressLandmarkPinResId = attributes.getResourceId(
                AppResources.Styleable.CarsReduxMarkerIconStyleable_cr_addressLandmarkPinRes,
                -1
            )
            // Recycled after every read and before building the result, since a recycled
            // TypedArray must not be read again.
            attributes.recycle()
            // Named arguments keep each read value tied to its field, with clusterWh going to
            // clusterWidthHeightPx.
            CarsReduxResources(
                regularMapPinResId = regularMapPinResId,
                regularVisitedMapPinResId = regularVisitedMapPinResId,
                cheapestMapPinResId = cheapestMapPinResId,
                cheapestVisitedMapPinResId = cheapestVisitedMapPinResId,
                selectedMapPinResId = selectedMapPinResId,
                clusterRegularResId = clusterRegularResId,
                clusterCheapestResId = clusterCheapestResId,
                regularAirportMapPinResId = regularAirportMapPinResId,
                regularVisitedAirportMapPinResId = regularVisitedAirportMapPinResId,
                cheapestAirportMapPinResId = cheapestAirportMapPinResId,
                cheapestVisitedMapAirportPinResId = cheapestVisitedMapAirportPinResId,
                selectedAirportMapPinResId = selectedAirportMapPinResId,
                currentLocationResId = currentLocationResId,
                clusterWidthHeightPx = clusterWh,
                addressLandmarkPinResId = addressLandmarkPinResId
            )
        } else {
            // This has the same shape as a theme that sets none of the attributes, including -1
            // for the cluster size, so the two cases cannot be told apart.
            CarsReduxResources(
                regularMapPinResId = -1,
                regularVisitedMapPinResId = -1,
                cheapestMapPinResId = -1,
                cheapestVisitedMapPinResId = -1,
                selectedMapPinResId = -1,
                clusterRegularResId = -1,
                clusterCheapestResId = -1,
                regularAirportMapPinResId = -1,
                regularVisitedAirportMapPinResId = -1,
                cheapestAirportMapPinResId = -1,
                cheapestVisitedMapAirportPinResId = -1,
                selectedAirportMapPinResId = -1,
                currentLocationResId = -1,
                clusterWidthHeightPx = -1,
                addressLandmarkPinResId = -1
            )
        }
    }

}
