/*
 * Holds a title and message taken by Gson from the localizedTitle and localizedMessage keys, and
 * passes them between Android components as a Parcelable.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelModularSignUpConfirmation constructor(
        @SerializedName(value = "localizedTitle")
    val title: String? = null,

        @SerializedName(value = "localizedMessage")
    val message: String? = null) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the title before the message; writeString also accepts null, so either field can come
     * back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }


    class SignUpConfirmationCreator : Parcelable.Creator<HotelModularSignUpConfirmation> {
        override fun createFromParcel(source: Parcel): HotelModularSignUpConfirmation {
            // Kotlin evaluates arguments left to right, so the first readString fills title and
            // the second fills message, matching the write order.
            return HotelModularSignUpConfirmation(source.readString(), source.readString())
        }

        override fun newArray(size: Int): Array<HotelModularSignUpConfirmation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * A {@link Parcelable.Creator} instance which returns an array and new instance of the object
         * from the given {@link Parcel}.
         */
        @JvmField val CREATOR: Parcelable.Creator<HotelModularSignUpConfirmation> = HotelModularSignUpConfirmation.SignUpConfirmationCreator()
    }
}
