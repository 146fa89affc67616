/*
 * Applies a light or dark map style to either a raw GoogleMap or a MapFacade, with a separate
 * flight variant for each.
 */
package com.pelratra.android.common

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.pelratra.android.core.map.MapFacade

interface MapStyleApplier {
    fun applyDarkOrLightStyle(activityContext: Context, map: GoogleMap)
    fun applyFlightDarkOrLightStyle(activityContext: Context, map: GoogleMap)
    fun applyDarkOrLightStyle(activityContext: Context, map: MapFacade)
    fun applyFlightDarkOrLightStyle(activityContext: Context, map: MapFacade)
}
