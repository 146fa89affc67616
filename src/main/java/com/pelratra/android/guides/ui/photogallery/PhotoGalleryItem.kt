/*
 * Carries one gallery photo's url and attribution, either of which may be null, through a Parcel.
 * writeToParcel writes url then attribution, and createFromParcel reads them back in that same
 * order, so the two must change together.
 */
package com.pelratra.android.guides.ui.photogallery

import android.os.Parcel
import android.os.Parcelable

data class PhotoGalleryItem(val url: String? = null, val attribution: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(attribution)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoGalleryItem> = PhotoGalleryItemCreator()
    }

    class PhotoGalleryItemCreator : Parcelable.Creator<PhotoGalleryItem> {
        override fun createFromParcel(source: Parcel) = PhotoGalleryItem(source.readString(), source.readString())
        override fun newArray(size: Int): Array<PhotoGalleryItem?> = arrayOfNulls(size)
    }
}
