/*
 * Holds the text for a freebie row and binds it to the freebie list-item layout through the same
 * binding generator pattern as the amenity row.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R

/**
 * Data holder class for [R.layout.search_stays_results_listitem_stay_freebie]
 */
class StayFreebie(
    val freebieText: CharSequence
) : ListItem {

    override fun getBindingGenerator() = ListItem.BindingGenerator(R.layout.search_stays_results_listitem_stay_freebie, 49)

}
