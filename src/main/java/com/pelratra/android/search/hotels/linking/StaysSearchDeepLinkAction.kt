/*
 * Wraps a deep-linked stays search request together with a flag named isDetailsPageForced, so both
 * can be passed around as one parcelable deep-link action.
 */
package com.pelratra.android.search.hotels.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class StaysSearchDeepLinkAction(val request: DeepLinkStaysSearchRequest, val isDetailsPageForced: Boolean) : DeepLinkAction {

    override fun describeContents(): Int = 0

    /**
     * The request's fields are written inline, with no class header, and the flag follows as 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        request.writeToParcel(parcel, flags)
        parcel.writeInt(if (isDetailsPageForced) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaysSearchDeepLinkAction> = object : Parcelable.Creator<StaysSearchDeepLinkAction> {
            // Reads the request through its CREATOR directly because no class header was written.
            // The request must come first and the flag last.
            override fun createFromParcel(parcel: Parcel): StaysSearchDeepLinkAction = StaysSearchDeepLinkAction(
                    DeepLinkStaysSearchRequest.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<StaysSearchDeepLinkAction?> = arrayOfNulls(size)
        }
    }
}
