/*
 * Holds a tag value and its display name, read by Gson from "tag" and "tagName", and can be
 * written to an Android Parcel and rebuilt from it.
 */
package com.pelratra.android.guides.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GuideTag(@SerializedName("tag") val tag: String?, @SerializedName("tagName") val tagName: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes tag before tagName; createFromParcel reads them back in that same order, so the two
     * methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tag)
        parcel.writeString(tagName)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GuideTag> = GuideTagCreator()
    }

    class GuideTagCreator : Parcelable.Creator<GuideTag> {
        override fun createFromParcel(source: Parcel): GuideTag {
            return GuideTag(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<GuideTag?> {
            return arrayOfNulls(size)
        }
    }
}
