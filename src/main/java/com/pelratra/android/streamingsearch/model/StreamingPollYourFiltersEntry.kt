/*
 * Represents a labelled set of filter selections with a selected flag, mapped by Gson from label
 * and filterSelections and passed through parcels. The entry is immutable: setSelected returns a
 * copy with only the flag changed. Parceling writes the label, the typed list, then the boolean,
 * and the Parcel constructor reads them back in that order using the creator that
 * FilterSelectionCreators supplies.
 */
package com.pelratra.android.streamingsearch.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.appbase.view.FilterSelectionCreators
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.search.filters.model.filterselection.FilterSelection

data class StreamingPollYourFiltersEntry(
    @SerializedName("label") val label: String = "",
    @SerializedName("filterSelections") val filterSelections: List<FilterSelection> = emptyList(),
    val isSelected: Boolean = false
) : Parcelable {

    /**
     * Copies the label and the same filterSelections list reference, replacing only the flag.
     */
    constructor(from: StreamingPollYourFiltersEntry, isSelected: Boolean) : this(
        label = from.label,
        filterSelections = from.filterSelections,
        isSelected = isSelected
    )

    /**
     * Returns a new entry; the receiver keeps its old flag.
     */
    fun setSelected(isSelected: Boolean): StreamingPollYourFiltersEntry {
        return StreamingPollYourFiltersEntry(this, isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeTypedList(filterSelections)
        ParcelUtils.writeBoolean(dest, isSelected)
    }

    /**
     * A null string or list read from the parcel becomes empty, keeping the non-null defaults.
     */
    constructor(source: Parcel) : this(
        source.readString().orEmpty(),
        source.createTypedArrayList(FilterSelectionCreators.getFilterSelectionCreator()).orEmpty(),
        ParcelUtils.readBoolean(source)
    )

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StreamingPollYourFiltersEntry> = object :
            Parcelable.Creator<StreamingPollYourFiltersEntry> {
            override fun createFromParcel(source: Parcel): StreamingPollYourFiltersEntry {
                return StreamingPollYourFiltersEntry(source)
            }

            override fun newArray(size: Int): Array<StreamingPollYourFiltersEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
