/*
 * Holds one cart item's ids, title, details and an optional message with its MessageType. It is
 * flattened into a Parcel as six strings in constructor order, and the creator reads them back in
 * that same order.
 */
package com.pelratra.android.web.k4b.cart.models

import android.os.Parcel
import android.os.Parcelable

data class CartItemSummaryScope(
    val encodedTripEventId: String? = null,
    val title: String = "",
    val tripEventId: String? = null,
    val details: String = "",
    val message: String? = null,
    val messageType: MessageType = MessageType.ERROR
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(encodedTripEventId)
        parcel.writeString(title)
        parcel.writeString(tripEventId)
        parcel.writeString(details)
        parcel.writeString(message)
        // The enum travels by its name; valueOf on the reading side throws
        // IllegalArgumentException if no constant has that name.
        parcel.writeString(messageType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CartItemSummaryScopeCreator : Parcelable.Creator<CartItemSummaryScope> {
        override fun createFromParcel(parcel: Parcel): CartItemSummaryScope {
            return CartItemSummaryScope(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                MessageType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CartItemSummaryScope?> {
            return arrayOfNulls<CartItemSummaryScope>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemSummaryScope> = CartItemSummaryScopeCreator()
    }
}
