/*
 * Models one notification subscription, which Gson fills from JSON and which Android can pass
 * between components as a Parcelable. writeToParcel and SubscriptionCreator must handle the same
 * six fields in the same order, or every later field is misread. update returns a modified copy.
 */
package com.pelratra.android.subscriptions.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Subscription(
        @SerializedName("name")
        val key: String?,
        @SerializedName("displayName")
        val displayName: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("email")
        val email: Boolean,
        @SerializedName("push")
        val push: Boolean,
        @SerializedName("pushNotificationsSupported")
        val pushNotificationsSupported: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            writeString(displayName)
            writeString(description)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero
            // value as true.
            writeInt(if (email) 1 else 0)
            writeInt(if (push) 1 else 0)
            writeInt(if (pushNotificationsSupported) 1 else 0)
        }
    }

    /**
     * Callers from Java can pass only the leading arguments and keep the rest from this instance;
     * pushNotificationsSupported is always copied unchanged.
     */
    @JvmOverloads
    fun update(key: String? = this.key,
               displayName: String? = this.displayName,
               description: String? = this.description,
               email: Boolean = this.email,
               push: Boolean = this.push): Subscription =
            Subscription(key, displayName, description, email, push, this.pushNotificationsSupported)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = SubscriptionCreator()
    }

    class SubscriptionCreator : Parcelable.Creator<Subscription> {
        /**
         * Reads the three strings, then the three flags, in exactly the order writeToParcel wrote
         * them.
         */
        override fun createFromParcel(source: Parcel): Subscription = with(source) {
            return Subscription(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
    }

}
