/*
 * Builds the top destinations row: one TopDestinationItem per option filter, each with its own
 * FilterPairLocator over the shared filter data and the same click action. It also provides an
 * optional title naming the location.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.swoodoo.R

/**
 * [ListItem] for displaying the row of stays' top destination items in Hotel search.
 */
class TopDestinationsItem(
    locationName: String?,
    filterData: HotelFilterData,
    topDestinationList: List<OptionFilter>,
    clickAction: (Context, HotelFilterData) -> Unit,
    context: Context
) : ListItem {

    /**
     * The first entry in the list is marked most popular, and a missing label becomes an empty
     * name.
     */
    val items: List<ListItem> = topDestinationList.mapIndexed { index, city ->
        TopDestinationItem(
            city.label ?: "",
            city.imageUrl,
            index == 0,
            city.isSelected,
            optionFilterLocator = FilterPairLocator(city, filterData),
            clickAction,
            context
        )
    }

    /**
     * With a null locationName the title is null and hidden; otherwise it is the formatted string.
     */
    val title = locationName?.let { context.getString(R.string.HOTEL_RESULT_TOP_DESTINATIONS_TITLE, it) }
    val titleVisibility = if (locationName == null) View.GONE else View.VISIBLE

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_top_destinations, 49)
    }
}
