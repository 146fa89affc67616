/*
 * Wraps one saved card as a data-bound list row: the constructor values fill the
 * payment_methods_adapter_item layout, and a tap opens the card add/edit screen in edit mode for
 * the held card.
 */
package com.pelratra.android.profile.payments.cards

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.profile.models.AccountPaymentsCreditCard
import com.pelratra.android.profile.payments.edit.AccountPaymentsAddEditCardActivity
import com.pelratra.android.swoodoo.R

class PaymentMethodAdapterItem(val cardNumber: String, val nameOnCard: String, val primaryBadgeVisible: Boolean,
                               val brandDrawableId: Int, val creditCard: AccountPaymentsCreditCard) : ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.payment_methods_adapter_item, 101)

    /**
     * Resolves the tapped view's context to a BaseActivity and launches the edit screen from it
     * with this row's card.
     */
    fun onClick(view: View) {
        AccountPaymentsAddEditCardActivity.launchEditMode(ContextUtils.castContextTo(view.context, BaseActivity::class.java), creditCard)
    }
}
