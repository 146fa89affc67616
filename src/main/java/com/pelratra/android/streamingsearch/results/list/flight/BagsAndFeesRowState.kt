/*
 * Turns a bag row type into the visibility, tint, icon and text values a row view binds. Every
 * field comes from the row type except the large icon, which the caller supplies.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.pelratra.android.swoodoo.R

class BagsAndFeesRowState private constructor(
    val itemVisibility: Int,
    @ColorRes val largeIconTint: Int,
    @DrawableRes val largeIconResId: Int,
    val smallIconVisibility: Int,
    @ColorRes val smallIconTint: Int?,
    @DrawableRes val smallIconResId: Int,
    val currencyVisibility: Int,
    val currencyText: String,
    val feeText: String
) {

    /**
     * Excluded hides the whole row. Unavailable shows a red close icon with a grey large icon.
     * Included shows a green check with a black large icon. IncludedForAFee hides the small icon
     * but shows the currency symbol and fee text. Icon values for a hidden small icon still fall
     * back to the close drawable.
     */
    constructor(rowType: BagsAndFeesRowType, @DrawableRes largeIconResId: Int) : this(
        if (rowType is BagsAndFeesRowType.Excluded) View.GONE else View.VISIBLE,
        if (rowType is BagsAndFeesRowType.Unavailable || rowType is BagsAndFeesRowType.IncludedForAFee) R.color.search_results_fares_and_fees_bag_text else R.color.text_black,
        largeIconResId,
        if (rowType is BagsAndFeesRowType.Unavailable || rowType is BagsAndFeesRowType.Included) View.VISIBLE else View.GONE,
        when (rowType) {
            is BagsAndFeesRowType.Unavailable -> R.color.brand_red
            is BagsAndFeesRowType.Included -> R.color.brand_green
            else -> R.color.search_results_fares_and_fees_bag_text
        },
        when (rowType) {
            is BagsAndFeesRowType.Included -> R.drawable.ic_check_alt2
            is BagsAndFeesRowType.IncludedForAFee -> R.drawable.ic_currency_background_alt
            else -> R.drawable.ic_close_alt
        },
        if (rowType is BagsAndFeesRowType.IncludedForAFee) View.VISIBLE else View.GONE,
        if (rowType is BagsAndFeesRowType.IncludedForAFee) rowType.currencyText else "",
        // More than one included bag is shown as a multiplier, e.g. "x2"
        when {
            // With a bag count of 1, or the default 0, the text is empty. Included(3) gives "x3".
            rowType is BagsAndFeesRowType.Included && rowType.bagCount > 1 -> "x" + rowType.bagCount
            rowType is BagsAndFeesRowType.IncludedForAFee -> rowType.feeText
            else -> ""
        }
    )
}
