/*
 * Hosts a Compose screen for testing deep-link URIs and delegates its logic to
 * DeepLinkTestingViewModel. The fragment collects the view model's UI state and passes it to the
 * screen. It connects every screen callback except back to a view-model method. It also relays the
 * view model's navigation, one-off actions and messages back to this fragment and to a snackbar.
 */
package com.pelratra.android.admin.linking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.swoodoo.R
import navigation.navigateBack
import org.koin.androidx.navigation.koinNavGraphViewModel

class DeepLinkTestingFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Koin scopes this view model to the deepLinkTestingFragment navigation-graph entry. It
     * therefore lives as long as that entry and is shared with anything else that is scoped to it.
     */
    private val viewModel: DeepLinkTestingViewModel by koinNavGraphViewModel(R.id.deepLinkTestingFragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = createComposeView {
        // collectAsStateWithLifecycle collects only while the fragment is at least STARTED, so
        // state updates pause while the fragment is in the background.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val snackbarHostState = rememberSnackbarHostState()

        LaunchedNavigationRegistration(this@DeepLinkTestingFragment, this@DeepLinkTestingFragment, viewModel)
        viewModel.action.LaunchedActionWith(this@DeepLinkTestingFragment)
        // Messages are shown through the same snackbar state that the screen receives, so they
        // appear in the screen's snackbar host.
        viewModel.message.LaunchedMessageWith(host = snackbarHostState)

        DeepLinkTestingScreen(
            uiState = uiState,
            snackbarHostState = snackbarHostState,
            onUriChange = viewModel::onUriChange,
            onDismissErrorDialog = viewModel::onDismissErrorDialog,
            onUriSubmitted = viewModel::onUriSubmitted,
            onActionHandlingRequested = viewModel::onActionHandlingRequested,
            onBackClicked = { navigateBack() },
        )
    }
}
