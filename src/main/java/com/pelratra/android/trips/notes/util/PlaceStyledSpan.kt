/*
 * A bold StyleSpan that marks place text in a note and carries a position and a title. It is
 * parcelled as those two fields and turns into an inline place tag.
 */
package com.pelratra.android.trips.notes.util

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.style.StyleSpan

class PlaceStyledSpan(val position: Int, val title: String) : StyleSpan(Typeface.BOLD) {

    /**
     * The tag uses the caller's uiId instead of position, so uiId 7 with title "Louvre" gives
     * "[~place:7|Louvre]".
     */
    fun toTagFormat(uiId: Int) = "[~place:$uiId|$title]"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PlaceStyledSpan> = object : Parcelable.Creator<PlaceStyledSpan> {
            // Reads the int and then the string, matching the write order, and rebuilds the span
            // as bold.
            override fun createFromParcel(parcel: Parcel) = PlaceStyledSpan(parcel.readInt(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<PlaceStyledSpan>(size)
        }
    }
}
