package com.pelratra.android.explore.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

/**
 * Creates an instance of [ExploreDeepLinkAction]
 *
 * @property duration an optional day integer representing trip duration in days
 * @property budget an optional int representing the budget of a trip
 * @property stops an optional int representing number of stops preferred by user
 * @property location an optional [ExploreActionLocation] at which to start the trip
 * @property dates an optional [ExploreActionDates] object containing a given start and end date
 */
data class ExploreDeepLinkAction(val duration: Int? = null, val budget: Int? = null, val stops: Int? = null, val location: ExploreActionLocation? = null, val dates: ExploreActionDates? = null) : DeepLinkAction {
    override fun describeContents(): Int = 0

    /**
     * Each field is preceded by an int flag, where 0 means null and 1 means a value follows. With
     * duration = 3 and all else null, the ints written are 1, 3, 0, 0, 0, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if(budget == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(budget)
        }
        if(stops == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stops)
        }

        if(location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object is written inline without its class name, so it must be read back
            // through `ExploreActionLocation.CREATOR`.
            location.writeToParcel(dest, flags)
        }
        if(dates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dates.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreDeepLinkAction> = ExploreDeepLinkActionCreator()
    }

    class ExploreDeepLinkActionCreator : Parcelable.Creator<ExploreDeepLinkAction> {
        override fun createFromParcel(source: Parcel): ExploreDeepLinkAction {
            // Arguments are evaluated left to right, so each flag is read immediately before its
            // own value. Reordering fields in either method misaligns every later read.
            return ExploreDeepLinkAction(if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else ExploreActionLocation.CREATOR.createFromParcel(source),
                    if(source.readInt() == 0) null else ExploreActionDates.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<ExploreDeepLinkAction?> = arrayOfNulls(size)
    }
}
