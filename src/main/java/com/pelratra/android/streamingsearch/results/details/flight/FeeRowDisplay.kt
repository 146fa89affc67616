/*
 * Maps a FlightFeeState subtype to the resource ids, tints, visibility constants and texts that
 * one fee row binds. Each property is a separate when over the state, so states not named in a
 * branch take that branch's else value. NoFeeInfo hides the whole row. Included shows a green
 * check, NotAllowed a red close icon, and only IncludedForAFee shows the currency text. Values are
 * fixed once in init.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import androidx.annotation.ColorRes
import com.pelratra.android.swoodoo.R

class FeeRowDisplay internal constructor(rowType: FlightFeeState) {
    val largeIconResId: Int

    @ColorRes
    val largeIconTint: Int
    val itemVisibility: Int
    val smallIconVisibility: Int

    @ColorRes
    val smallIconTint: Int?
    val smallIconResId: Int
    val currencyVisibility: Int
    val currencyText: String
    val feeText: String?

    init {
        itemVisibility = when (rowType) {
            is FlightFeeState.NoFeeInfo -> View.GONE
            else -> View.VISIBLE
        }

        // NotAllowed and IncludedForAFee share the muted bag-text colour for the large icon; every
        // other state uses black.
        largeIconTint = when (rowType) {
            is FlightFeeState.NotAllowed -> R.color.search_results_fares_and_fees_bag_text
            is FlightFeeState.IncludedForAFee -> R.color.search_results_fares_and_fees_bag_text
            else -> R.color.text_black
        }

        // Three states supply their own large icon; any other state, including NoFeeInfo, falls
        // back to the checked-bag drawable.
        largeIconResId = when (rowType) {
            is FlightFeeState.Included -> rowType.largeIconResId
            is FlightFeeState.IncludedForAFee -> rowType.largeIconResId
            is FlightFeeState.NotAllowed -> rowType.largeIconResId
            else -> R.drawable.ic_bag_checked
        }

        smallIconVisibility = when (rowType) {
            is FlightFeeState.NotAllowed -> View.VISIBLE
            is FlightFeeState.Included -> View.VISIBLE
            else -> View.GONE
        }

        smallIconTint = when (rowType) {
            is FlightFeeState.NotAllowed -> R.color.brand_red
            is FlightFeeState.Included -> R.color.brand_green
            else -> R.color.search_results_fares_and_fees_bag_text
        }

        smallIconResId = when (rowType) {
            is FlightFeeState.Included -> R.drawable.ic_check_alt2
            is FlightFeeState.IncludedForAFee -> R.drawable.ic_currency_background_alt
            else -> R.drawable.ic_close_alt
        }

        currencyVisibility = when (rowType) {
            is FlightFeeState.IncludedForAFee -> View.VISIBLE
            else -> View.GONE
        }

        // States other than IncludedForAFee get an empty currency string; the currency view is
        // GONE for them anyway.
        currencyText = when (rowType) {
            is FlightFeeState.IncludedForAFee -> rowType.currencyText
            else -> ""
        }

        // feeText is typed nullable, but the else branch gives an empty string, so only a null
        // from the state itself can reach the row.
        feeText = when (rowType) {
            is FlightFeeState.Included -> rowType.feeText
            is FlightFeeState.IncludedForAFee -> rowType.feeText
            is FlightFeeState.NotAllowed -> rowType.feeText
            else -> ""
        }
    }
}
