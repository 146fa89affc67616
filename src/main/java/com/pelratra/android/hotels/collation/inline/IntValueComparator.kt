package com.pelratra.android.hotels.collation.inline

import kotlin.u

// Orders entries by their integer value.
class IntValueComparator<T> : Comparator<T> {

    override fun compare(left: T, right: T): Int {
        // Values are narrowed with toInt(), so 2.7 and 2.2 compare equal.
        return compareValues(((left as u<*>).e() as Number).toInt(), ((right as u<*>).e() as Number).toInt())
    }

}
