/*
 * Reads a map circle's fill color, stroke color and stroke width from the theme's
 * MapCircleStyleable once, when the loader is constructed.
 */
package com.pelratra.android.appbase.ui.component.map

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.pelratra.android.appbase.AppResources

class MapCircleResourcesLoader(context: Context?) {
    data class Resources(
        @ColorInt
        val fillColor: Int,
        @ColorInt
        val strokeColor: Int,
        @Dimension
        val strokeWidth: Int
    )

    val resources = initStyledResources(context)

    private fun initStyledResources(context: Context?): Resources {
        val attributes = context?.theme?.obtainStyledAttributes(
            AppResources.Styleable.MapCircleStyleable
        )

        return if (attributes != null) {
            // -1 as an ARGB color is opaque white, so an unset color draws white and cannot be
            // told apart from a theme that sets white.
            val fillColor = attributes.getColor(AppResources.Styleable.MapCircleStyleable_mapCircleFillColor, -1)
            val strokeColor = attributes.getColor(AppResources.Styleable.MapCircleStyleable_mapCircleStrokeColor, -1)
            val strokeWidth = attributes.getDimensionPixelSize(AppResources.Styleable.MapCircleStyleable_mapCircleStrokeWidth, -1)

            attributes.recycle()
            Resources(
                fillColor = fillColor,
                strokeColor = strokeColor,
                strokeWidth = strokeWidth
            )
        } else {
            // With no context or theme every value is -1, giving white colors and a stroke width
            // of -1.
            Resources(
                fillColor = -1,
                strokeColor = -1,
                strokeWidth = -1,
            )
        }
    }
}
