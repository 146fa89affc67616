/*
 * Lists the flexible-date choices in the legacy date picker. Each carries its day window around
 * the searched date, the FlexDateKey it maps to, and its label resources. API and URL keys come
 * from that FlexDateKey. The companion converts back from a key or a URL key and falls back to
 * EXACT when nothing matches.
 */
package com.pelratra.android.common.calendar.legacy.model

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.common.calendar.legacy.R
import com.pelratra.android.common.models.FlexDateKey

enum class DatePickerFlexibleDateOption(
    /**
     * Length, in days, prior to the search date.
     */
    val daysBefore: Int,
    /**
     * Length, in days, after the search date.
     */
    val daysAfter: Int,
    /**
     * Key of the flex date option, from which the API keys are taken.
     */
    val flexDateKey: FlexDateKey,
    /**
     * String resource for the option's label in the calendar.
     */
    val displayStringId: Int,
    /**
     * String resource for the results header, or -1 when there is none.
     */
    val dateStringId: Int,
) : Parcelable {
    /**
     * Has a zero-day window and no results header, marked by -1 in dateStringId.
     */
    EXACT(
        0,
        0,
        FlexDateKey.EXACT,
        R.string.CALENDAR_LABEL_EXACT,
        -1
    ),
    /**
     * Widens only backwards: daysBefore 1 and daysAfter 0 turn a search on the 10th into the 9th
     * through the 10th.
     */
    MINUS_ONE_DAYS(
        1,
        0,
        FlexDateKey.MINUS_ONE_DAYS,
        R.string.CALENDAR_MENU_LABEL_MINUS_ONE_DAY,
        R.string.RESULTS_HEADER_MINUS_ONE_DAY
    ),
    PLUS_ONE_DAY(
        0,
        1,
        FlexDateKey.PLUS_ONE_DAY,
        R.string.CALENDAR_MENU_LABEL_PLUS_ONE_DAY,
        R.string.RESULTS_HEADER_PLUS_ONE_DAY
    ),
    PLUS_MINUS_ONE_DAY(
        1,
        1,
        FlexDateKey.PLUS_MINUS_ONE_DAY,
        R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_ONE_DAY,
        R.string.RESULTS_HEADER_PLUS_MINUS_ONE_DAY
    ),
    PLUS_MINUS_TWO_DAYS(
        2,
        2,
        FlexDateKey.PLUS_MINUS_TWO_DAYS,
        R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_TWO_DAYS,
        R.string.RESULTS_HEADER_PLUS_MINUS_TWO_DAYS
    ),
    PLUS_MINUS_THREE_DAYS(
        3,
        3,
        FlexDateKey.PLUS_MINUS_THREE_DAYS,
        R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_THREE_DAYS,
        R.string.RESULTS_HEADER_PLUS_MINUS_THREE_DAYS
    );

    /**
     * True for every option except EXACT, including the one-sided MINUS_ONE_DAYS and PLUS_ONE_DAY.
     */
    val isFlexible: Boolean
        get() = this != EXACT

    val apiKey: String
        get() = flexDateKey.apiKey

    val exploreApiKey: String
        get() = flexDateKey.exploreApiKey

    val friendlyUrlKey: String
        get() = flexDateKey.friendlyUrlKey

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerFlexibleDateOption> = object : Parcelable.Creator<DatePickerFlexibleDateOption> {
            // The parcel holds only the constant name, and a name this enum lacks makes valueOf
            // throw.
            override fun createFromParcel(parcel: Parcel) = DatePickerFlexibleDateOption.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<DatePickerFlexibleDateOption>(size)
        }

        @JvmStatic
        fun fromFlexDateKey(flexDate: FlexDateKey?): DatePickerFlexibleDateOption {
            // A null key, or any key not listed here, falls through to EXACT rather than failing.
            return when (flexDate) {
                FlexDateKey.EXACT -> EXACT
                FlexDateKey.PLUS_ONE_DAY -> PLUS_ONE_DAY
                FlexDateKey.MINUS_ONE_DAYS -> MINUS_ONE_DAYS
                FlexDateKey.PLUS_MINUS_ONE_DAY -> PLUS_MINUS_ONE_DAY
                FlexDateKey.PLUS_MINUS_TWO_DAYS -> PLUS_MINUS_TWO_DAYS
                FlexDateKey.PLUS_MINUS_THREE_DAYS -> PLUS_MINUS_THREE_DAYS
                else -> EXACT
            }
        }

        @JvmStatic
        fun fromFriendlyUrlKey(target: String): DatePickerFlexibleDateOption {
            // Scans in declaration order, so the first option whose URL key equals target wins,
            // and no match returns EXACT.
            for (option in values()) {
                if (option.friendlyUrlKey == target) return option
            }
            return EXACT
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
