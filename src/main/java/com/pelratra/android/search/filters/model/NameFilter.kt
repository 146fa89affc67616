package com.pelratra.android.search.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.smarty.model.SmartyResultBase
import com.pelratra.android.smarty.model.SmartyResultDeserializer
import com.pelratra.android.smarty.model.SmartyResultHotel
import com.pelratra.android.smarty.model.SmartyResultHotelBrand
import com.pelratra.android.smarty.model.SmartyResultHotelBrandGroup

/**
 * One hotel, brand or brand group the hotel results are narrowed to. Two names are the same when
 * label, id and type are equal.
 */
data class NameFilter(
    val label: String?,
    val id: String?,
    val type: NameType?
) : Parcelable {

    enum class NameType(private val locationType: SmartyResultDeserializer.LocationType) {
        HOTEL(SmartyResultDeserializer.LocationType.HOTEL),
        BRAND(SmartyResultDeserializer.LocationType.HOTEL_BRAND),
        BRAND_GROUP(SmartyResultDeserializer.LocationType.HOTEL_BRAND_GROUP);

        /**
         * The prefix of the selection keys of this type, the same one the smarty results use.
         */
        val smartyTypeKey: String
            get() = locationType.locationTypeApiKey
    }

    /**
     * A name picked from the hotel autocomplete: a brand group, a brand, or else a hotel.
     */
    constructor(smartyResult: SmartyResultBase) : this(
        smartyResult.localizedDisplayName,
        if (smartyResult is SmartyResultHotel) smartyResult.hotelId else smartyResult.id,
        when (smartyResult) {
            is SmartyResultHotelBrandGroup -> NameType.BRAND_GROUP
            is SmartyResultHotelBrand -> NameType.BRAND
            else -> NameType.HOTEL
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(id)
        parcel.writeString(type?.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NameFilter> = object : Parcelable.Creator<NameFilter> {
            override fun createFromParcel(parcel: Parcel): NameFilter = NameFilter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()?.let { NameType.valueOf(it) }
            )

            override fun newArray(size: Int): Array<NameFilter?> = arrayOfNulls(size)
        }

        /**
         * No names (or the default selection, which names none) select nothing.
         */
        @JvmStatic
        fun hasNoNameSelected(names: List<NameFilter>?, strategy: FilterStrategy): Boolean {
            return strategy == FilterStrategy.DEFAULT || names.isNullOrEmpty()
        }

        /**
         * A result shows when no name is selected, or when one of the names matches the result's
         * id of the name's type.
         */
        @JvmStatic
        fun shows(names: List<NameFilter>?, resultIdOfType: (NameType) -> String?, strategy: FilterStrategy): Boolean {
            if (hasNoNameSelected(names, strategy)) {
                return true
            }
            return names.orEmpty().any { name ->
                name.type != null && name.id != null && name.id == resultIdOfType(name.type)
            }
        }
    }
}
