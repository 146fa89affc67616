/*
 * Models the explore screen as one of three states: Idle, Success carrying results, filters,
 * origin and advisory, or Error carrying a Throwable. Only Success implements Parcelable. It
 * writes its four values in a fixed order and reads them back in that order.
 */
package com.pelratra.android.explore.net

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.explore.ExploreFilterState
import com.pelratra.android.explore.model.ExplorePlace
import com.pelratra.android.explore.model.ExploreResult

sealed class ExploreUIState {
    object Idle : ExploreUIState()
    data class Success(
        val results: List<ExploreResult>,
        val filterState: ExploreFilterState,
        val origin: ExplorePlace,
        val travelAdvisory: ExploreTravelAdvisory
    ) : ExploreUIState(), Parcelable {

        /**
         * Reads the four values in the order writeToParcel writes them. Each uses its own class's
         * loader, and !! turns a missing value into an exception.
         */
        constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(ExploreResult.CREATOR)!!,
            parcel.readParcelable<ExploreFilterState>(ExploreFilterState::class.java.classLoader)!!,
            parcel.readParcelable<ExplorePlace>(ExplorePlace::class.java.classLoader)!!,
            parcel.readParcelable<ExploreTravelAdvisory>(ExploreTravelAdvisory::class.java.classLoader)!!
        )

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }

        override fun describeContents() = 0

        /**
         * The results list is written as a typed list without class names, which is why the reader
         * needs ExploreResult.CREATOR. The other three values are written with their class names
         * and forward the caller's flags.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeTypedList(results)
            parcel.writeParcelable(filterState, flags)
            parcel.writeParcelable(origin, flags)
            parcel.writeParcelable(travelAdvisory, flags)
        }
    }

    data class Error(val throwable: Throwable) : ExploreUIState()
}
