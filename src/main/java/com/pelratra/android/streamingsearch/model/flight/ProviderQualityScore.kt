/*
 * Holds a provider's quality badge type, badge text and description, all optional. Gson reads it
 * from JSON, and it is passed between Android components as a Parcelable.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProviderQualityScore(
        @SerializedName("badgeType") val badgeType: BadgeType? = null,
        @SerializedName("badgeText") val badgeText: String? = null,
        @SerializedName("description") val description: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum gets a 0/1 presence flag followed by its name. The two strings are written
        // directly because writeString accepts null.
        if (badgeType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(badgeType.name)
        }
        out.writeString(badgeText)
        out.writeString(description)
    }

    class ProviderQualityScoreCreator : Parcelable.Creator<ProviderQualityScore> {

        override fun createFromParcel(parcel: Parcel): ProviderQualityScore {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order:
            // the flag, the name passed to BadgeType.valueOf only when the flag is non-zero, then
            // badgeText and description.
            return ProviderQualityScore(
                    if (parcel.readInt() == 0) null else BadgeType.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<out ProviderQualityScore?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProviderQualityScore> = ProviderQualityScoreCreator()
    }
}
