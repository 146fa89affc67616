/*
 * Shows the color catalog screen as a Compose view inside a fragment. It reads the catalog UI
 * state from the activity-scoped view model, registers navigation for this fragment, and wraps the
 * color content in the themed catalog scaffold with up and theme-settings actions.
 */
package com.pelratra.android.admin.catalog.ui.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import screens.ScreenIds

/**
 * Each fragment instance gets its own NavigationDelegate, and Kotlin forwards every NavigationHost
 * member to it.
 */
class ColorsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    // Shared with the hosting activity
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        // Collection pauses while the composition's lifecycle owner is below STARTED, and each new
        // state recomposes the scaffold.
        val catalogUiState by viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedNavigationRegistration(this, this, viewModel)

        CatalogThemedScaffold(
            title = ScreenIds.ScreenId.KAMELEON_CATALOG_COLORS,
            catalogUiState = catalogUiState,
            onUpClick = this::navigateBack,
            onShowThemeSettings = viewModel::showThemeSettings
        ) {
            ColorsComposables.Content()
        }
    }
}
