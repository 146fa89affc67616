/*
 * Binds one site row to its layout, carrying name, domain and selected flag, and hands clicks to a
 * supplied action.
 */
package com.pelratra.android.preferences.site

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

class SiteListItem(private val siteClickAction: android.view.View.() -> Unit,
                   val isSelected: Boolean,
                   val siteName: CharSequence,
                   val siteDomain: CharSequence
) : ListItem {

    /**
     * Runs the stored action with the clicked view as its receiver.
     */
    fun onSiteClicked(view: View) {
        siteClickAction.invoke(view)
    }

    // 49 is the data binding variable id of this item
    override fun getBindingGenerator() =
        ListItem.BindingGenerator(R.layout.sites_admin_server_list_item, 49)
}
