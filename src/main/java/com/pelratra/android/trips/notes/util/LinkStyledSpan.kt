/*
 * A StyleSpan with style 0 that marks link text in a note and carries the link's position and
 * title. It turns into an inline tag for storage and is parcelled as just those two fields.
 */
package com.pelratra.android.trips.notes.util

import android.os.Parcel
import android.os.Parcelable
import android.text.style.StyleSpan

class LinkStyledSpan(val position: Int, val title: String) : StyleSpan(0) {

    /**
     * Position 2 and title "Menu" give "[~url:2|Menu]".
     */
    fun toTagFormat() = "[~url:$position|$title]"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LinkStyledSpan> = object : Parcelable.Creator<LinkStyledSpan> {
            // Reads the int and then the string, in the same order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = LinkStyledSpan(parcel.readInt(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<LinkStyledSpan>(size)
        }
    }

}
