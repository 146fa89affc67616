package com.pelratra.android.appbase.view

import android.os.Parcelable
import com.pelratra.android.search.filters.model.filterselection.FilterSelection

/**
 * The parcel creator of the stored filter selections, for the classes that read them from
 * parcels.
 */
object FilterSelectionCreators {

    @JvmStatic
    fun getFilterSelectionCreator(): Parcelable.Creator<FilterSelection> = FilterSelection.CREATOR
}
