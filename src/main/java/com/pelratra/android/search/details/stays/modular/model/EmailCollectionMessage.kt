/*
 * Carries four optional localized strings and two optional HotelModularSignUpConfirmation values,
 * built by Gson from JSON and passed between Android components as a Parcelable. The strings are
 * written with Parcel.writeString, which records null on its own. Each nested object is written as
 * a flag followed by its own fields. EmailCollectionMessageCreator reads these in the same order.
 */
package com.pelratra.android.search.details.stays.modular.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularSignUpConfirmation

public data class EmailCollectionMessage(@SerializedName("localizedTitle") public val title: String? = null, @SerializedName("localizedDescription") public val description: String? = null, @SerializedName("localizedFormLabel") public val formLabel: String? = null, @SerializedName("localizedButtonText") public val buttonText: String? = null, @SerializedName("signUpConfirmation") public val signUpConfirmation: HotelModularSignUpConfirmation? = null, @SerializedName("signUpError") public val signUpError: HotelModularSignUpConfirmation? = null) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Nullable messages are written as a presence flag (0 = null, 1 = present) followed by their contents.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString encodes null itself and readString returns it as null, so the four strings
        // need no presence flag of their own.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(formLabel)
        parcel.writeString(buttonText)
        // The property is read into a local so that the null check and the write use the same
        // value.
        val signUpConfirmation = this.signUpConfirmation
        if (signUpConfirmation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The message is written inline rather than through writeParcelable, so no class name
            // precedes it and the reader must call HotelModularSignUpConfirmation.CREATOR directly.
            signUpConfirmation.writeToParcel(parcel, flags)
        }
        // Same layout as signUpConfirmation: a flag of 0, or a flag of 1 followed by the inline
        // fields of the error message.
        val signUpError = this.signUpError
        if (signUpError == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            signUpError.writeToParcel(parcel, flags)
        }
    }

    public class EmailCollectionMessageCreator : Parcelable.Creator<EmailCollectionMessage> {
        override fun createFromParcel(parcel: Parcel): EmailCollectionMessage {
            // Reads the fields in writing order. The flag tests for the two nested objects are
            // written as == 0 and != 0, but both give null only for a flag of 0. Each present
            // object is parsed by HotelModularSignUpConfirmation.CREATOR at the current parcel
            // position.
            return EmailCollectionMessage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else HotelModularSignUpConfirmation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) HotelModularSignUpConfirmation.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<EmailCollectionMessage?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<EmailCollectionMessage> = EmailCollectionMessageCreator()
    }
}
