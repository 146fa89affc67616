/*
 * Deep-link action that carries package search parameters. Its parcel contains exactly the
 * PackageRequestParam's data and nothing else, and CREATOR rebuilds the action by reading that
 * data back.
 */
package com.pelratra.android.search.packages.linking

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.deeplink.DeepLinkAction

data class PackageDeepLinkAction(val packageRequestParam: PackageRequestParam) : DeepLinkAction {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No header is written, so createFromParcel reads only the parameter's own fields.
        packageRequestParam.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageDeepLinkAction> = object : Parcelable.Creator<PackageDeepLinkAction> {
            override fun createFromParcel(parcel: Parcel) = PackageDeepLinkAction(
                PackageRequestParam.CREATOR.createFromParcel(
                    parcel
                )
            )

            override fun newArray(size: Int): Array<PackageDeepLinkAction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
