/*
 * Shows a catalog screen built with Compose that is driven by two view models scoped to the host
 * activity. The surrounding scaffold renders the catalog state, and the inner top app bar screen
 * renders the top app bar state. Actions from both view models are handled by this fragment, and
 * messages from both go to one shared snackbar.
 */
package com.pelratra.android.admin.catalog.ui.topappbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.ui.navigation.navigateBack
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tracking.ScreenTracking.Screen.KAMELEON_CATALOG_TOP_APP_BAR

class TopAppBarFragment : BaseFragment(), NavigationHost by NavigationDelegate() {
    /**
     * Scoped to the host activity, so every fragment in that activity gets the same instance and
     * shares its state.
     */
    private val viewModel: CatalogViewModel by activityViewModel()
    internal val topAppBarViewModel: TopAppBarViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createComposeView {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        // A single snackbar host serves both message streams below, so messages from the two view
        // models appear in the same place.
        val snackbarHostState = rememberSnackbarHostState()
        val topAppBarUiState by topAppBarViewModel.uiState.collectAsStateWithLifecycle()

        // Registers this fragment, as lifecycle owner and launcher, for navigation requested by
        // the catalog view model.
        LaunchedNavigationRegistration(lifecycleOwner = this@TopAppBarFragment, launcher = this@TopAppBarFragment, viewModel = viewModel)

        LaunchedActionWith(viewModel.action, this@TopAppBarFragment)
        LaunchedMessageWith(viewModel.message, snackbarHostState)

        LaunchedActionWith(topAppBarViewModel.action, this@TopAppBarFragment)
        LaunchedMessageWith(topAppBarViewModel.message, snackbarHostState)

        // The scaffold takes its state from the catalog view model. Its content uses the top app
        // bar state and sends item clicks back to that view model.
        CatalogThemedScaffold(
            screen = KAMELEON_CATALOG_TOP_APP_BAR,
            uiState = state,
            onNavigateBack = { navigateBack() },
            showThemeSettings = viewModel::showThemeSettings,
            snackbarHostState = snackbarHostState,
        ) { innerPadding ->
            TopAppBarScreen(
                modifier = Modifier.padding(innerPadding),
                uiState = topAppBarUiState,
                onItemClick = topAppBarViewModel::onItemClick
            )
        }
    }
}
