/*
 * A stateless singleton deep-link action that can be sent through a Parcel. Writing stores one
 * int, and reading consumes that int and hands back the same object.
 */
package com.pelratra.android.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

object PasskeysDeepLinkAction : DeepLinkAction {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This marker is read and thrown away in createFromParcel, so writes and reads must stay
        // paired or later fields in the parcel would be misaligned.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PasskeysDeepLinkAction> = ParcelCreator()

    class ParcelCreator : Parcelable.Creator<PasskeysDeepLinkAction> {
        override fun createFromParcel(parcel: Parcel): PasskeysDeepLinkAction {
            parcel.readInt()
            // Returning the object rather than a new instance keeps identity checks against
            // PasskeysDeepLinkAction valid after unparceling.
            return PasskeysDeepLinkAction
        }

        override fun newArray(size: Int): Array<PasskeysDeepLinkAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "Passkeys deep link action"
    }
}
