/*
 * Describes one savings suggestion, such as flexible dates or a nearby airport, with button text,
 * filter selections, messages and a share URL, read from JSON by Gson and passed through a Parcel.
 * The two boolean properties sort the id into either the date group or the airport group.
 * Parcelling writes the id as an enum name behind a presence flag, then writes each list as a
 * count followed by its items. The reader must consume them in the same order.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.filters.model.filterselection.FilterSelection

data class SavingsInfo(
    @SerializedName("id")
    val id: SavingsType? = null,
    @SerializedName("displayButtonText")
    val displayButtonText: String? = null,
    @SerializedName("filterSelections")
    val filterSelections: List<FilterSelection> = listOf(),
    @SerializedName("savingMessages")
    val savingsMessages: List<SavingsMessage> = listOf(),
    @SerializedName("shareUrl")
    val shareUrl: String? = null
) : Parcelable {
    /**
     * Gson maps the JSON strings through each constant's SerializedName, while the parcel stores
     * the constant's name, not its value.
     */
    enum class SavingsType(val value: String) {
        @SerializedName("flexDate")
        FLEX_DATE("flexDate"),
        @SerializedName("flexDateCheaper")
        FLEX_DATE_CHEAPER("flexDateCheaper"),
        @SerializedName("nearby")
        NEARBY("nearby"),
        @SerializedName("nearbyNonstop")
        NEARBY_NONSTOP("nearbyNonstop"),
        @SerializedName("nearbyCheaper")
        NEARBY_CHEAPER("nearbyCheaper"),
        @SerializedName("nearbyCheaperNonstop")
        NEARBY_CHEAPER_NONSTOP("nearbyCheaperNonstop"),
    }

    /**
     * A null id is neither flex-date nor nearby, so both properties are false.
     */
    val isFlexDate: Boolean
        get() = (id == SavingsType.FLEX_DATE) || (id == SavingsType.FLEX_DATE_CHEAPER)

    val isNearByAirport: Boolean
        get() = (id == SavingsType.NEARBY) ||
            (id == SavingsType.NEARBY_NONSTOP) ||
            (id == SavingsType.NEARBY_CHEAPER) ||
            (id == SavingsType.NEARBY_CHEAPER_NONSTOP)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading 1/0 flag marks whether the id is present
        this.id?.let {
            parcel.writeInt(1)
            parcel.writeString(id.name)
        } ?: parcel.writeInt(0)

        parcel.writeString(displayButtonText)
        parcel.writeInt(filterSelections.size)

        for (filterSelection in this.filterSelections) {
            // Each selection is written with its class name, so the reader can rebuild whichever
            // FilterSelection subtype was written. The messages below are written without one and
            // must be read by SavingsMessage.CREATOR.
            parcel.writeParcelable(filterSelection, flags)
        }

        parcel.writeInt(savingsMessages.size)

        for (savingsMessage in this.savingsMessages) {
            savingsMessage.writeToParcel(parcel, 0)
        }

        parcel.writeString(shareUrl)
    }

    companion object CREATOR : Parcelable.Creator<SavingsInfo> {

        override fun createFromParcel(parcel: Parcel): SavingsInfo {
            val id: SavingsType? = if (parcel.readInt() != 0) {
                // valueOf throws if the stored name matches no constant, so renaming a constant
                // breaks parcels written with the old name.
                SavingsType.valueOf(parcel.readString()!!)
            } else {
                null
            }

            val displayButtonText = parcel.readString()

            val presetCount = parcel.readInt()
            val presets = mutableListOf<FilterSelection>()
            for (index in 0 until presetCount) {
                presets.add(parcel.readParcelable<FilterSelection>(SavingsInfo::class.java.classLoader)!!)
            }

            val messagesCount = parcel.readInt()
            val messages = mutableListOf<SavingsMessage>()
            for (index in 0 until messagesCount) {
                messages.add(SavingsMessage.CREATOR.createFromParcel(parcel))
            }

            val shareUrl = parcel.readString()

            return SavingsInfo(id, displayButtonText, presets, messages, shareUrl)
        }

        override fun newArray(size: Int): Array<SavingsInfo?> = arrayOfNulls(size)
    }
}
