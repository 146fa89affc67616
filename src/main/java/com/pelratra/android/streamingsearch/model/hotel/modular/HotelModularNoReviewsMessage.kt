/*
 * Holds the title, description, form label, button text and optional sign-up confirmation for a
 * hotel no-reviews message. Gson fills these from the annotated JSON keys, and the class carries
 * them across Android parcels. writeToParcel and NoReviewsMessageCreator use the same field order,
 * so the two must change together.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HotelModularNoReviewsMessage(
    @SerializedName("localizedTitle")
    private val title: String? = null,
    @SerializedName("localizedDescription")
    private val description: String? = null,
    @SerializedName("localizedFormLabel")
    private val formLabel: String? = null,
    @SerializedName("localizedButtonText")
    private val buttonText: String? = null,
    @SerializedName("signUpConfirmation")
    private val signUpConfirmation: HotelModularSignUpConfirmation? = null
) :
    Parcelable {

    fun getTitle(): String? {
        return title
    }

    fun getDescription(): String? {
        return description
    }

    fun getFormLabel(): String? {
        return formLabel
    }

    fun getButtonText(): String? {
        return buttonText
    }

    fun getSignUpConfirmation(): HotelModularSignUpConfirmation? {
        return signUpConfirmation
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The nested confirmation is preceded by an int flag, because a null cannot go through its own
     * writeToParcel. A 1 means a confirmation record follows, and a 0 means nothing follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(formLabel)
        dest.writeString(buttonText)
        if (signUpConfirmation != null) {
            dest.writeInt(1)
            signUpConfirmation.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class NoReviewsMessageCreator : Parcelable.Creator<HotelModularNoReviewsMessage> {
        /**
         * Kotlin evaluates the arguments left to right, which matches the write order: four
         * strings, then the flag, then the confirmation record only when the flag is nonzero.
         */
        override fun createFromParcel(src: Parcel): HotelModularNoReviewsMessage {
            return HotelModularNoReviewsMessage(
                src.readString(),
                src.readString(),
                src.readString(),
                src.readString(),
                if (src.readInt() != 0) HotelModularSignUpConfirmation.CREATOR.createFromParcel(src) else null
            )
        }

        override fun newArray(size: Int): Array<HotelModularNoReviewsMessage?> {
            return arrayOfNulls<HotelModularNoReviewsMessage>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotelModularNoReviewsMessage> = NoReviewsMessageCreator()
    }
}
