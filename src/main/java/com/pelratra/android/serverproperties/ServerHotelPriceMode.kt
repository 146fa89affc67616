/*
 * Describes one hotel price mode sent by the server: a label, whether it is the default, and a
 * key. priceOption turns the key into a HotelPriceOption on demand and caches it. Only the three
 * constructor fields cross a Parcel; the cache is rebuilt after unparceling.
 */
package com.pelratra.android.serverproperties

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.hotels.model.HotelPriceOption

class ServerHotelPriceMode(
    @SerializedName("displayName") val displayName: String? = "",
    @SerializedName("isDefault") val isDefaultPriceMode: Boolean? = false,
    @SerializedName("key") val modeKey: String? = ""
) : Parcelable {

    @Transient
    private var _priceOption: HotelPriceOption? = null

    val priceOption: HotelPriceOption?
        get() {
            // Computed on first access from modeKey; if the lookup yields null, the check runs
            // again on the next access.
            if (_priceOption == null) {
                _priceOption = if (modeKey != null) HotelPriceOption.fromServerHotelPriceModeKey(modeKey) else null
            }
            return _priceOption
        }

    override fun describeContents(): Int = 0

    /**
     * The label is written first, then the nullable Boolean as a flag and value, then the key,
     * matching the creator's read order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(displayName)
        // true becomes [1, 1], false becomes [1, 0] and null becomes [0].
        if (isDefaultPriceMode != null) {
            dest.writeInt(1)
            dest.writeInt(if (isDefaultPriceMode) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(modeKey)
    }

    class ServerHotelPriceModeCreator : Parcelable.Creator<ServerHotelPriceMode> {
        override fun createFromParcel(source: Parcel): ServerHotelPriceMode {
            val displayName = source.readString()
            // The value int is read only when the flag is nonzero, restoring true, false or null.
            val isDefaultPriceMode = if (source.readInt() != 0) source.readInt() != 0 else null
            val modeKey = source.readString()
            return ServerHotelPriceMode(displayName, isDefaultPriceMode, modeKey)
        }

        override fun newArray(size: Int): Array<ServerHotelPriceMode?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerHotelPriceMode> = ServerHotelPriceModeCreator()
    }

}
