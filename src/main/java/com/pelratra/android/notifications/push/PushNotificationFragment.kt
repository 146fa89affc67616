/*
 * Shows push notification settings as a list, driven by PushNotificationSettingsViewModel. Once
 * the activity is created, it observes the view model's items, loading state, empty-state callback
 * and no-internet command, all tied to the view lifecycle so observers stop when the view is
 * destroyed. Each resume calls onViewReady on the view model.
 */
package com.pelratra.android.notifications.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.view.BaseListFragment
import com.pelratra.android.notifications.push.settings.PushNotificationSettingsViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushNotificationFragment : BaseListFragment<ListItem>() {

    private val viewModel: PushNotificationSettingsViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { onItemsReady(it) })
        viewModel.loadingLayoutSingleLiveEvent.observe(viewLifecycleOwner, Observer { setLoading(it) })
        viewModel.emptyLayoutSingleLiveEvent.observe(viewLifecycleOwner, Observer {
            // A null value hides the empty layout. A non-null value is a callback that becomes the
            // empty layout button's click action.
            if (it == null) {
                hideEmptyLayout()
            } else {
                showEmptyLayout(
                    R.string.PREFERENCES_NOTIFICATIONS_PUSH_EMPTY_ERROR_TITLE,
                    R.string.PREFERENCES_NOTIFICATIONS_PUSH_EMPTY_ERROR_BUTTON_LABEL,
                    View.OnClickListener { _ -> it.invoke() }
                )
            }
        })
        // The emitted value is ignored, so any emission shows the dialog.
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer { showNoInternetDialog(true) })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) =
        super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // The white background is applied only when the base class returns a non-null view.
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_white))
        }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, so coming back to the screen calls
        // onViewReady again.
        viewModel.onViewReady()
    }
}
