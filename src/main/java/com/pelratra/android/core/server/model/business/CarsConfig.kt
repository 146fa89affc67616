/*
 * Holds car search settings and gives driver age ranges that fall back to built-in bounds when
 * either end is null. It parcels by hand: a count and then each class type written inline through
 * its own writeToParcel, then the input flag and both bound pairs as serialized objects. CREATOR
 * reads them back in exactly that order.
 */
package com.pelratra.android.core.server.model.business

import android.os.Parcel
import android.os.Parcelable

/**
 * Car search configuration: the available car class types and the driver age input settings,
 * with the age bounds for young and senior drivers.
 */
data class CarsConfig(
    val classTypes: List<CarsConfigClassType> = emptyList(),
    val isDriverAgeInputShown: Boolean = false,
    val youngDriverBounds: Pair<Int?, Int?> = Pair(null, null),
    val seniorDriverBounds: Pair<Int?, Int?> = Pair(null, null)
) : Parcelable {

    /**
     * Each bound getter uses the configured value when present and the constant otherwise; for
     * example, youngDriverBounds of (21, null) gives a minimum of 21 and a maximum of 26.
     */
    val minYoungDriverAgeUK: Int
        get() = youngDriverBounds.first ?: MIN_YOUNG_DRIVER_AGE_UK

    val maxYoungDriverAgeUK: Int
        get() = youngDriverBounds.second ?: MAX_YOUNG_DRIVER_AGE_UK

    val minSeniorDriverAgeUK: Int
        get() = seniorDriverBounds.first ?: MIN_SENIOR_DRIVER_AGE_UK

    val maxSeniorDriverAgeUK: Int
        get() = seniorDriverBounds.second ?: MAX_SENIOR_DRIVER_AGE_UK

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR needs the count to know how many class types to read, because they are written
        // one after another with no list wrapper.
        dest.writeInt(classTypes.size)
        classTypes.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isDriverAgeInputShown) 1 else 0)
        // Kotlin's Pair is Serializable, so the nullable bounds are written whole rather than as
        // separate fields.
        dest.writeSerializable(youngDriverBounds)
        dest.writeSerializable(seniorDriverBounds)
    }

    companion object {

        const val MIN_YOUNG_DRIVER_AGE_UK = 18
        const val MAX_YOUNG_DRIVER_AGE_UK = 26

        const val MIN_SENIOR_DRIVER_AGE_UK = 70
        const val MAX_SENIOR_DRIVER_AGE_UK = 110

        @JvmField
        val CREATOR: Parcelable.Creator<CarsConfig> = object : Parcelable.Creator<CarsConfig> {

            override fun createFromParcel(parcel: Parcel): CarsConfig {
                val carsConfigClassTypeSize = parcel.readInt()
                val carsConfigClassType = mutableListOf<CarsConfigClassType>().apply {
                    repeat(carsConfigClassTypeSize) {
                        add(CarsConfigClassType.CREATOR.createFromParcel(parcel))
                    }
                }
                // The cast is unchecked because readSerializable returns a plain Serializable; it
                // holds because writeToParcel wrote a Pair in each slot.
                @Suppress("UNCHECKED_CAST")
                return CarsConfig(
                    carsConfigClassType,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Pair<Int?, Int?>,
                    parcel.readSerializable() as Pair<Int?, Int?>
                )
            }

            override fun newArray(size: Int): Array<CarsConfig?> = arrayOfNulls(size)
        }
    }
}
