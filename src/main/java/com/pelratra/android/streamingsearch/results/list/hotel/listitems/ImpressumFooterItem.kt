/*
 * Supplies the footer row's layout and a click listener that opens impressumPath through
 * BrowserUtils, using the hosting NavigationDrawerActivity as context.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.device.BrowserUtils
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R

/**
 * [ListItem] to display the disclaimer footer for French results
 */
class ImpressumFooterItem(private val impressumPath: String) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_french_disclaimer_footer, 49)
    }

    val clickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            // When castContextTo yields null for the view's context, the tap is ignored and no URL
            // is opened.
            ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)?.let {
                BrowserUtils.openUrl(impressumPath, false, it)
            }
        }
    }
}
