/*
 * Holds a result's CO2 amount, badge status and saving percent, each optional. Gson reads it from
 * JSON, and it is carried across Android components as a Parcelable. isValid decides whether the
 * data is complete enough to use.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResultCo2Info(
        @SerializedName("co2Amount") val co2Amount: Int? = null,
        @SerializedName("co2BadgeStatus") val co2Status: Co2BadgeStatus? = null,
        @SerializedName("co2SavingPercent") val co2Percent: Int? = null
) : Parcelable {

    /**
     * True only when all three values are set and the amount is positive. Amount 120 with a status
     * and percent 0 is valid, but amount 0 is not.
     */
    fun isValid(): Boolean = co2Amount != null && co2Amount > 0 && co2Status != null && co2Percent != null

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field gets its own 0/1 presence flag, followed by the value only when it is
        // present. A null amount writes 0, and amount 120 writes 1 then 120.
        if (co2Amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(co2Amount)
        }

        if (co2Status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(co2Status.name)
        }

        if (co2Percent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(co2Percent)
        }
    }

    class ResultCo2InfoCreator : Parcelable.Creator<ResultCo2Info> {
        override fun createFromParcel(parcel: Parcel): ResultCo2Info {
            // Each argument reads a flag and then reads a value only if the flag is non-zero.
            // Kotlin evaluates arguments in order, which keeps these reads aligned with
            // writeToParcel.
            return ResultCo2Info(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else Co2BadgeStatus.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<out ResultCo2Info?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResultCo2Info> = ResultCo2InfoCreator()
    }
}
