/*
 * Parcelable state for the grouped amenities section of stay details. It decides visibility, maps
 * the top amenities, and emits dialog arguments when "show more" is clicked. AppConfig comes from
 * Koin and is not parceled. Derived values are computed at construction, including after
 * unparceling. writeToParcel and AmenitiesCreator must keep the same field order.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenitiesGroup
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

data class StaysDetailsGroupedAmenitiesViewModel(
    val amenities: List<HotelModularAmenity>?,
    val groupedAmenities: List<HotelModularAmenitiesGroup>?,
    val showMoreText: String?,
    private val isPromoted: Boolean
) : Parcelable, KoinComponent {
    /**
     * Injected lazily, but first read while initialising visible. Koin must therefore be started
     * before any instance is built, including one built from a parcel.
     */
    private val appConfig: AppConfig by inject()

    /**
     * All three must hold. For example, non-empty groups with the feature flag on but isPromoted
     * false stay hidden.
     */
    val visible: Boolean = groupedAmenities?.isNotEmpty() == true && appConfig.Feature_SDP_Grouped_Amenities() && isPromoted
    /**
     * True when at least one group has amenities: groups [empty, [wifi]] count 1, giving true,
     * while null groups count 0, giving false. This does not depend on visible.
     */
    val showMoreVisible = (groupedAmenities?.count { it.amenities.isNotEmpty() } ?: 0) > 0
    /**
     * Null when amenities is null.
     */
    val topAmenities = amenities?.map { StaysDetailsAmenitiesGroupedAmenityViewModel(it.name) }

    val showDialogCommand = SingleLiveEvent<StaysDetailsAmenitiesDialogArguments>()

    /**
     * The dialog receives the amenities, groups and promotion flag. showMoreText is not passed on.
     */
    fun onShowMoreClick() {
        showDialogCommand.setValue(
            StaysDetailsAmenitiesDialogArguments(
                amenities,
                groupedAmenities,
                isPromoted,
            ),
        )
    }

    override fun describeContents() = 0

    /**
     * Each list is written as a 1/0 presence flag, so null stays distinct from empty, then its
     * size, then its items, followed by the text and the flag.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        if (amenities != null) {
            parcel.writeInt(1)
            parcel.writeInt(amenities.size)
            amenities.forEach {
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (groupedAmenities != null) {
            parcel.writeInt(1)
            parcel.writeInt(groupedAmenities.size)
            groupedAmenities.forEach {
                // Groups are written without a class name, so the reader must build them with
                // HotelModularAmenitiesGroup.CREATOR rather than readParcelable.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(showMoreText)
        parcel.writeInt(if (isPromoted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysDetailsGroupedAmenitiesViewModel> = AmenitiesCreator()
    }

    class AmenitiesCreator : Parcelable.Creator<StaysDetailsGroupedAmenitiesViewModel> {
        override fun createFromParcel(parcel: Parcel) = StaysDetailsGroupedAmenitiesViewModel(
            amenities =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<HotelModularAmenity>(size).apply {
                        repeat(size) {
                            // Amenities were written with writeParcelable, so they are read back
                            // with this class's class loader.
                            add(parcel.readParcelable(StaysDetailsGroupedAmenitiesViewModel::class.java.classLoader))
                        }
                    }
                } else {
                    null
                },
            groupedAmenities =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<HotelModularAmenitiesGroup>(size).apply {
                        repeat(size) {
                            add(HotelModularAmenitiesGroup.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                },
            showMoreText = parcel.readString(),
            isPromoted = parcel.readInt() != 0,
        )

        /**
         * Android fills the array afterwards, so it starts as nulls.
         */
        override fun newArray(size: Int): Array<StaysDetailsGroupedAmenitiesViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
