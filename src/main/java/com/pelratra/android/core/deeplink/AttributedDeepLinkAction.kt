/*
 * Wraps another DeepLinkAction together with string attributes and makes the pair Parcelable:
 * writeToParcel flattens it, and CREATOR rebuilds it by reading the same fields back in the same
 * order.
 */
package com.pelratra.android.core.deeplink

import android.os.Parcel
import android.os.Parcelable

data class AttributedDeepLinkAction(
    val wrappedAction: DeepLinkAction,
    val attrs: Map<String, String>
) : DeepLinkAction {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The layout is the wrapped action, then the entry count, then each key followed by its
        // value, and createFromParcel must read in exactly this order.
        out.writeParcelable(wrappedAction, flags)
        out.writeInt(attrs.size)
        attrs.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttributedDeepLinkAction> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AttributedDeepLinkAction {
                val action = parcel.readParcelable<DeepLinkAction>(AttributedDeepLinkAction::class.java.classLoader)

                val n = parcel.readInt()
                val attrs = LinkedHashMap<String?, String?>(n)
                repeat(n) { attrs[parcel.readString()] = parcel.readString() }

                return AttributedDeepLinkAction(action!!, attrs as Map<String, String>)
            }

            override fun newArray(size: Int): Array<AttributedDeepLinkAction?> = arrayOfNulls(size)
        }
    }
}
