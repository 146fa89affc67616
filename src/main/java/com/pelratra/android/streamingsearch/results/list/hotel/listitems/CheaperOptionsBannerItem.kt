/*
 * Builds the text for a results-list banner about cheaper options that the current filters hide. A
 * count above zero selects a plural message, and any other count falls back to a generic message.
 * The price is formatted into the message, and a span that runs the given action on tap is added.
 * The hint text and the movement method are exposed as properties of the item.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

class CheaperOptionsBannerItem(
    cheaperCount: Int,
    cheapestHiddenPrice: String,
    onClickAction: (Context) -> Unit,
    context: Context
): ListItem {

    /**
     * LinkMovementMethod.getInstance returns a shared instance, and a TextView needs it set as its
     * movement method before the clickable span in hintText receives taps.
     */
    val linkMovementMethod: MovementMethod = LinkMovementMethod.getInstance()

    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(
            R.layout.search_stays_results_listitem_cheaper_options_filtered_banner,
            49,
        )

    val hintText: CharSequence = ViewUtils.makePartsBoldAndPartsClickable(
        if (cheaperCount > 0) {
            // The count is passed twice: once to select the plural form, then as the first format
            // argument before the price. For 3, the plural form for 3 is filled with 3 and the
            // price.
            context.resources.getQuantityString(
                R.plurals.STAYS_CHEAPER_RESULTS_FILTERED_COUNT_HINT,
                cheaperCount,
                cheaperCount,
                cheapestHiddenPrice
            )
        } else {
            // A count of zero or less uses this single string, which takes only the price.
            context.resources.getString(R.string.STAYS_CHEAPER_BOOKING_OPTIONS_FILTERED_HINT, cheapestHiddenPrice)
        },
        ClickableSpanWithAction(onClickAction)
    )
}
