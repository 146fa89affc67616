/*
 * Row model for one child subscription shown as a checkbox; it exposes the name and email flag for
 * layout binding and passes each checkbox change, paired with its subscription, to the callback
 * the parent supplies.
 */
package com.pelratra.android.subscriptions.viewmodel

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.swoodoo.R

class ChildSubscriptionViewModel(
    private val subscription: Subscription,
    private val onCheckedChangedCallback: (Subscription, isChecked: Boolean) -> Unit
): ListItem {

    val title = subscription.displayName
    val checkedState = subscription.email

    override fun getBindingGenerator(): ListItem.BindingGenerator =  ListItem.BindingGenerator(R.layout.compound_subscription_child_view_layout, 101)

    fun onCheckedChanged(isChecked: Boolean) {
        onCheckedChangedCallback.invoke(subscription, isChecked)
    }
}
