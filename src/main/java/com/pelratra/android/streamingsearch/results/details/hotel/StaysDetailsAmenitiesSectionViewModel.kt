/*
 * Backs the stay details amenities section. It decides whether the section and its show-all button
 * appear, and it turns the flat amenity list into icon rows. On a show-all click it records the
 * click and posts dialog arguments through a one-shot event. The two injected services are not
 * parcelled, so each instance, including one rebuilt by AmenitiesCreator, fetches them again
 * through Koin. writeToParcel and createFromParcel must stay in step, because the parcel holds no
 * field names, only a fixed order of values.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.tracking.AmenitiesTracker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenitiesGroup
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularAmenity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StaysDetailsAmenitiesSectionViewModel(
    val amenities: List<HotelModularAmenity>?,
    val groupedAmenities: List<HotelModularAmenitiesGroup>?,
    val showAllText: String?,
    private val isPromoted: Boolean,
) : Parcelable, KoinComponent {

    private val appConfig: AppConfig by inject()
    private val vestigoStaysDetailPageTracker: AmenitiesTracker by inject()

    val showDialogCommand = SingleLiveEvent<StaysDetailsAmenitiesDialogArguments>()

    /**
     * Hidden for promoted stays even when the feature flag is on.
     */
    val visible = appConfig.Feature_SDP_Amenities() && !isPromoted
    /**
     * True only if some group has at least one amenity. A null group list counts as zero, so two
     * groups that are both empty give false.
     */
    val showAllVisible = (groupedAmenities?.count { it.amenities.isNotEmpty() } ?: 0) > 0

    /**
     * Null when amenities is null; otherwise one icon row per amenity, in the same order.
     */
    val iconAmenities: List<StaysDetailsAmenitiesSectionIconAmenityViewModel>? =
        amenities?.map {
            StaysDetailsAmenitiesSectionIconAmenityViewModel(it.iconDrawable.icon, it.name)
        }

    /**
     * The tracker call runs before the event is posted. The dialog gets the raw lists and the
     * promotion flag, not showAllText.
     */
    fun onShowAllClick() {
        vestigoStaysDetailPageTracker.trackShowAllAmenitiesClicked()
        showDialogCommand.value = StaysDetailsAmenitiesDialogArguments(amenities, groupedAmenities, isPromoted)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as a presence flag, followed for a present list by its size and its
     * items. Two amenities give 1, 2, amenity, amenity, while a null list gives a lone 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        amenities.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { amenity -> dest.writeParcelable(amenity, flags) }
            } else {
                dest.writeInt(0)
            }
        }

        groupedAmenities.let {
            if (it != null) {
                dest.writeInt(1)
                dest.writeInt(it.size)
                // Groups are written through their own writeToParcel with no class name, so they
                // must be read back with HotelModularAmenitiesGroup.CREATOR rather than
                // readParcelable.
                it.forEach { amenity -> amenity.writeToParcel(dest, 0) }
            } else {
                dest.writeInt(0)
            }
        }

        dest.writeString(showAllText)
        dest.writeInt(if (isPromoted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysDetailsAmenitiesSectionViewModel> = AmenitiesCreator()
    }

    class AmenitiesCreator : Parcelable.Creator<StaysDetailsAmenitiesSectionViewModel> {
        override fun createFromParcel(source: Parcel): StaysDetailsAmenitiesSectionViewModel {
            val amenities: MutableList<HotelModularAmenity>? =
                if (source.readInt() == 0) {
                    null
                } else {
                    // The size read here sets the list length, and each slot then reads one
                    // amenity, consuming the parcel in write order.
                    MutableList(source.readInt()) {
                        source.readParcelable(StaysDetailsAmenitiesSectionViewModel::class.java.classLoader)
                    }
                }

            val groupedAmenities: MutableList<HotelModularAmenitiesGroup>? =
                if (source.readInt() == 0) {
                    null
                } else {
                    MutableList(source.readInt()) {
                        HotelModularAmenitiesGroup.CREATOR.createFromParcel(source)
                    }
                }

            val showAllText = source.readString()
            // Any non-zero value counts as promoted, which matches the 1 or 0 written above.
            val isPromoted = source.readInt() != 0
            return StaysDetailsAmenitiesSectionViewModel(amenities, groupedAmenities, showAllText, isPromoted)
        }

        override fun newArray(size: Int): Array<StaysDetailsAmenitiesSectionViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
