/*
 * Placeholder row for an empty alert list. It shows a description with an inline heart image and
 * offers the same create-alert action as the header row, but logs its own tracking event. It reads
 * its dependencies from Koin at the moment they are used instead of having them injected.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.uicomponents.ImageSpanTextModel
import com.pelratra.android.pricealerts.newpricealerts.actions.ListItemAction
import com.pelratra.android.pricealerts.newpricealerts.actions.WatchlistAddAlertAction
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class EmptyPriceAlertItem(private val createPriceAlertAction: (ListItemAction<*>) -> Unit) : ListItem {
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.pricealert_listitem_empty, 49)

    /**
     * The config flag is read once, when the item is built, so changing the flag later does not
     * change the text of an item that already exists.
     */
    val description = ImageSpanTextModel(
        if (KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming())
            R.string.PRICE_ALERTS_EMPTY_CARD_DESCRIPTION_NEW else R.string.PRICE_ALERTS_EMPTY_CARD_DESCRIPTION,
        R.drawable.ic_heart_empty_price_alerts
    )


    fun onCreatePriceAlertClicked() {
        // The tracker is looked up on every click instead of being kept on the item.
        KoinJavaComponent.get<PriceAlertTracker>(PriceAlertTracker::class.java).trackEmptyViewCreateAlertClicked()
        createPriceAlertAction.invoke(WatchlistAddAlertAction())
    }
}
