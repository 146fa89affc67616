/*
 * Hosts the social connections screen by inflating a data-bound layout, handing it the
 * Koin-provided SocialConnectionsViewModel and registering that view model as a lifecycle
 * observer, whose ON_CREATE handler starts loading. Activity results and the OK and cancel
 * callbacks of confirmation dialogs are passed straight to the view model, which fans them out to
 * every connection item. The router is assigned in onStart, after the view model has been created.
 */
package com.pelratra.android.preferences.social

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.dialogs.BaseConfirmationDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SocialConnectionsActivity : NavigationDrawerActivity(), BaseConfirmationDialog.OkCallback, BaseConfirmationDialog.CancelCallback {

    /**
     * The activity itself is passed as a Koin parameter, and the view model is resolved on first
     * access, which happens in onCreate.
     */
    private val viewModel: SocialConnectionsViewModel by viewModel { parametersOf(this) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The view model hands the result to every SocialConnectionItemViewModel in its current
        // list before the base class sees it.
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ViewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.social_connections_activity, null, false)
        // A lifecycle owner is needed for LiveData fields bound in the layout, such as the loading
        // and failure visibility, to update the views.
        binding.lifecycleOwner = this

        setContentView(binding.root)
        // 101 is the data binding variable id of the view model
        binding.setVariable(101, viewModel)
        // Observing the lifecycle is what triggers the view model's ON_CREATE handler and so the
        // first fetch of account preferences.
        lifecycle.addObserver(viewModel)

        val listView: RecyclerView = binding.root.findViewById(com.pelratra.android.R.id.recyclerView)
        // The adapter starts empty.
        listView.adapter = ItemAdapter<ListItem>()
    }

    override fun onDialogCancel(dialogTag: String?) {
        // The tag is sent to every connection item, where a null tag becomes an empty string.
        viewModel.onUnlinkCanceled(dialogTag)
    }

    override fun onDialogOK(dialogTag: String?) {
        viewModel.onUnlinkConfirmed(dialogTag)
    }

    override fun onStart() {
        super.onStart()
        // A new router is created on each start; linkers built afterwards capture whichever router
        // is current when they are created.
        viewModel.router = ActivitySocialConnectionsView(this)
    }

    companion object {
        /**
         * These tags name one unlink confirmation dialog per network.
         */
        const val TAG_UNLINK_FACEBOOK_CONFIRMATION_DIALOG = "TAG_UNLINK_FACEBOOK_CONFIRMATION_DIALOG"
        const val TAG_UNLINK_BOOKING_CONFIRMATION_DIALOG = "TAG_UNLINK_BOOKING_CONFIRMATION_DIALOG"
        const val TAG_UNLINK_GOOGLE_CONFIRMATION_DIALOG = "TAG_UNLINK_GOOGLE_CONFIRMATION_DIALOG"
        const val TAG_UNLINK_NAVER_CONFIRMATION_DIALOG = "TAG_UNLINK_NAVER_CONFIRMATION_DIALOG"
    }
}
