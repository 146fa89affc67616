/*
 * Holds a message text and an optional SavingsMessageType, filled from JSON by Gson through the
 * SerializedName keys and written to and read from a Parcel by hand. writeToParcel and
 * SavingsMessageCreator must use the same order: the message string, then a 0/1 flag for whether a
 * type is present, then the type's enum name only when the flag is 1.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SavingsMessage(
        @SerializedName("message") val message: String? = null,
        @SerializedName("type") val savingsMessageType: SavingsMessageType? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeInt((if (savingsMessageType == null) 0 else 1))
        savingsMessageType?.let {
            dest.writeString(it.name)
        }
    }

    class SavingsMessageCreator : Parcelable.Creator<SavingsMessage> {
        override fun createFromParcel(source: Parcel): SavingsMessage {
            return SavingsMessage(
                    source.readString(),
                    if (source.readInt() != 0) SavingsMessageType.valueOf(source.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<SavingsMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavingsMessage> = SavingsMessageCreator()
    }
}
