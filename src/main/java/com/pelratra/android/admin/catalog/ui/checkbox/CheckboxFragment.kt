/*
 * Shows the catalog's Checkbox screen as a fragment whose view is a Compose view. The fragment
 * shares the activity-scoped CatalogViewModel, collects its UI state while the view lifecycle
 * allows, and registers navigation through LaunchedNavigationRegistration. It then renders
 * CatalogThemedScaffold for KAMELEON_CATALOG_CHECKBOX, routing back presses to navigateBack and
 * theme settings to the view model.
 */
package com.pelratra.android.admin.catalog.ui.checkbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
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
import screens.ScreenCatalog.ScreenName.KAMELEON_CATALOG_CHECKBOX

/**
 * Fragment to expose the Checkbox screen available in the catalog.
 */
class CheckboxFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the host activity through Koin, so catalog fragments in that activity get the same
     * instance and state.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView(this) {
        // Collection pauses when the lifecycle drops below its active state, and reading value
        // triggers recomposition on each new state.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedNavigationRegistration(this, this, viewModel)

        CatalogThemedScaffold(
            screen = KAMELEON_CATALOG_CHECKBOX,
            uiState = uiState.value,
            onBackPress = this::navigateBack,
            onShowThemeSettings = viewModel::showThemeSettings,
        ) {
        }
    }
}
