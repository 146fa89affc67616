/*
 * Shows the user's price alerts as a pull-to-refresh list whose content, swipe handling and
 * one-off commands all come from PriceAlertListViewModel as LiveData. onActivityCreated connects
 * each stream to a fragment handler, onResume starts loading or injects screenshot-test data, and
 * menu taps and pulls are forwarded to the view model. Handlers that act on one row find it by
 * scanning adapter.items and asking the RecyclerView for that position's view holder, so they only
 * animate rows that are currently laid out.
 */
package com.pelratra.android.pricealerts.newpricealerts

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.BaseListFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.decoration.DividerItemDecoration2
import com.pelratra.android.pricealerts.SavedEventWrapper
import com.pelratra.android.pricealerts.model.PriceAlert
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.newpricealerts.decoration.SwipeToDeleteCallback
import com.pelratra.android.pricealerts.newpricealerts.items.AbstractPriceAlertViewModel
import com.pelratra.android.pricealerts.newpricealerts.items.PriceAlertListViewModel
import com.pelratra.android.pricealerts.newpricealerts.items.SwipeablePriceAlertItem
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.events.EventDetails
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

public class PriceAlertListFragment : BaseListFragment<ListItem>() {
    /**
     * The view model is built with the host activity's tracking info, so this fragment must live
     * in PriceAlertListActivity; otherwise the cast throws on first use of viewModel.
     */
    private val viewModel: PriceAlertListViewModel by viewModel {
        parametersOf(
            (
                activity as
                    PriceAlertListActivity
                ).vestigoActivityInfo
        )
    }

    override val isRefreshLayoutEnabled: Boolean
        get() = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        addItemDecoration(
            DividerItemDecoration2(context, R.drawable.divider_border_default_1dp, true)
        )
        // Row data, the swipe callback, slide-back requests and loading state come from
        // viewModel.liveData; the loading stream carries a View visibility constant, which is
        // reduced to a boolean here.
        with(viewModel.liveData) {
            observe(listItems) { onItemsReady(it) }
            observe(listItemTouchHelper) { setItemTouchCallback(it) }
            observe(slideForegroundInEvent) { slideForegroundInForItem(it) }
            observe(loadingViewVisibility) { setLoading(it == View.VISIBLE) }
        }
        observe(viewModel.refreshLayoutRefreshingStatus) { refreshLayout.isRefreshing = it }
        with(viewModel.liveData) {
            observe(showExpiredDialog) { this@PriceAlertListFragment.showExpiredDialog(it) }
            observe(showAlertAction) { onNewPriceAlertOpenAction(it) }
        }
        observe(viewModel.showNoInternetDialogCommand) { showNoInternetDialog() }
        observe(viewModel.showUnexpectedErrorDialogCommand) { showUnexpectedErrorDialog(true) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_price_alerts, menu)
    }

    /**
     * Returns true for the three handled menu ids so the event stops here; any other id goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.add -> {
                viewModel.onCreateAlertClicked()
                true
            }
            R.id.refresh -> {
                viewModel.onRefreshClicked()
                true
            }
            R.id.info -> {
                viewModel.onFareDisclosureClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onRefresh() {
        viewModel.onRefreshPulled()
    }

    /**
     * Runs on every resume, so alerts are reloaded each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // Screenshot tests pass fixed alerts and events through the intent instead of loading them
        val screenshotTestPriceAlerts: ArrayList<PriceAlert>? =
            requireActivity().intent.getParcelableArrayListExtra(
                PriceAlertListActivity.SCREENSHOT_TEST_PRICE_ALERTS
            )
        val screenshotEventWrappers: ArrayList<SavedEventWrapper<EventDetails>>? =
            requireActivity().intent.getParcelableArrayListExtra(
                PriceAlertListActivity.SCREENSHOT_TEST_EVENT_WRAPPERS
            )
        val priceAlertList = screenshotTestPriceAlerts
        val eventWrapperList = screenshotEventWrappers
        // Both extras must be present; if only one is, the normal load runs instead.
        if (priceAlertList != null && eventWrapperList != null) {
            viewModel.displayScreenshotTestPriceAlerts(priceAlertList, eventWrapperList)
        } else {
            viewModel.loadPriceAlerts()
        }
    }

    /**
     * The dialog isn't shown here: it is wrapped in ExpiredAlertAction and handed to
     * addPendingAction.
     */
    private fun showExpiredDialog(expiredAlert: PriceAlert) {
        val pendingAction = ExpiredAlertAction(expiredAlert)
        addPendingAction(pendingAction)
    }

    /**
     * Refresh renews the expired alert through the view model; Delete removes nothing directly but
     * slides the row's foreground out to uncover what lies underneath; Cancel just closes the
     * dialog.
     */
    private inner class ExpiredAlertAction(private val alert: PriceAlert) : PendingAction {
        override fun call() {
            AlertDialogBuilder.Builder(requireContext())
                .setMessage(R.string.WATCHLIST_DIALOG_SEARCH_EXPIRED_PAUSED_MESSAGE)
                .setTitle(R.string.WATCHLIST_DIALOG_SEARCH_EXPIRED_PAUSED_TITLE)
                .setNeutralButton(R.string.CANCEL, null)
                .setPositiveButton(R.string.REFRESH) { _, _ ->
                    viewModel.renewAlert(alert)
                }
                .setNegativeButton(R.string.DELETE) { _, _ ->
                    slidePriceAlertForegroundOut(alert)
                }
                .show()
        }
    }

    /**
     * Finds the alert's row by id; if that row has no view holder (not laid out, or not in the
     * list), nothing happens, including the tracking call. Otherwise the foreground slides left by
     * its full width, e.g. a 1080 px wide foreground ends at translationX -1080, and the presented
     * remove confirmation is tracked.
     */
    public fun slidePriceAlertForegroundOut(priceAlert: PriceAlert) {
        val list = adapter.items
        val index =
            list.indexOfFirst {
                it is AbstractPriceAlertViewModel<*> &&
                    it.alert.id == priceAlert.id
            }
        val holder = recyclerView.findViewHolderForAdapterPosition(index)
        if (holder != null) {
            val itemView = holder.itemView
            if (itemView != null) {
                val foreground = itemView.findViewById<View>(R.id.frameForeground)
                foreground.animate()
                    .setDuration(FOREGROUND_SLIDE_ANIM_DURATION)
                    .translationX(-foreground.width.toFloat())
                    .start()
                KoinJavaComponent.get<PriceAlertTracker>(PriceAlertTracker::class.java)
                    .trackPresentedRemovePriceAlertConfirmation()
            }
        }
    }

    /**
     * Undoes a swipe: the item's stored offset is zeroed before the lookup, so it is reset even
     * when its row has no holder, and a visible row animates its foreground back to x 0. Items
     * that aren't SwipeablePriceAlertItem are ignored.
     */
    private fun slideForegroundInForItem(item: ListItem) {
        if (item is SwipeablePriceAlertItem) {
            item.currentDx = 0f
            val items = adapter.items
            val index = items
                .indexOfFirst { it == item }
            val holder = recyclerView.findViewHolderForAdapterPosition(index)
            holder?.let {
                val itemView = it.itemView
                val foreground = itemView.findViewById<View>(R.id.frameForeground)
                foreground.animate()
                    .setDuration(FOREGROUND_SLIDE_ANIM_DURATION)
                    .translationX(item.currentDx)
                    .start()
            }
        }
    }

    /**
     * A null callback is ignored; a SwipeToDeleteCallback attaches itself through setup, while any
     * other callback is wrapped in a new ItemTouchHelper.
     */
    private fun setItemTouchCallback(itemTouchCallback: ItemTouchHelper.Callback?) {
        itemTouchCallback?.also {
            if (it is SwipeToDeleteCallback) {
                it.setup(recyclerView)
            } else {
                ItemTouchHelper(it).attachToRecyclerView(recyclerView)
            }
        }
    }

    /**
     * The row's view is passed when its holder is found, otherwise null, so show must cope with a
     * missing view.
     */
    private fun onNewPriceAlertOpenAction(actionRouter: ListItemAction<*>) {
        val index = adapter.items.indexOfFirst { actionRouter.item == it }
        val holder = recyclerView.findViewHolderForAdapterPosition(index)
        val view = holder?.itemView
        val context = requireContext()
        actionRouter.show(context, view)
    }

    /**
     * Binding to viewLifecycleOwner rather than the fragment ties observers to the view, so they
     * are removed when the view is destroyed.
     */
    private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(viewLifecycleOwner, observer)
    }

    public companion object {
        /**
         * Milliseconds, shared by the slide-out and slide-in animations.
         */
        public const val FOREGROUND_SLIDE_ANIM_DURATION = 150L
    }
}
