/*
 * Carries a nullable url, width and height that Gson reads through the serialized names and that
 * pass between Android components as a Parcelable. Each field goes into the parcel as a 0 or 1
 * presence flag, followed by the value only when the flag is 1, and the creator reads them back in
 * the same order.
 */
package com.pelratra.android.appbase.iris.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisUrl

data class IrisHotelSearchProviderUrl(
    @SerializedName("url")
    val url: IrisUrl? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order of url, width and height must match createFromParcel. For example, url=null,
     * width=300 and height=null puts 0, 1, 300, 0 in the parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (url == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            url.writeToParcel(out, flags)
        }
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.width)
        }
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.height)
        }
    }

    class IrisHotelSearchProviderUrlCreator : Parcelable.Creator<IrisHotelSearchProviderUrl> {
        override fun createFromParcel(parcel: Parcel): IrisHotelSearchProviderUrl {
            return IrisHotelSearchProviderUrl(
                url = if (parcel.readInt() == 0) null else IrisUrl.CREATOR.createFromParcel(parcel),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<IrisHotelSearchProviderUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrisHotelSearchProviderUrl> = IrisHotelSearchProviderUrlCreator()
    }

}
