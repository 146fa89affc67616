/*
 * Shows the catalog's Chips screen as a fragment whose view is a Compose view. It follows the same
 * flow as the Checkbox screen: it shares the activity-scoped CatalogViewModel, collects its UI
 * state with lifecycle awareness, and registers navigation. It then renders CatalogThemedScaffold
 * for KAMELEON_CATALOG_CHIPS with back and theme-settings callbacks.
 */
package com.pelratra.android.admin.catalog.ui.chip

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
import screens.ScreenCatalog.ScreenName.KAMELEON_CATALOG_CHIPS

/**
 * Fragment to expose the Chips screen available in the catalog.
 */
class ChipsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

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
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        // The fragment is passed twice because it is also the NavigationHost, implemented through
        // NavigationDelegate.
        LaunchedNavigationRegistration(this, this, viewModel)

        CatalogThemedScaffold(
            screen = KAMELEON_CATALOG_CHIPS,
            uiState = uiState.value,
            onBackPress = this::navigateBack,
            onShowThemeSettings = viewModel::showThemeSettings,
        ) {
        }
    }
}
