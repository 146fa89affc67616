/*
 * Carries a dialog's title, description and hotel provider payload between components by writing
 * them to a Parcel and reading them back.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.hotels.model.HotelProvider

data class HotelDetailsMemberRateDialogArguments(
    val title: String?,
    val description: String?,
    val payload: HotelProvider
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ArgumentsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (title, description, then payload) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // The payload writes itself inline with no class name, so reading it back must go through
        // HotelProvider.CREATOR.
        payload.writeToParcel(parcel, 0)
    }

    class ArgumentsCreator : Parcelable.Creator<HotelDetailsMemberRateDialogArguments> {
        override fun createFromParcel(parcel: Parcel): HotelDetailsMemberRateDialogArguments {
            return HotelDetailsMemberRateDialogArguments(parcel.readString(), parcel.readString(), HotelProvider.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<HotelDetailsMemberRateDialogArguments?> {
            return arrayOfNulls(size)
        }
    }
}
