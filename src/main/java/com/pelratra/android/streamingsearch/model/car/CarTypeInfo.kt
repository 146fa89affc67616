/*
 * Describes one car type: its filter code, an optional estimated result count and an optional
 * display price. writeToParcel and CarTypeInfoCreator must keep the same field order, because the
 * creator reads values purely by position.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CarTypeInfo(
    @SerializedName("filterCode") val filterKey: String = "",
    @SerializedName("estimatedResultCount") val estimatedResultCount: Int? = null,
    @SerializedName("displayMinTotalPrice") val displayMinTotalPrice: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filterKey)
        // An Int cannot be written as null, so a 1/0 flag comes first: null writes just 0, while 5
        // writes 1 and then 5.
        if (estimatedResultCount != null) {
            dest.writeInt(1)
            dest.writeInt(estimatedResultCount)
        } else {
            dest.writeInt(0)
        }
        // Unlike filterKey, a null price is written as null and read back as null rather than as
        // an empty string.
        dest.writeString(displayMinTotalPrice)
    }

    companion object {

        @JvmField
        val CREATOR = CarTypeInfoCreator()
    }

    class CarTypeInfoCreator : Parcelable.Creator<CarTypeInfo> {

        override fun createFromParcel(source: Parcel): CarTypeInfo {
            return CarTypeInfo(
                filterKey = source.readString().orEmpty(),
                // a presence flag precedes the count
                estimatedResultCount = if (source.readInt() != 0) source.readInt() else null,
                displayMinTotalPrice = source.readString()
            )
        }

        override fun newArray(size: Int): Array<CarTypeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
