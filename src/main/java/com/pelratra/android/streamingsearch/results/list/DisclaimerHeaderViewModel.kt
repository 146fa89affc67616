/*
 * Carries the string resources and optional path for a disclaimer header, with Parcelable support
 * written by hand.
 */
package com.pelratra.android.streamingsearch.results.list

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class DisclaimerHeaderViewModel(
    @StringRes val headerResId: Int,
    @StringRes val lineOneResId: Int,
    @StringRes val lineTwoResId: Int,
    val impressumPath: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(headerResId)
        dest.writeInt(lineOneResId)
        dest.writeInt(lineTwoResId)
        dest.writeString(impressumPath)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DisclaimerHeaderViewModel> = object : Parcelable.Creator<DisclaimerHeaderViewModel> {

            // Reads the values in the same order writeToParcel writes them: three ints, then a
            // nullable string. If either side changes alone, the fields are restored scrambled.
            override fun createFromParcel(source: Parcel) =
                DisclaimerHeaderViewModel(source.readInt(), source.readInt(), source.readInt(), source.readString())

            override fun newArray(size: Int) = arrayOfNulls<DisclaimerHeaderViewModel>(size)

        }
    }
}
