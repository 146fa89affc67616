/*
 * Wraps one trip approver as a data-binding list row, copying all values once at construction,
 * either from a TripApprover or passed in directly. A tap hands the row's uid back through the
 * caller's callback, and getBindingGenerator ties the row to the trip_approver_list_item layout
 * with the item bound as the viewModel variable.
 */
package com.pelratra.android.k4b

import android.content.Context
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ProfilePictureTransformation
import com.pelratra.android.k4b.network.model.TripApprover

class TripApproverItem : BaseObservable, ListItem {
    val uid: String?
    val nameVisible: Boolean
    val name: String?
    val email: String?
    val initial: String?
    val profilePictureUrl: String?
    val profilePictureVisible: Boolean
    private val clickCallback: (String?) -> Unit

    constructor(context: Context, approver: TripApprover, clickCallback: (String?) -> Unit) {
        this.uid = approver.encodedUid
        this.nameVisible = approver.hasDisplayName()
        this.name = approver.getDisplayName(context)
        this.email = approver.email
        this.initial = approver.initials
        this.profilePictureUrl = approver.profilePictureUrl
        // A null or empty URL gives false, so the picture is shown only when a URL is present.
        this.profilePictureVisible = !this.profilePictureUrl.isNullOrEmpty()
        this.clickCallback = clickCallback
    }

    /**
     * Takes every value as given, so nothing here ties profilePictureVisible to profilePictureUrl
     * as the first constructor does.
     */
    constructor(uid: String?, nameVisible: Boolean, name: String?, email: String?, initial: String?, profilePictureUrl: String?, profilePictureVisible: Boolean, clickCallback: (String?) -> Unit) {
        this.uid = uid
        this.nameVisible = nameVisible
        this.name = name
        this.email = email
        this.initial = initial
        this.profilePictureUrl = profilePictureUrl
        this.profilePictureVisible = profilePictureVisible
        this.clickCallback = clickCallback
    }

    val profilePictureTransformation: ProfilePictureTransformation = ProfilePictureTransformation()

    fun onClick() {
        // Passes only the uid, which may be null, not the whole item.
        clickCallback.invoke(this.uid)
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator? {
        return ListItem.BindingGenerator(R.layout.trip_approver_list_item, BR.viewModel)
    }
}
