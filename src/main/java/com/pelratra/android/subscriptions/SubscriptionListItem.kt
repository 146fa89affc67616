/*
 * Combines ListItem and DiffItem into a single type for subscription list rows, adding no members
 * of its own.
 */
package com.pelratra.android.subscriptions

import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.uicomponents.recycler.diff.DiffItem

interface SubscriptionListItem : ListItem, DiffItem
