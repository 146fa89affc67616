/*
 * Shows the admin overview Compose screen inside a fragment, driven by an AdminOverviewViewModel
 * from Koin. The view model's uiState feeds the screen, and its action and message streams go to
 * launched handlers, while item clicks go back to the view model and back presses call
 * navigateBack on this fragment.
 */
package com.pelratra.android.admin.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import navigation.navigateBack
import org.koin.androidx.compose.koinViewModel

class AdminOverviewFragment : Fragment(), NavigationHost by NavigationDelegate() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = createComposeView {
        // The view model is shared with the hosting activity
        val viewModel = koinViewModel<AdminOverviewViewModel>(viewModelStoreOwner = requireActivity())
        // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
        // the screen gets no updates while the fragment is stopped.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val snackbarHostState = rememberSnackbarHostState()
        LaunchedNavigationRegistration(this, this, viewModel)
        viewModel.action.LaunchedActionWith(this)
        // The same snackbarHostState goes to the message handler and to the screen, so messages
        // show in this screen's snackbar host.
        viewModel.message.LaunchedMessageWith(snackbarHostState)
        AdminOverviewScreen(
            uiState = uiState,
            onBackNavRequest = this::navigateBack,
            snackbarHostState = snackbarHostState,
            onItemClicked = viewModel::onItemClicked,
        )
    }

}
