/*
 * Pairs a carry-on row state with a checked-bag row state, each built from its row type plus a
 * fixed bag icon drawable.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import com.pelratra.android.swoodoo.R

class BagRows private constructor(
    val carryOnBag: BagsAndFeesRowState,
    val checkedBags: BagsAndFeesRowState
) {
    constructor(carryOnRowType: BagsAndFeesRowType, checkedRowType: BagsAndFeesRowType) : this(
            BagsAndFeesRowState(carryOnRowType, R.drawable.ic_bag_carryon),
            BagsAndFeesRowState(checkedRowType, R.drawable.ic_bag_checked))
}
