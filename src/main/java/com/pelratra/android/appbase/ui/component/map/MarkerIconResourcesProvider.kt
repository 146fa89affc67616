/*
 * Resolves the map marker drawables, the cluster icon size and the current-location drawable from
 * the given context's theme once, at construction. The results are kept in the immutable Resources
 * value exposed as resources. A null context skips the lookup and yields the same defaults as
 * attributes the theme leaves unset.
 */
package com.pelratra.android.appbase.ui.component.map

import android.annotation.SuppressLint
import android.content.Context
import com.pelratra.android.appbase.AppResources

class MarkerIconResourcesProvider(context: Context?) {

    data class Resources(
        val selectedPinResId: Int,
        val unselectedPinResId: Int,
        val disabledPinResId: Int,
        val clusterResId: Int,
        val currentLocationResId: Int,
        val clusterWidthHeightPx: Int,
        val secretDealPinResId: Int,
    )

    val resources: Resources = initStyledResources(context)

    @SuppressLint("Recycle")
    private fun initStyledResources(context: Context?): Resources {
        val theme = context?.theme
        val styledAttributes = theme?.obtainStyledAttributes(AppResources.Styleable.MarkerIconStyleable)
        return if (styledAttributes == null) {
            // Fallback for a null context or theme: every resource id is -1 and the cluster size
            // is 0 px. These equal the defaults passed to each getter below.
            Resources(-1, -1, -1, -1, -1, 0, -1)
        } else {
            Resources(
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_selectedMapPinRes, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_unselectedMapPinRes, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_disabledMapPinRes, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_clusterMapRes, -1),
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_currentLocationDrawableRes, -1),
                styledAttributes.getDimensionPixelSize(AppResources.Styleable.MarkerIconStyleable_clusterMapWidthHeight, 0),
                styledAttributes.getResourceId(AppResources.Styleable.MarkerIconStyleable_secretDealMapPinRes, -1),
            ).also {
                // Recycled only after the constructor has taken all seven values, so no read
                // touches a recycled array.
                styledAttributes.recycle()
            }
        }
    }
}
