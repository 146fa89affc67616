/*
 * Carries a nested deep-link Uri plus attributes taken from it, and makes them Parcelable with the
 * same layout as AttributedDeepLinkAction: the Uri, then an entry count, then alternating keys and
 * values.
 */
package com.pelratra.android.core.deeplink.action

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class RecursiveDeepLinkAction(
        val innerUri: Uri,
        val extractedAttrs: Map<String, String> = emptyMap()
) : DeepLinkAction {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(innerUri, flags)
        out.writeInt(extractedAttrs.size)
        extractedAttrs.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecursiveDeepLinkAction> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RecursiveDeepLinkAction {
                // readParcelable needs a class loader to resolve the stored class, and a parcel
                // holding null here makes the !! below throw.
                val uri = parcel.readParcelable<Uri>(RecursiveDeepLinkAction::class.java.classLoader)

                val n = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written and is sized to n
                // up front.
                val attrs = LinkedHashMap<String?, String?>(n)
                repeat(n) {
                    attrs[parcel.readString()] = parcel.readString()
                }

                return RecursiveDeepLinkAction(uri!!, attrs as Map<String, String>)
            }

            override fun newArray(size: Int): Array<RecursiveDeepLinkAction?> = arrayOfNulls(size)
        }
    }
}
