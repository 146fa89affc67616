/*
 * Supplies the disclaimer header row with a title resolved once at construction and a click
 * listener that opens the disclaimer dialog through DisclaimerHeaderClickListener and
 * ShowDisclaimerDialogAction.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.streamingsearch.results.list.DisclaimerHeaderViewModel
import com.pelratra.android.swoodoo.R

/**
 * [ListItem] for displaying the French Hotel search disclaimer header
 */
class DisclaimerHeaderItem(internal val disclaimerModel: DisclaimerHeaderViewModel, context: Context) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_french_disclaimer, 49)
    }

    /**
     * The model's header string takes one format argument, which is filled with the brand name
     * string.
     */
    val headerTitle: String = context.getString(disclaimerModel.headerResId, context.getString(R.string.BRAND_NAME))

    val clickListener: View.OnClickListener = DisclaimerHeaderClickListener(this)
}
