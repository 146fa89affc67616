/*
 * Models one row of the front door's recent searches list as an immutable item whose display flags
 * and dates width are computed once at construction from the constructor values. The layout reads
 * those derived values, and a click hands the history entry and row position back to the supplied
 * listener.
 */
package com.pelratra.android.frontdoor.cheddar

import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.frontdoor.Vertical
import com.pelratra.android.swoodoo.R
import com.squareup.picasso.Transformation

data class RecentSearchItem(
    val vertical: Vertical?,
    val title: String?,
    val dates: String?,
    val thumbnailUrl: String?,
    val thumbnailPlaceHolder: Int,
    val transformation: Transformation?,
    val isFlight: Boolean = false,
    val isMultiCity: Boolean = false,
    val origin: String? = null,
    val destination: String? = null,
    val flightTypeIcon: Int = R.color.transparent,
    val multicities: List<String>? = null,
    val accountHistoryItem: AccountHistorySearchBase?,
    val clickListener: (AccountHistorySearchBase?, Int) -> Unit,
    val position: Int
) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id this item is bound to
        return ListItem.BindingGenerator(R.layout.front_door_recent_searches_item, 101)
    }

    /**
     * Both this flag and the next are false whenever isFlight is false, so a non-flight row shows
     * neither the multi-city label nor flight details.
     */
    val shouldPresentMultiCityLabel: Boolean = isFlight && isMultiCity

    val shouldPresentFlightInformation: Boolean = isFlight && !isMultiCity

    val isOriginOrDestinationVisible: Boolean = !origin.isNullOrEmpty() && !destination.isNullOrEmpty()

    /**
     * For example, origin "A" with an empty destination makes visibility false, so the dates take
     * 0.80 instead of 0.35.
     */
    val datesWidth: Float = when {
        isOriginOrDestinationVisible -> DEFAULT_DATES_WIDTH
        else -> LARGE_DATES_WIDTH
    }

    /**
     * Passes the stored entry even when it is null.
     */
    fun onItemClicked() {
        clickListener(accountHistoryItem, position)
    }

    companion object {
        const val DEFAULT_DATES_WIDTH = 0.35F
        const val LARGE_DATES_WIDTH = 0.80F
    }
}
