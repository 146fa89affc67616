/*
 * Carries the packages flex-date style string and an optional PackageFlexDateStrategy across
 * Parcel boundaries. createFromParcel reads the two fields in the same order that writeToParcel
 * writes them.
 */
package com.pelratra.android.dateselector.packages

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy

/**
 * This silences lint's ParcelCreator check, although a CREATOR is still declared in the companion
 * object.
 */
@SuppressLint("ParcelCreator")
data class PackagesDateSelectorParameters(
    val flexDateStyle: String?,
    val packagesFlexDateStrategy: PackageFlexDateStrategy?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flexDateStyle)
        // writeParcelable accepts null and stores the strategy's class name ahead of its data, so
        // the reader must supply a class loader.
        dest.writeParcelable(packagesFlexDateStrategy, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackagesDateSelectorParameters> = PackagesDateSelectorParametersCreator()
    }

    class PackagesDateSelectorParametersCreator : Parcelable.Creator<PackagesDateSelectorParameters> {
        override fun createFromParcel(source: Parcel): PackagesDateSelectorParameters {
            return PackagesDateSelectorParameters(
                source.readString(),
                source.readParcelable(PackagesDateSelectorParameters::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PackagesDateSelectorParameters?> {
            return kotlin.arrayOfNulls(size)
        }
    }

}
