/*
 * A list item for a member rate row. It carries the title and a click listener that hands the
 * clicked view to the supplied callback. Its binding generator pairs the row layout with the
 * item's binding variable.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class MemberRateItem(val memberRateTitle: String, onClickAction: (View) -> Unit): ListItem {
    /**
     * Wraps the Kotlin lambda as a View.OnClickListener that the layout binding can set directly.
     */
    private class MemberRateClickListener(private val onClickAction: (View) -> Unit): View.OnClickListener {
        override fun onClick(view: View) {
            onClickAction(view)
        }
    }

    val onMemberRateClickListener: View.OnClickListener = MemberRateClickListener(onClickAction)

    // 101 is the generated data binding variable id for this item
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.hotel_details_member_rate, 101)
}
