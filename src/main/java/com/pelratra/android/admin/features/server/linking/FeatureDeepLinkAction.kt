/*
 * Deep-link action that carries one feature hash and is parceled by hand: writeToParcel writes the
 * hash string, and the nested creator reads it back to rebuild the action.
 */
package com.pelratra.android.admin.features.server.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class FeatureDeepLinkAction(
        val featureHash: String,
) : DeepLinkAction, Parcelable {

    private class FeatureDeepLinkActionCreator : Parcelable.Creator<FeatureDeepLinkAction> {
        /**
         * Reads back the single string that writeToParcel wrote, so the two must stay in step; a
         * null string throws here because of the non-null assertion.
         */
        override fun createFromParcel(source: Parcel): FeatureDeepLinkAction = FeatureDeepLinkAction(source.readString()!!)

        override fun newArray(size: Int): Array<FeatureDeepLinkAction?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureHash)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureDeepLinkAction> = FeatureDeepLinkActionCreator()
    }
}
