/*
 * Holds one trip note that Gson fills from the JSON keys given in @SerializedName, and lets it
 * pass between Android components as a Parcelable. writeToParcel writes every field in a fixed
 * order, and writes the nested places and links after their counts through their own
 * writeToParcel. TripNoteCreator reads that same sequence back in the same order to rebuild the
 * note. Both methods must change together: adding, removing or reordering a field on one side only
 * makes later reads take the wrong values.
 */
package com.pelratra.android.trips.models.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TripNote(
    @SerializedName("avatarURL")
    var avatarUrl: String? = null,
    @SerializedName("creationDate")
    var creationDate: Long? = null,
    @SerializedName("displayName")
    var displayName: String? = null,
    @SerializedName("encodedCreatorUID")
    var encodedCreatorUID: String? = null,
    @SerializedName("canEdit")
    var canEdit: Boolean? = null,
    @SerializedName("encodedNoteId")
    var encodedNoteId: String? = null,
    @SerializedName("encodedTripId")
    var encodedTripId: String? = null,
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("hashedEmail")
    var hashedEmail: String? = null,
    @SerializedName("modificationDate")
    var modificationDate: Long? = null,
    @SerializedName("places")
    var places: MutableList<TripNotePlace> = ArrayList(),
    @SerializedName("text")
    var text: String = "",
    @SerializedName("links")
    var links: MutableList<TripNoteLink> = ArrayList()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatarUrl)
        // A nullable Long is stored as a presence flag followed by the value only when present, so
        // null writes just 0 while 1700 writes 1 then 1700, and createFromParcel checks the flag
        // before reading a Long.
        creationDate?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(displayName)
        dest.writeString(encodedCreatorUID)
        // A nullable Boolean uses the same flag and then encodes true as 1 and false as 0, so
        // null, false and true all survive the round trip.
        canEdit?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(encodedNoteId)
        dest.writeString(encodedTripId)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(hashedEmail)
        modificationDate?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        // The count comes before the items because items carry no separators, and the creator
        // needs it to know how many TripNotePlace records to read.
        dest.writeInt(places.size)
        places.forEach { place -> place.writeToParcel(dest, 0) }
        dest.writeString(text)
        dest.writeInt(links.size)
        links.forEach { link -> link.writeToParcel(dest, 0) }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TripNote> = TripNoteCreator()
    }

    class TripNoteCreator : Parcelable.Creator<TripNote> {

        /**
         * Reads values in exactly the order writeToParcel wrote them, and a flag of 0 yields null
         * without reading a value.
         */
        override fun createFromParcel(source: Parcel): TripNote {
            val avatarUrl = source.readString()
            val creationDate = if (source.readInt() != 0) source.readLong() else null
            val displayName = source.readString()
            val encodedCreatorUID = source.readString()
            val canEdit = if (source.readInt() != 0) source.readInt() != 0 else null
            val encodedNoteId = source.readString()
            val encodedTripId = source.readString()
            val firstName = source.readString()
            val lastName = source.readString()
            val hashedEmail = source.readString()
            val modificationDate = if (source.readInt() != 0) source.readLong() else null
            val placesCount = source.readInt()
            // Builds placesCount entries, each read in turn from the current parcel position, and
            // a count of zero gives an empty list.
            val places = MutableList(placesCount) {
                TripNotePlace.CREATOR.createFromParcel(source)
            }
            // readString may return null, so orEmpty is applied when text is passed to the
            // non-null text field.
            val text = source.readString()
            val linksCount = source.readInt()
            val links = MutableList(linksCount) {
                TripNoteLink.CREATOR.createFromParcel(source)
            }

            return TripNote(
                avatarUrl,
                creationDate,
                displayName,
                encodedCreatorUID,
                canEdit,
                encodedNoteId,
                encodedTripId,
                firstName,
                lastName,
                hashedEmail,
                modificationDate,
                places,
                text.orEmpty(),
                links
            )
        }

        /**
         * Parcelable.Creator requires this for building typed arrays, and it returns an array of
         * the given size filled with nulls.
         */
        override fun newArray(size: Int): Array<TripNote?> = arrayOfNulls(size)
    }
}
