/*
 * Header row that asks for a new alert to be created: a click first logs the header tracking event
 * and then passes a `WatchlistAddAlertAction` to the callback its owner supplied.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.newpricealerts.actions.WatchlistAddAlertAction
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreatePriceAlertItem(private val createPriceAlertAction: (ListItemAction<*>) -> Unit) : ListItem, KoinComponent {
    /**
     * Koin's `inject()` is lazy, so the tracker is only resolved the first time a click reads it.
     */
    protected val priceAlertTracker: PriceAlertTracker by inject()
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.pricealert_listitem_create_alert, 49)

    fun onCreatePriceAlertClicked() {
        // Tracking runs before the callback, so the event is still logged if the action moves to
        // another screen.
        priceAlertTracker.trackHeaderCreateAlertClicked()
        createPriceAlertAction.invoke(WatchlistAddAlertAction())
    }
}
