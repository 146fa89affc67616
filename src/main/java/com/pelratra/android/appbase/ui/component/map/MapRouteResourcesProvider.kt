/*
 * Reads the route pin drawables and the route stroke color from the given context's theme once,
 * during construction. They are stored in the immutable Resources value exposed as resources. With
 * a null context, no attributes are read and every id is -1 and the color is 0.
 */
package com.pelratra.android.appbase.ui.component.map

import android.annotation.SuppressLint
import android.content.Context
import com.pelratra.android.appbase.AppResources

class MapRouteResourcesProvider(context: Context?) {

    data class Resources(
        val routeNeutralPin: Int,
        val routeOnTimePin: Int,
        val routeDelayedPin: Int,
        val routeCancelPin: Int,
        val routeStatusPin: Int,
        val routeStrokeColor: Int,
    )

    val resources: Resources = initStyledResources(context)

    @SuppressLint("Recycle")
    private fun initStyledResources(context: Context?): Resources {
        val theme = context?.theme
        val styledAttributes = theme?.obtainStyledAttributes(AppResources.Styleable.MapRouteStyleable)
        /**
         * A null array only arises from a null context or theme. The fallback repeats the
         * per-attribute defaults below, so a missing context and a missing attribute give the same
         * values.
         */
        return if (styledAttributes == null) {
            Resources(-1, -1, -1, -1, -1, 0)
        } else {
            Resources(
                styledAttributes.getResourceId(AppResources.Styleable.MapRouteStyleable_routeNeutralPin, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MapRouteStyleable_routeOnTimePin, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MapRouteStyleable_routeDelayedPin, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MapRouteStyleable_routeCancelPin, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MapRouteStyleable_routeStatusPin, -1),
                styledAttributes.getColor(AppResources.Styleable.MapRouteStyleable_routeStrokeColor, 0),
            ).also {
                // This block runs only after the Resources constructor has evaluated every getter,
                // so the TypedArray is recycled once all six reads are done.
                styledAttributes.recycle()
            }
        }
    }
}
