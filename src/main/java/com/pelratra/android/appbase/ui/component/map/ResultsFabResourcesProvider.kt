/*
 * Looks up the list-mode and map-mode icon drawables for the results button from the context's
 * theme once, when constructed, and exposes them as resources.
 */
package com.pelratra.android.appbase.ui.component.map

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import com.pelratra.android.appbase.AppResources

class ResultsFabResourcesProvider(context: Context?) {

    data class Resources(@DrawableRes val listDrawableRes: Int, @DrawableRes val mapDrawableRes: Int)

    val resources: Resources = initStyledResources(context)

    @SuppressLint("Recycle")
    private fun initStyledResources(context: Context?): Resources {
        val theme = context?.theme
        val styledAttributes = theme?.obtainStyledAttributes(AppResources.Styleable.ResultsFabStyleable)
        return if (styledAttributes == null) {
            // Both ids are -1 when the context is null. This is the same value the getters return
            // for an attribute the theme leaves unset, so -1 marks a missing drawable in either
            // case.
            Resources(-1, -1)
        } else {
            Resources(
                listDrawableRes = styledAttributes.getResourceId(AppResources.Styleable.ResultsFabStyleable_resultsFabListSrc, -1),
                mapDrawableRes = styledAttributes.getResourceId(AppResources.Styleable.ResultsFabStyleable_resultsFabMapSrc, -1),
            ).also {
                styledAttributes.recycle()
            }
        }
    }
}
