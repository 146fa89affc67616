/*
 * Models one suggested recipient in the horizontal suggestions list, for data binding. The display
 * name, initial and the two visibility flags are worked out by whoever builds the item. A click
 * hands the whole recipient back through the listener.
 */
package com.pelratra.android.trips.share.ui

import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.share.TripSharingRecipient

class TripSharingSuggestionItem(
    val sharingRecipient: TripSharingRecipient,
    val displayName: String,
    val userInitial: String,
    val userInitialTextVisibility: Boolean,
    val userAvatarVisibility: Boolean,
    private val suggestionClickListener: ((TripSharingRecipient) -> Unit)
) : BaseObservable(), ListItem {

    // 101 is the binding variable id of the item layout's view model
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.trip_share_suggestion_adapter_item, 101)

    fun onShareSuggestionClicked() {
        // Passes the full recipient, not just its name, so the receiver has everything it needs to
        // act on it.
        suggestionClickListener.invoke(sharingRecipient)
    }

}
