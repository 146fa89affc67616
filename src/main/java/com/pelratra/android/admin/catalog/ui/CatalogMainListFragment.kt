/*
 * Shows a catalog menu list built entirely in Compose. The view collects the shared view model's
 * UI state and feeds its menu items into a list inside a themed scaffold. Item clicks and
 * theme-settings requests are forwarded back to that view model. Navigation registration, one-off
 * actions and messages are started as launched effects. Messages go to the same snackbar host
 * state the scaffold displays, and back navigation goes through the NavigationHost delegated to
 * NavigationDelegate.
 */
package com.pelratra.android.admin.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.ThemeOptions

class CatalogMainListFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the host activity, so other fragments obtaining it the same way share this
     * instance and its state.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return createComposeView {
            // Collection pauses below STARTED; each new state recomposes the scaffold and list.
            val catalogUiState by viewModel.uiState.collectAsStateWithLifecycle()
            val snackbarHostState = rememberSnackbarHostState()

            LaunchedNavigationRegistration(this, viewModel)
            LaunchedActionWith(viewModel.action, this)
            LaunchedMessageWith(viewModel.message, snackbarHostState)

            CatalogThemedScaffold(
                theme = ThemeOptions.Theme.KAMELEON_CATALOG,
                catalogUiState = catalogUiState,
                onNavigateBack = this::navigateBack,
                onShowThemeSettings = viewModel::showThemeSettings,
                snackbarHostState = snackbarHostState,
            ) { innerPadding ->
                CatalogMainListScreen(
                    modifier = Modifier.padding(innerPadding),
                    catalogItems = catalogUiState.menuItems,
                    onItemClick = viewModel::onCatalogItemClick,
                )
            }
        }
    }
}
