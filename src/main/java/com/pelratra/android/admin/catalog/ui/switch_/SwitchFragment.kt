/*
 * Shows the catalog page for switch components inside the shared themed scaffold. The fragment
 * uses the activity-scoped CatalogViewModel and collects its UI state for the scaffold. It
 * registers itself for navigation with the view model. Back clicks go to navigateBack and the
 * theme-settings button to showThemeSettings, while SwitchContent supplies the page body.
 */
package com.pelratra.android.admin.catalog.ui.switch_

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
import pages.PageIds

class SwitchFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ) = createComposeView {
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        // This fragment is passed twice: once as itself and once as the NavigationHost it
        // implements through NavigationDelegate.
        LaunchedNavigationRegistration(this, this, viewModel)

        CatalogThemedScaffold(
            page = PageIds.KameleonCatalogPage.KAMELEON_CATALOG_SWITCH,
            state = state,
            onBackClicked = this::navigateBack,
            onThemeSettingsClicked = viewModel::showThemeSettings,
        ) {
            SwitchContent()
        }
    }
}
