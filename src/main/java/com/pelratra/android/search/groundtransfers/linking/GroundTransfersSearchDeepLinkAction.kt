/*
 * Wraps a ground transfer search request as a deep-link action and parcels it by writing only the
 * request's own fields, with no wrapper data or class name. CREATOR reads those fields back
 * through the Parcelize-generated creator of GroundTransferSearchRequest, so both sides depend on
 * that class's parcel layout.
 */
package com.pelratra.android.search.groundtransfers.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction
import com.pelratra.android.search.groundtransfers.model.GroundTransferSearchRequest
import kotlinx.parcelize.parcelableCreator

data class GroundTransfersSearchDeepLinkAction(val request: GroundTransferSearchRequest) : DeepLinkAction {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        request.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GroundTransfersSearchDeepLinkAction> {
            override fun createFromParcel(parcel: Parcel) = GroundTransfersSearchDeepLinkAction(
                request = parcelableCreator<GroundTransferSearchRequest>().createFromParcel(parcel),
            )

            override fun newArray(size: Int) = arrayOfNulls<GroundTransfersSearchDeepLinkAction>(size)
        }
    }
}
