/*
 * Carries a vertical, page type and optional event context across Parcel boundaries, writing and
 * reading the three fields in the same fixed order.
 */
package com.pelratra.android.feedback.ui.userprompt

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.appbase.tracking2.Vertical

data class VestigoUserPromptData(
    val vertical: Vertical,
    val pageType: String,
    val eventContext: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by name, so createFromParcel rebuilds it with valueOf, which throws on an unknown
        // name.
        parcel.writeString(vertical.name)
        parcel.writeString(pageType)
        parcel.writeString(eventContext)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VestigoUserPromptData> {
            override fun createFromParcel(parcel: Parcel) = VestigoUserPromptData(
                Vertical.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<VestigoUserPromptData?> = arrayOfNulls(size)
        }
    }
}
