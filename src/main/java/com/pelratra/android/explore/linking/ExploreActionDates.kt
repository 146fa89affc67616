/*
 * Carries a start and end LocalDate through an Android Parcel, writing each as a Serializable and
 * reading them back in the same order.
 */
package com.pelratra.android.explore.linking

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class ExploreActionDates(val firstDate: LocalDate, val lastDate: LocalDate): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(firstDate)
        dest.writeSerializable(lastDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreActionDates> = ExploreActionDatesCreator()
    }

    class ExploreActionDatesCreator: Parcelable.Creator<ExploreActionDates> {
        override fun createFromParcel(source: Parcel): ExploreActionDates {
            // Reads follow writeToParcel's order, so the first value read becomes firstDate and
            // the second lastDate; a value that is not a LocalDate makes the cast throw
            // ClassCastException.
            return ExploreActionDates(source.readSerializable() as LocalDate, source.readSerializable() as LocalDate)
        }

        override fun newArray(size: Int): Array<out ExploreActionDates?> = arrayOfNulls(size)
    }
}
