package com.pelratra.android.preferences.social

import android.app.Application
import android.content.Intent
import android.view.View
import com.pelratra.android.BR
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.preferences.social.base.NetworkBaseViewModel
import com.pelratra.android.preferences.social.linking.SocialLinker
import com.pelratra.android.swoodoo.R

/**
 * A viewModel used to display and manage social connections account linking/unlinking actions and behaviour.
 * The viewModel holds data like: network title, network logo, linked state and button visibility.
 * For more information see {@code SocialConnectionsActivity}.
 */
class SocialConnectionItemViewModel(
    val socialNetworkTitle: String,
    val socialIcon: Int,
    val isLinked: Boolean,
    val actionButtonVisibility: Boolean,
    private val manager: SocialLinker,
    app: Application,
) : NetworkBaseViewModel<SocialAccountLinker>(app), ListItem, SocialLinker.Listener {

    /**
     * Every click goes to the linker; it decides whether to link or unlink, since this item never
     * reads isLinked here.
     */
    val actionButtonClickListener = View.OnClickListener { onActionButtonClicked() }

    var isInProgress: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.inProgress)
        }

    init {
        // Registering as the linker's listener routes its inProgress and onAbort callbacks to this
        // item's bound views.
        manager.listener = this
    }

    private fun onActionButtonClicked() {
        manager.handleLinking()
    }

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the view model
        return ListItem.BindingGenerator(R.layout.social_connections_list_item, 101)
    }

    override fun inProgress() {
        isInProgress = true
    }

    override fun onAbort() {
        isInProgress = false
        // Aborting refreshes every bound property, not just the in-progress one.
        notifyChange()
    }

    /**
     * Results are not filtered by request code here; the parent forwards each result to every
     * item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        manager.onResult(requestCode, resultCode, data)
    }

    fun onUnlinkCanceled(dialogTag: String?) {
        manager.unlinkCanceled(dialogTag.orEmpty())
    }

    fun onUnlinkConfirmed(dialogTag: String?) {
        manager.unlink(dialogTag.orEmpty())
    }
}
