package com.pelratra.android.preferences.social

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * A section title row with no linker, so list-wide dispatch skips it.
 */
class SocialConnectionHeaderItem(val title: String) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the view model
        return ListItem.BindingGenerator(R.layout.social_connections_header_item, 101)
    }
}
