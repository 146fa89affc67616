/*
 * Describes each flexible-date choice by the days allowed before and after the chosen date, its
 * FlexDateKey and two string resources, and maps a key or friendly-URL fragment back to a choice.
 * Parceling writes only the constant's name and CREATOR restores it with valueOf, so the names
 * must stay the same on both sides. Both lookups fall back to EXACT for null or unmatched input.
 */
package com.pelratra.android.common.calendarwidget

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.pelratra.android.common.models.FlexDateKey
import com.pelratra.android.swoodoo.R

/**
 * For example, PLUS_MINUS_TWO_DAYS widens the date by two days on each side, a five-day window in
 * all. EXACT carries -1 as dateStringId, not a resource id.
 */
enum class DatePickerFlexibleDateOption(val daysBefore: Int, val daysAfter: Int, val flexDateKey: FlexDateKey, @param:StringRes val displayStringId: Int, @param:StringRes val dateStringId: Int) : Parcelable {
    EXACT(0, 0, FlexDateKey.EXACT, R.string.CALENDAR_LABEL_EXACT, -1),
    MINUS_ONE_DAYS(1, 0, FlexDateKey.MINUS_ONE_DAYS, R.string.CALENDAR_MENU_LABEL_MINUS_ONE_DAY, R.string.RESULTS_HEADER_MINUS_ONE_DAY),
    PLUS_ONE_DAY(0, 1, FlexDateKey.PLUS_ONE_DAY, R.string.CALENDAR_MENU_LABEL_PLUS_ONE_DAY, R.string.RESULTS_HEADER_PLUS_ONE_DAY),
    PLUS_MINUS_ONE_DAY(1, 1, FlexDateKey.PLUS_MINUS_ONE_DAY, R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_ONE_DAY, R.string.RESULTS_HEADER_PLUS_MINUS_ONE_DAY),
    PLUS_MINUS_TWO_DAYS(2, 2, FlexDateKey.PLUS_MINUS_TWO_DAYS, R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_TWO_DAYS, R.string.RESULTS_HEADER_PLUS_MINUS_TWO_DAYS),
    PLUS_MINUS_THREE_DAYS(3, 3, FlexDateKey.PLUS_MINUS_THREE_DAYS, R.string.CALENDAR_MENU_LABEL_PLUS_MINUS_THREE_DAYS, R.string.RESULTS_HEADER_PLUS_MINUS_THREE_DAYS);


    fun getApiKey() = flexDateKey.apiKey

    fun getExploreApiKey() = flexDateKey.exploreApiKey

    /**
     * Decided by identity alone, so it does not look at daysBefore or daysAfter.
     */
    val isFlexible get() = this != EXACT

    val friendlyUrlKey get() = flexDateKey.friendlyUrlKey

    override fun describeContents() = 0

    /**
     * Flags are ignored, and no field values are written because the constant is found again by
     * name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    private class ParcelCreator : Parcelable.Creator<DatePickerFlexibleDateOption> {

        /**
         * The call throws if the string is null or names no constant.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<DatePickerFlexibleDateOption?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerFlexibleDateOption> = ParcelCreator()

        @JvmStatic
        fun fromFlexDateKey(flexDate: FlexDateKey?) = when (flexDate) {
            FlexDateKey.PLUS_ONE_DAY -> PLUS_ONE_DAY
            FlexDateKey.MINUS_ONE_DAYS -> MINUS_ONE_DAYS
            FlexDateKey.PLUS_MINUS_ONE_DAY -> PLUS_MINUS_ONE_DAY
            FlexDateKey.PLUS_MINUS_TWO_DAYS -> PLUS_MINUS_TWO_DAYS
            FlexDateKey.PLUS_MINUS_THREE_DAYS -> PLUS_MINUS_THREE_DAYS
            else -> EXACT
        }

        @JvmStatic
        fun fromFriendlyUrlKey(target: String?): DatePickerFlexibleDateOption {
            // The first option whose key matches wins. A null target never equals a key, so it
            // ends at EXACT.
            for (option in entries) {
                if (option.friendlyUrlKey == target) {
                    return option
                }
            }
            return EXACT
        }
    }
}
