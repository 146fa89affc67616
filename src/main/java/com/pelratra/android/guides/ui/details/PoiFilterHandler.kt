/*
 * The activity hosting the filter sheet implements this to receive the chosen category.
 */
package com.pelratra.android.guides.ui.details

import com.pelratra.android.guides.GuideCategory

interface PoiFilterHandler {
    fun onPoiFilterTypeSelected(filterType: GuideCategory)
}
