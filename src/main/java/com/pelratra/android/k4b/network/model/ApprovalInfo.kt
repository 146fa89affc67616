/*
 * Approval data parsed from JSON with Gson and carried through Parcels. Each nullable non-string
 * field is written as an int presence flag followed by its value. Nested Price data is delegated
 * to Price's own writer and creator. Reading must consume exactly the ints and strings written, in
 * the same order.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApprovalInfo(
    @SerializedName("bookingOptionId")
    val bookingOptionId: String? = null,

    @SerializedName("canApprove")
    val canApprove: Boolean? = null,

    @SerializedName("price")
    val price: Price? = null,

    @SerializedName("status")
    private val status: String? = null
) : Parcelable {
    /**
     * Exposes the raw private status only after mapping it through ApprovalState; a null status
     * gives null without calling the lookup.
     */
    val approvalStatus: TripApprovalDetails.ApprovalState?
        get() = status?.run { TripApprovalDetails.ApprovalState.getApprovalStateFromKey(this) }

    class ApprovalInfoCreator : Parcelable.Creator<ApprovalInfo> {
        /**
         * Named arguments are evaluated in the order written, which matches writeToParcel. For
         * example, canApprove = false was written as 1 then 0: the first read sees 1 and the
         * second read gives false.
         */
        override fun createFromParcel(parcel: Parcel): ApprovalInfo =
            ApprovalInfo(
                bookingOptionId = parcel.readString(),
                canApprove = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                price = if (parcel.readInt() != 0) Price.CREATOR.createFromParcel(parcel) else null,
                status = parcel.readString()
            )

        override fun newArray(size: Int): Array<ApprovalInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApprovalInfo> = ApprovalInfoCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingOptionId)
        // Two ints keep three states apart: a single 0 means null, while 1 followed by 1 or 0
        // means true or false.
        if (canApprove == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canApprove) 1 else 0)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            price.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
    }
}
