/*
 * Pairs an optional day with a RestrictionType from the server and carries both through a Parcel.
 * date parses the day again on each read. A malformed string is reported to the crash reporter
 * instead of being thrown, so callers get null both for a missing date and for a bad one. The enum
 * travels as its constant name.
 */
package com.pelratra.android.explore.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.CrashReporter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class RestrictionInfo(

        @SerializedName("date")
        val dateString: String?, // Format: yyyyMMdd

        @SerializedName("travelRestrictionType")
        val restrictionType: RestrictionType

) : Parcelable {

    /**
     * Default has no date and the FLEXIBLE level.
     */
    constructor() : this(null, RestrictionType.FLEXIBLE)

    /**
     * Get the date of this restriction info, if any.
     */
    val date: LocalDate?
        get() {
            // Only DateTimeParseException is caught: "20240315" gives 2024-03-15, while
            // "2024-03-15" is reported and falls through to null.
            try {
                return dateString
                        ?.let { LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyyMMdd")) }
            } catch (e: java.time.format.DateTimeParseException) {
                CrashReporter.crashlytics(e)
            }

            return null
        }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateString)
        // valueOf in the creator reverses this and throws IllegalArgumentException for a name that
        // is not a constant.
        parcel.writeString(restrictionType.name)
    }

    class RestrictionInfoCreator : Parcelable.Creator<RestrictionInfo> {
        /**
         * The first read has no !! because a null dateString is written as null and read back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): RestrictionInfo =
                RestrictionInfo(parcel.readString(), RestrictionType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<RestrictionInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestrictionInfo> = RestrictionInfoCreator()
    }
}
