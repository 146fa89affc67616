/*
 * Carries one filter selection. Gson maps each property to the JSON key named on it. The secondary
 * constructor takes a prototype's filter name, action, values, flight leg and point, and adds a
 * search id and a source. Every one of the ten properties is nullable with a null default, so a
 * JSON object that lacks keys still builds. writeToParcel and the CREATOR must walk the properties
 * in the same order, because Parcel reads are positional.
 */
package com.pelratra.android.search.filters.model.filterselection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.ParcelUtils

/**
 * One filter selection as registered with the server for a search, and as the server sends it
 * back in the "your filters" entries of a poll response.
 */
data class FilterSelection(
    @SerializedName("searchId") val searchId: String? = null,
    @SerializedName("filterName") val filterName: String? = null,
    @SerializedName("action") val action: FilterSelectionType? = null,
    @SerializedName("selectedValue") val selectedValue: String? = null,
    @SerializedName("isSelectedByDefault") val isSelectedByDefault: Boolean? = null,
    @SerializedName("previousSelectedValue") val previousSelectedValue: String? = null,
    @SerializedName("defaultSelectedValue") val defaultSelectedValue: String? = null,
    @SerializedName("flightLeg") val flightLeg: Int? = null,
    @SerializedName("point") val point: FilterSelectionPoint? = null,
    @SerializedName("source") val source: FilterSelectionSource? = null
) : Parcelable {

    /**
     * A selection generated from a filter change of the given search.
     */
    constructor(prototype: FilterSelectionPrototype, searchId: String?, source: FilterSelectionSource?) : this(
        searchId,
        prototype.filterName,
        prototype.action,
        prototype.selectedValue,
        prototype.isSelectedByDefault,
        prototype.previousSelectedValue,
        prototype.defaultSelectedValue,
        prototype.flightLeg,
        prototype.point,
        source
    )

    /**
     * No file descriptors are written, so the content flags stay 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Read back in the same order by the creator.
        dest.writeString(searchId)
        dest.writeString(filterName)
        // The nullable enum, Boolean, Int and point are written through ParcelUtils, and the
        // matching ParcelUtils read sits at the same position in createFromParcel.
        ParcelUtils.writeEnum(dest, action)
        dest.writeString(selectedValue)
        ParcelUtils.writeBooleanObject(dest, isSelectedByDefault)
        dest.writeString(previousSelectedValue)
        dest.writeString(defaultSelectedValue)
        ParcelUtils.writeInteger(dest, flightLeg)
        ParcelUtils.writeParcelable(dest, point, flags)
        ParcelUtils.writeEnum(dest, source)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterSelection> = object : Parcelable.Creator<FilterSelection> {
            // The arguments are positional in constructor order, which is also the write order.
            // Moving a property in only one of the two places shifts every later read.
            override fun createFromParcel(source: Parcel): FilterSelection = FilterSelection(
                source.readString(),
                source.readString(),
                ParcelUtils.readEnum(source, FilterSelectionType::class.java),
                source.readString(),
                ParcelUtils.readBooleanObject(source),
                source.readString(),
                source.readString(),
                ParcelUtils.readInteger(source),
                ParcelUtils.readParcelable(source, FilterSelectionPoint.CREATOR),
                ParcelUtils.readEnum(source, FilterSelectionSource::class.java)
            )

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<FilterSelection?> = arrayOfNulls(size)
        }
    }
}
