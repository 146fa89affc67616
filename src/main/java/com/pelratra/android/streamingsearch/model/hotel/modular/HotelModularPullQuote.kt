/*
 * Holds one pull quote, made up of its text, an IrisUrl logo and a logo attribution, mapped by
 * Gson from the annotated keys. HotelModularPress writes and reads these records for its
 * pull-quote list.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisUrl

data class HotelModularPullQuote(
    @SerializedName("localizedText")
    private val text: String? = null,
    @SerializedName("logo")
    private val logo: IrisUrl? = null,
    @SerializedName("logoAttribution")
    private val logoAttribution: String? = null
) : Parcelable {

    fun getText(): String? {
        return text
    }

    fun getLogo(): IrisUrl? {
        return logo
    }

    fun getLogoAttribution(): String? {
        return logoAttribution
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // writeParcelable records the logo's class name before its contents, or a null marker when
        // there is no logo, so no separate presence flag is needed.
        parcel.writeParcelable(logo, flags)
        parcel.writeString(logoAttribution)
    }

    class PullQuoteCreator : Parcelable.Creator<HotelModularPullQuote> {
        override fun createFromParcel(parcel: Parcel): HotelModularPullQuote {
            // This class's class loader resolves the logo's recorded class name. Reads follow the
            // write order: text, logo, attribution.
            return HotelModularPullQuote(
                parcel.readString(), parcel.readParcelable<IrisUrl>(HotelModularPullQuote::class.java.classLoader), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HotelModularPullQuote?> {
            return arrayOfNulls<HotelModularPullQuote>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelModularPullQuote> = PullQuoteCreator()
    }
}
