/*
 * Row model for a parent subscription with an optional nested checkbox list of children. Parent
 * toggle changes go to toggleChangedAction with the non-null children. A child change goes to
 * childToggleChangedAction, unless unchecking it would leave every child off, in which case the
 * whole parent is switched off instead.
 */
package com.pelratra.android.subscriptions.viewmodel

import android.view.View
import com.pelratra.android.appbase.ui.binding.BaseItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.uicomponents.recyclerview.diff.DiffItem
import com.pelratra.android.subscriptions.SubscriptionListItem
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.swoodoo.R

class SubscriptionViewModel(
    val subscription: Subscription,
    private val childSubscriptions: List<Subscription?>,
    private val toggleChangedAction: (subscription: Subscription, childSubscriptions: List<Subscription>, isToggled: Boolean) -> Unit,
    private val childToggleChangedAction: (childSubscription: Subscription, isChecked: Boolean) -> Unit,
    position: Int
) : SubscriptionListItem {

    val key = subscription.key
    val title = subscription.displayName
    val description = subscription.description
    /**
     * Hides the divider above the first row only.
     */
    val separatorVisibility = if (position == 0) View.GONE else View.VISIBLE
    val toggled = subscription.email
    /**
     * Parents with children are controlled through the child checkboxes, so the switch is hidden.
     */
    val toggleVisibility = if (childSubscriptions.isNotEmpty()) View.GONE else View.VISIBLE

    val childViewModels = childSubscriptions.filterNotNull().map { childSubscription ->
        ChildSubscriptionViewModel(childSubscription) { child, isChecked ->
            when (checkIfChildrenWillToggleOff(child.key, isChecked)) {
                // requireNoNulls throws IllegalArgumentException if childSubscriptions holds a
                // null entry.
                true -> toggleChangedAction.invoke(subscription, childSubscriptions.requireNoNulls(), false)
                false -> childToggleChangedAction.invoke(child, isChecked)
            }
        }
    }

    val childAdapter = object : BaseItemAdapter<ChildSubscriptionViewModel>() {
        override fun getItemCount() = childViewModels.size

        override fun getItem(position: Int) = childViewModels[position]
    }

    val childListVisibility = if (childSubscriptions.isNotEmpty()) View.VISIBLE else View.GONE

    override fun getBindingGenerator(): ListItem.BindingGenerator = 
        ListItem.BindingGenerator(R.layout.compound_subscription_view_layout, 101)

    override fun isItemTheSame(other: DiffItem?) = other is SubscriptionViewModel && other.key == this.key

    /**
     * This class declares no equals, so == matches only the same instance and a rebuilt model
     * always counts as changed.
     */
    override fun isContentTheSame(other: DiffItem?) = other is SubscriptionViewModel && other == this

    fun onToggleChanged(isToggled: Boolean) {
        // Ignores calls that repeat the current email state, such as a binding reporting the
        // initial value.
        if (isToggled != toggled) {
            toggleChangedAction.invoke(subscription, childSubscriptions.filterNotNull(), isToggled)
        }
    }

    /**
     * Folds from isChecked, ORing each sibling's email flag, and negates the result: true only
     * when the child is being unchecked and all siblings are off. Example: siblings false and
     * false with isChecked false fold to false, giving true; one sibling true folds to true,
     * giving false.
     */
    private fun checkIfChildrenWillToggleOff(toggledChildKey: String?, isChecked: Boolean): Boolean {
        // Filter out the child pressed to get the sibling state
        return !childSubscriptions.filterNotNull().filter { it.key != toggledChildKey }
            .fold(isChecked) { acc, currentSubscription ->
                acc || currentSubscription.email
            }
    }
}
