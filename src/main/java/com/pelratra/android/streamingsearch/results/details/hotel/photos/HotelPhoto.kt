/*
 * A parcelable photo with a nullable URL and optional attribution and tag; toHotelPhoto copies
 * those three fields from a HotelModularPhoto.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.photos

import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularPhoto
import kotlinx.parcelize.Parcelize

@Parcelize
class HotelPhoto(val url: String?, val attribution: String? = null, val localizedTag: String? = null) : Parcelable {

    companion object {
        @JvmStatic
        fun HotelModularPhoto.toHotelPhoto(): HotelPhoto = HotelPhoto(this.url, this.attribution, this.localizedTag)
    }

}
