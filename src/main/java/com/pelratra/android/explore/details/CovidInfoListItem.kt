package com.pelratra.android.explore.details

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Visibility flags default to whether title and text are non-empty, so blank fields can be hidden.
 */
class CovidInfoListItem(
    val title: String?,
    val text: String?,
    @Suppress("unused") val titleVisible: Boolean = !title.isNullOrEmpty(),
    @Suppress("unused") val textVisible: Boolean = !text.isNullOrEmpty()
) : ListItem {

    /**
     * The binding generator that provides the information for which layout to use for this object.
     */
    override fun getBindingGenerator() =
        ListItem.BindingGenerator(R.layout.explore_covid_info_list_item, 101)
}
