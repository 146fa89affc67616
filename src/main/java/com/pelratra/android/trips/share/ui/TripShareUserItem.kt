/*
 * Models one row in the list of people a trip is shared with, for data binding. The row forwards a
 * permission toggle or a remove click to the functions passed in, and both are keyed by the
 * share's encodedUid.
 */
package com.pelratra.android.trips.share.ui

import android.widget.CompoundButton
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.details.TripShare
import kotlin.reflect.KFunction2

class TripShareUserItem(
    val tripShare: TripShare,
    val userHasEditPermissions: Boolean,
    private val sharePermissionChangeListener: KFunction2<Boolean, String, Unit>,
    private val removeUserPermissionClickListener: (encodedUriId: String) -> Unit
) : BaseObservable(), ListItem {

    // 101 is the binding variable id of the item layout's view model
    override fun getBindingGenerator(): ListItem.BindingGenerator =
        ListItem.BindingGenerator(R.layout.share_trip_user_adapter_item, 101)

    fun onSharePermissionsChanged(edit: Boolean, compoundButton: CompoundButton) {
        // Only a press made by the user counts, so a checked state set by binding while the row is
        // bound does not report a permission change.
        if (compoundButton.isPressed) {
            // Throws if the share has no encodedUid.
            sharePermissionChangeListener.invoke(edit, tripShare.encodedUid!!)
        }
    }

    fun onUserSharePermissionRemoveClicked() {
        // The same non-null rule on encodedUid applies here.
        removeUserPermissionClickListener.invoke(tripShare.encodedUid!!)
    }
}
