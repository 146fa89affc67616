/*
 * Deep-link action for a car search that carries an optional result id, filters, a cross-sell link
 * id and optional pick-up and drop-off params. It implements Parcelable by hand, so writeToParcel
 * and CREATOR.createFromParcel must keep the same field order. The nested CarSearchParams holds a
 * date-time and a location, and it parcels itself the same way.
 */
package com.pelratra.android.search.cars.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import java.time.LocalDateTime

data class CarsSearchDeeplinkAction(
    val resultId: String? = null,
    val filters: String? = null,
    val crossSellLinkId: String? = null,
    val pickUpParams: CarSearchParams? = null,
    val dropOffParams: CarSearchParams? = null
) : DeepLinkAction, Parcelable {

    /**
     * Returns 0 because neither this class nor CarSearchParams writes file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(this@CarsSearchDeeplinkAction.resultId)
            writeString(this@CarsSearchDeeplinkAction.filters)
            writeString(this@CarsSearchDeeplinkAction.crossSellLinkId)
            // A 0 or 1 flag goes before each optional params block. The reader checks it before
            // parsing, because a null params value writes nothing after its flag.
            writeInt((if (this@CarsSearchDeeplinkAction.pickUpParams == null) 0 else 1))
            this@CarsSearchDeeplinkAction.pickUpParams?.writeToParcel(dest, flags)
            writeInt((if (this@CarsSearchDeeplinkAction.dropOffParams == null) 0 else 1))
            this@CarsSearchDeeplinkAction.dropOffParams?.writeToParcel(dest, flags)
        }
    }

    data class CarSearchParams(val dateTime: LocalDateTime, val location: CarSearchLocationParams) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                // LocalDateTime is written with Java serialization, and createFromParcel casts it
                // back.
                writeSerializable(this@CarSearchParams.dateTime)
                writeParcelable(this@CarSearchParams.location, flags)
            }
        }

        /**
         * A companion named CREATOR appears as the static CREATOR field that Android's Parcelable
         * loading looks up.
         */
        companion object CREATOR : Parcelable.Creator<CarSearchParams> {

            override fun createFromParcel(parcel: Parcel): CarSearchParams {
                return CarSearchParams(
                    parcel.readSerializable() as LocalDateTime,
                    parcel.readParcelable(CarSearchParams::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<CarSearchParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CarsSearchDeeplinkAction> {

        override fun createFromParcel(parcel: Parcel): CarsSearchDeeplinkAction {
            return CarsSearchDeeplinkAction(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) CarSearchParams.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) CarSearchParams.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CarsSearchDeeplinkAction?> {
            return arrayOfNulls(size)
        }
    }
}
