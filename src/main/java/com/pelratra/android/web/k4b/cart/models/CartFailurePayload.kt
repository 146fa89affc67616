/*
 * Carries a cart failure code with optional car, flight and hotel item summaries across a Parcel.
 * writeToParcel writes the code first, then handles the lists in the order cars, flights, hotels.
 * For each list it writes a presence flag (0 for null, 1 otherwise), then the size, then each item
 * through CartItemSummaryScope.writeToParcel. CartFailurePayloadCreator reads back exactly that
 * sequence, so the two must change together. FETCH_FAILURE and RETRY_SEARCH are code values kept
 * alongside.
 */
package com.pelratra.android.web.k4b.cart.models

import android.os.Parcel
import android.os.Parcelable

data class CartFailurePayload(
    val code: String = "",
    val cars: List<CartItemSummaryScope>? = null,
    val flights: List<CartItemSummaryScope>? = null,
    val hotels: List<CartItemSummaryScope>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // Null and empty stay distinct: null writes only 0, while an empty list writes 1 and then
        // size 0.
        if (cars == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cars.size)
            for (car in cars) {
                car.writeToParcel(parcel, flags)
            }
        }

        if (flights == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flights.size)
            for (flight in flights) {
                flight.writeToParcel(parcel, flags)
            }
        }

        if (hotels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hotels.size)
            for (hotel in hotels) {
                hotel.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class CartFailurePayloadCreator : Parcelable.Creator<CartFailurePayload> {
        /**
         * Example: cars null, two flights and empty hotels are read as 0 | 1, 2, item, item | 1,
         * 0, which rebuilds null, a two-item list and an empty list.
         */
        override fun createFromParcel(parcel: Parcel): CartFailurePayload {
            return CartFailurePayload(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MutableList<CartItemSummaryScope>(parcel.readInt()) {
                    CartItemSummaryScope.CREATOR.createFromParcel(
                        parcel
                    )
                },
                if (parcel.readInt() == 0) null else MutableList<CartItemSummaryScope>(parcel.readInt()) {
                    CartItemSummaryScope.CREATOR.createFromParcel(
                        parcel
                    )
                },
                if (parcel.readInt() == 0) null else MutableList<CartItemSummaryScope>(parcel.readInt()) {
                    CartItemSummaryScope.CREATOR.createFromParcel(
                        parcel
                    )
                }
            )
        }

        override fun newArray(size: Int): Array<CartFailurePayload?> {
            return arrayOfNulls<CartFailurePayload>(size)
        }
    }

    companion object {
        const val FETCH_FAILURE: String = "FETCH_FAILURE"
        const val RETRY_SEARCH: String = "RETRY_SEARCH"

        @JvmField
        val CREATOR: Parcelable.Creator<CartFailurePayload> = CartFailurePayloadCreator()
    }
}
