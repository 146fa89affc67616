/*
 * Merges four live sources into the one list the screen shows, `listItems`. New alerts in
 * `priceAlerts` and finished price updates from `priceUpdateLiveData` both stamp each swipeable
 * alert with its trip's price state, then post the same alert list. Toggling `showAllAlerts`
 * re-posts the current alerts, and a new `showErrorItem` value replaces the whole list with that
 * single item. Whichever source posts last decides what is shown, because every observer posts a
 * complete list rather than changing the previous one.
 */
package com.pelratra.android.pricealerts.newpricealerts

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.pricealerts.MutablePriceAlertJobLiveData
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.newpricealerts.decoration.SwipeToDeleteCallback
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem2
import com.pelratra.android.trips.network.job.WatchlistPriceUpdateState

class PriceAlertsViewModel(internal val priceUpdateLiveData: MutablePriceAlertJobLiveData) {
    val priceAlerts = MutableLiveData<List<ListItem>>()
    /**
     * Starts as false, so the toggle has a value before anything is set.
     */
    val showAllAlerts = MutableLiveData<Boolean>().apply { value = false }
    val listItemTouchHelper: MutableLiveData<ItemTouchHelper.Callback> = MutableLiveData(SwipeToDeleteCallback())
    val loadingViewVisibility = SingleLiveEvent<Int>()
    val slideForegroundInEvent = SingleLiveEvent<ListItem>()
	val showExpiredDialog = SingleLiveEvent<PriceAlert>()
    val showAlertAction = SingleLiveEvent<ListItemAction<*>>()
    val showErrorItem: MutableLiveData<ListItem> = MutableLiveData()

    /**
     * Each source posts a whole replacement list here, so nothing from an earlier post is kept
     * when a later one arrives.
     */
    val listItems = MediatorLiveData<List<ListItem>>()

    init {
        // Seeded with an empty list so observers see an empty list rather than null until a source
        // first posts.
        listItems.value = emptyList()
		// Sources are only forwarded while `listItems` has an active observer, which is standard
		// MediatorLiveData behaviour.
		listItems.addSource(priceAlerts, EventsObserver(listItems, this))
        listItems.addSource(priceUpdateLiveData, PriceUpdateObserver(listItems, this))
        listItems.addSource(showAllAlerts, ShowAllAlertsObserver(listItems, this))
        listItems.addSource(showErrorItem, ErrorItemObserver(listItems))
    }

    /**
     * Changes the item in place by looking up its `tripId` in the update state, so the caller can
     * re-post the same list object.
     */
    private fun updateSavedEventWrapperWithPriceUpdate(eventViewModel: SwipeablePriceAlertItem2<*>, priceUpdateState: WatchlistPriceUpdateState) {
        val tripId = eventViewModel.tripId
        eventViewModel.setPriceUpdate(priceUpdateState.getTripState(tripId))
    }

    private class EventsObserver(private val listItems: MediatorLiveData<List<ListItem>>,
                               private val viewModel: PriceAlertsViewModel) : Observer<List<ListItem>> {
        override fun onChanged(list: List<ListItem>) {
            // Reads the latest price state directly instead of waiting for it, so alerts that
            // arrive after an update still get prices.
            val priceUpdate = viewModel.priceUpdateLiveData.value
            // With no price state yet the list is not posted at all; it appears once
            // `PriceUpdateObserver` fires, because that observer reads `priceAlerts.value`.
            if (priceUpdate != null) {
                list
                    .filterIsInstance<SwipeablePriceAlertItem2<*>>()
                    .forEach { viewModel.updateSavedEventWrapperWithPriceUpdate(it, priceUpdate) }
                // `postValue` delivers on the main thread later, and when several posts come
                // before delivery only the last one is shown.
                this.listItems.postValue(list)
            }
        }
    }

    private class PriceUpdateObserver(private val listItems: MediatorLiveData<List<ListItem>>,
                                      private val viewModel: PriceAlertsViewModel) : Observer<WatchlistPriceUpdateState> {
        override fun onChanged(priceUpdateState: WatchlistPriceUpdateState) {
            // Updates that are still running are skipped, so rows only ever get the state of a
            // finished update.
            if (!priceUpdateState.isUpdating) {
                // If no alerts have been loaded yet, nothing is posted.
                viewModel.priceAlerts.value?.let {
                    it.filterIsInstance<SwipeablePriceAlertItem2<*>>()
                        .forEach { item -> viewModel.updateSavedEventWrapperWithPriceUpdate(item, priceUpdateState) }
                    listItems.postValue(it)
                }
            }
        }
    }

    private class ShowAllAlertsObserver(private val listItems: MediatorLiveData<List<ListItem>>,
                                        private val viewModel: PriceAlertsViewModel) : Observer<Boolean> {
        /**
         * The `showAll` value itself is not read here, and a null alert list is posted as an empty
         * list.
         */
        override fun onChanged(showAll: Boolean) {
            // re-post the current alerts so the list is refreshed
            listItems.postValue(viewModel.priceAlerts.value ?: listOf())
        }
    }

    private class ErrorItemObserver(private val listItems: MediatorLiveData<List<ListItem>>) : Observer<ListItem> {
        override fun onChanged(errorItem: ListItem) {
            // The error row replaces every alert row until another source posts a new list.
            listItems.postValue(listOf(errorItem))
        }
    }
}
