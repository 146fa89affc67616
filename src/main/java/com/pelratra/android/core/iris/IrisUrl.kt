/*
 * A URL string with an optional UrlType that can be passed through an Android Parcel.
 * writeToParcel and IrisUrlCreator must agree on field order: url first, then an int flag, then
 * the type name only when the flag is 1.
 */
package com.pelratra.android.core.iris

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class IrisUrl(

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("urlType")
    val urlType: UrlType? = null

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(url)
            if (urlType != null) {
                writeInt(1)
                writeString(urlType.name)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IrisUrl> = IrisUrlCreator()
    }

    class IrisUrlCreator : Parcelable.Creator<IrisUrl> {
        /**
         * Reads in the same order as writeToParcel; a nonzero flag means a name follows, and
         * valueOf throws for a name UrlType does not have.
         */
        override fun createFromParcel(source: Parcel) = IrisUrl(
            source.readString(),
            source.readInt().let { if (it != 0) UrlType.valueOf(source.readString()!!) else null })

        override fun newArray(size: Int) = arrayOfNulls<IrisUrl?>(size)
    }
}
