/*
 * Carries one feedback entry (name, comment, mail and optional consent) through a Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that same
 * order.
 */
package com.pelratra.android.feedback.data.model

import android.os.Parcel
import android.os.Parcelable

data class FeedbackItem(
    val name: String,
    val comment: String,
    val mail: String,
    val consent: Boolean?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // This write order must match the read order in createFromParcel, or the fields come back
        // shifted.
        parcel.writeString(name)
        parcel.writeString(comment)
        parcel.writeString(mail)
        // a presence flag precedes the nullable consent value
        consent?.let {
            (parcel.writeInt(1))
            (parcel.writeInt(if (it) 1 else 0))
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedbackItem> = object : Parcelable.Creator<FeedbackItem> {
            // A consent flag of 0 yields null; otherwise the next int decides, so 1,1 gives true
            // and 1,0 gives false. The !! calls throw if a string was written as null.
            override fun createFromParcel(parcel: Parcel) =
                FeedbackItem(
                    name = parcel.readString()!!,
                    comment = parcel.readString()!!,
                    mail = parcel.readString()!!,
                    consent = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                )

            override fun newArray(size: Int): Array<FeedbackItem?> = arrayOfNulls(size)
        }
    }
}
