/*
 * Compares Triple elements by their second component converted with toInt, so 3 and 3.9 both count
 * as 3.
 */
package com.pelratra.android.hotels.collation.inline

import kotlin.Triple

// Orders entries by their integer value.
class IntValueComparator<T> : Comparator<T> {

    override fun compare(left: T, right: T): Int {
        return compareValues(((left as Triple<*, *, *>).second as Number).toInt(), ((right as Triple<*, *, *>).second as Number).toInt())
    }

}
