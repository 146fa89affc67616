/*
 * Loads the hotel map marker drawable ids and the cluster size from the theme's
 * HotelsMapRenovationMarkerIconStyleable in the init block. They are exposed as read-only
 * properties fixed for the object's lifetime.
 */
package com.pelratra.android.appbase.ui.component.map

import android.content.Context
import androidx.annotation.Dimension
import com.pelratra.android.appbase.AppResources

/**
 * Because context defaults to null, the no-argument form produces only fallback values.
 */
class HotelsRenovationMarkerResources(context: Context? = null) {

    val selectedPinResId: Int
    val unselectedPinResId: Int
    val visitedPinResId: Int
    val secretDealPinResId : Int
    val clusterResId: Int
    val currentLocationResId: Int
    val hiddenFlagResId: Int

    @Dimension
    val clusterWidthHeightPx: Int

    /**
     * Kotlin requires every val to be assigned on both branches, so a new property must be set in
     * each.
     */
    init {
        val attributes = context?.theme?.obtainStyledAttributes(
                AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable
        )

        // A null context or theme takes the else branch.
        if (attributes != null) {


            selectedPinResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_selectedMapPinRes, -1)
            unselectedPinResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_unselectedMapPinRes, -1)
            visitedPinResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_visitedMapPinRes, -1)
            secretDealPinResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_secretDealMapPinRes, -1)

            clusterResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_clusterMapRes, -1)
            currentLocationResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_currentLocationDrawableRes, -1)
            hiddenFlagResId = attributes.getResourceId(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_hiddenFlagRes, -1)

            // Unlike the ids, a missing size falls back to 0 rather than -1, both here and in the
            // else branch.
            clusterWidthHeightPx = attributes.getDimensionPixelSize(AppResources.Styleable.HotelsMapRenovationMarkerIconStyleable_hr_clusterMapWidthHeight, 0)
            // Recycled only after the last read.
            attributes.recycle()
        } else {
            selectedPinResId = -1
            unselectedPinResId = -1
            visitedPinResId = -1
            secretDealPinResId = -1

            clusterResId = -1
            currentLocationResId = -1
            hiddenFlagResId = -1

            clusterWidthHeightPx = 0

        }
    }




}
