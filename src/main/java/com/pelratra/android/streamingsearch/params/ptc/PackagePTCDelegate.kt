/*
 * Holds a package search's passenger mix: an adult count and three child slots, each holding an
 * age or NO_CHILD. The increment and decrement methods clamp adults to MIN_ADULTS..MAX_ADULTS.
 * They fill child slots from slot 1 upward and clear them from slot 3 downward. childAges and
 * childrenCount are recomputed from the slots on each read. Parceling writes the five ints in
 * constructor order, and ParcelCreator reads them back in that order.
 */
package com.pelratra.android.streamingsearch.params.ptc

import android.os.Parcel
import android.os.Parcelable

data class PackagePTCDelegate(
    var adultsCount: Int,
    var child1Age: Int,
    var child2Age: Int,
    var child3Age: Int,
    val childMaxAge: Int
) : Parcelable {

    /**
     * Skips empty slots, so ages 6, NO_CHILD, 12 give [6, 12]; the size always equals
     * childrenCount.
     */
    val childAges: List<Int>
        get() {
            val ages = ArrayList<Int>()
            if (child1Age != NO_CHILD) {
                ages.add(child1Age)
            }
            if (child2Age != NO_CHILD) {
                ages.add(child2Age)
            }
            if (child3Age != NO_CHILD) {
                ages.add(child3Age)
            }
            return ages
        }

    val childrenCount: Int
        get() {
            var count = 0
            if (child1Age != NO_CHILD) {
                count += 1
            }
            if (child2Age != NO_CHILD) {
                count += 1
            }
            if (child3Age != NO_CHILD) {
                count += 1
            }
            return count
        }

    /**
     * At MIN_ADULTS (1) this does nothing, so these methods never take the count below one.
     */
    fun decrementAdults() {
        if (adultsCount > MIN_ADULTS) {
            adultsCount--
        }
    }

    /**
     * Clears the highest filled slot, e.g. 6, 9, NO_CHILD becomes 6, NO_CHILD, NO_CHILD; with all
     * slots empty it does nothing.
     */
    fun decrementChildren() {
        if (child3Age != NO_CHILD) {
            child3Age = NO_CHILD
        } else if (child2Age != NO_CHILD) {
            child2Age = NO_CHILD
        } else if (child1Age != NO_CHILD) {
            child1Age = NO_CHILD
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun incrementAdults() {
        if (adultsCount < MAX_ADULTS) {
            adultsCount++
        }
    }

    /**
     * Fills the lowest empty slot with DEFAULT_CHILD_AGE, e.g. 8, NO_CHILD, NO_CHILD becomes 8, 6,
     * NO_CHILD; with all three slots taken it does nothing.
     */
    fun incrementChildren() {
        if (child1Age == NO_CHILD) {
            child1Age = DEFAULT_CHILD_AGE
        } else if (child2Age == NO_CHILD) {
            child2Age = DEFAULT_CHILD_AGE
        } else if (child3Age == NO_CHILD) {
            child3Age = DEFAULT_CHILD_AGE
        }
    }

    /**
     * childNumber is 1-based and other values are ignored; the age isn't checked against
     * MIN_CHILD_AGE..MAX_CHILD_AGE, and passing NO_CHILD empties that slot.
     */
    fun setChildAge(childNumber: Int, childAge: Int) {
        when (childNumber) {
            1 -> child1Age = childAge
            2 -> child2Age = childAge
            3 -> child3Age = childAge
        }
    }

    /**
     * The order must match createFromParcel, which passes the values straight to the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adultsCount)
        dest.writeInt(child1Age)
        dest.writeInt(child2Age)
        dest.writeInt(child3Age)
        dest.writeInt(childMaxAge)
    }

    class ParcelCreator : Parcelable.Creator<PackagePTCDelegate> {
        override fun createFromParcel(source: Parcel): PackagePTCDelegate {
            return PackagePTCDelegate(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<PackagePTCDelegate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val MIN_ADULTS = 1
        const val MAX_ADULTS = 4
        const val DEFAULT_ADULTS = 2

        const val MIN_CHILD_AGE = 1
        const val MAX_CHILD_AGE = 17
        const val DEFAULT_CHILD_AGE = 6

        const val MIN_CHILDREN = 0
        const val MAX_CHILDREN = 3
        const val DEFAULT_CHILDREN = 0
        /**
         * Lies below MIN_CHILD_AGE, so a real child age never equals the empty marker.
         */
        const val NO_CHILD = 0

        /**
         * Exposed as a static field because the Parcelable framework looks up CREATOR by that
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PackagePTCDelegate> = ParcelCreator()
    }
}
