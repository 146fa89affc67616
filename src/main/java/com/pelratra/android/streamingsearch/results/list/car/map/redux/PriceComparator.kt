/*
 * Orders Pairs by their BigDecimal second value, ascending, so (a, 10) comes before (b, 12); any
 * other element type throws on the cast.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import java.math.BigDecimal
import java.util.Comparator

class PriceComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int =
            compareValues((first as Pair<*, *>).second as BigDecimal, (second as Pair<*, *>).second as BigDecimal)
}
