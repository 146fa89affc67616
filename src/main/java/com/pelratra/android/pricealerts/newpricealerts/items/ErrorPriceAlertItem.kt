/*
 * Error row that shows a title and a message taken from the error type, and whose refresh button
 * runs the callback supplied by its owner.
 */
package com.pelratra.android.pricealerts.newpricealerts.items

import android.content.Context
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItem.BindingGenerator
import com.pelratra.android.pricealerts.service.PriceAlertErrorType
import com.pelratra.android.swoodoo.R

class ErrorPriceAlertItem(context: Context,
                          errorType: PriceAlertErrorType,
                          private val refreshAction: () -> Unit) : ListItem {
    /**
     * Both strings are resolved once, with the given Context, when the item is built; the Context
     * itself is not kept.
     */
    val errorMessage: String = errorType.getErrorMessage(context)
    val errorTitle: String = errorType.getErrorTitle(context)
    override fun getBindingGenerator(): BindingGenerator =
        BindingGenerator(R.layout.pricealert_listitem_error, 49)

    fun onRefreshActionClicked() {
        refreshAction.invoke()
    }
}
