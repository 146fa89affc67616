/*
 * Shows a saved flight as a swipeable price-alert list item whose sort keys, delete subtitle and
 * header text come from the wrapped transit event. Each leg becomes one TransitLegViewModel, and
 * the legs are held in a ListItemAdapter built once at construction. The airline name and logo
 * URLs are also read once. Changing the alert does not mutate the item: updateAlert returns a
 * fresh instance carrying the new alert with the same event and callbacks.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItemAdapter
import com.pelratra.android.common.uicomponents.StackImageView
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.TransitDetails
import java.time.Instant
import java.time.LocalDate

class SavedFlightViewModel(
    context: Context,
    eventWrapper: SavedEventWrapper<TransitDetails>,
    alert: PriceAlert?,
    viewTripAction: (ListItemAction<*>) -> Unit,
    togglePriceAlertAction: (PriceAlert, Boolean) -> Unit,
    foregroundClickAction: (SwipeablePriceAlertItem2<TransitDetails>) -> Unit,
    deleteClickAction: (Int) -> Unit,
    cancelClickAction: (SwipeablePriceAlertItem2<TransitDetails>) -> Unit
) : SwipeablePriceAlertItem2<TransitDetails>(
    context,
    eventWrapper,
    alert,
    viewTripAction,
    togglePriceAlertAction,
    foregroundClickAction,
    deleteClickAction,
    cancelClickAction
) {

    /**
     * The three sort keys are read from the event on each access rather than cached.
     */
    override val sortableCreationInstant: Instant
        get() = eventWrapper.event.sortableCreationInstant

    override val sortableStartDate: LocalDate?
        get() = eventWrapper.event.sortableStartDate

    override val sortableDestination: String?
        get() = eventWrapper.event.sortableDestination

    /**
     * The delete subtitle reuses the airline name, the same value as airlineNameText.
     */
    override val deleteSubtitleText: String
        get() = eventWrapper.event.airlineName

    // 49 is the data binding variable id of the layout
    override fun getBindingGenerator(): ListItem.BindingGenerator {
            return ListItem.BindingGenerator(R.layout.pricealert_listitem_savedflight, 49)
        }

    override fun setupInfoPriceText(event: TransitDetails): String {
        // The event argument is ignored, so every flight gets the same fixed info text.
        return context.getString(R.string.WATCHLIST_PRICE_INFO)
    }

    override fun onForegroundClicked() {
        // The base click handling runs first, and only then is the search tracking event recorded.
        super.onForegroundClicked()
        priceAlertTracker.trackSearchSeeAllFlights()
    }

    override fun updateAlert(priceAlert: PriceAlert): ListItem =
        SavedFlightViewModel(
            context,
            eventWrapper,
            priceAlert,
            viewTripAction,
            toggleAlertAction,
            foregroundClickAction,
            deleteButtonClicked,
            cancelButtonClicked
        )

    private fun setupLegs(): List<ListItem> {
        val legViewModels = mutableListOf<ListItem>()
        legViewModels.addAll(eventWrapper.event.legs.map {
            TransitLegViewModel(context, it)
        })
        return legViewModels
    }

    val airlineNameText: String = eventWrapper.event.airlineName
    val airlineLogos: List<String> = eventWrapper.event.airlineLogoUrls
    /**
     * Legs are mapped once here, so later changes to the event's leg list are not reflected in the
     * adapter.
     */
    val legsAdapter: ListItemAdapter<ListItem> = ListItemAdapter<ListItem>(setupLegs())

    companion object {
        // JvmStatic exposes this as a static method for Java callers. A null URL list leaves the
        // view untouched, so any images it already shows stay.
        @JvmStatic fun loadImagesIntoStackView(stackImageView: StackImageView, urls: List<String>?) {
            urls?.let {
                stackImageView.setImages(it)
            }
        }
    }
}
