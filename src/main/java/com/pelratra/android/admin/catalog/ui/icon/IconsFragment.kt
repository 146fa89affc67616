/*
 * Shows the catalog's icons page as a Compose view inside a fragment, backed by the
 * activity-scoped CatalogViewModel. The scaffold takes its title from a string resource and the
 * latest catalog UI state. Back goes through fragment navigation, and the theme-settings action
 * goes to the view model.
 */
package com.pelratra.android.admin.catalog.ui.icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.swoodoo.R
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Navigation host behaviour is supplied by delegation to a NavigationDelegate created for each
 * fragment instance.
 */
class IconsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Koin's activityViewModel resolves the instance scoped to the host activity, so the catalog
     * fragments in that activity share one state.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        // Collection pauses while the lifecycle is below STARTED, so hidden screens stop receiving
        // updates.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedNavigationRegistration(this@IconsFragment, this@IconsFragment, viewModel)

        CatalogThemedScaffold(
            catalogFeature = R.string.KAMELEON_CATALOG_ICONS,
            uiState = uiState,
            onBack = { navigateBack() },
            onShowThemeSettings = { viewModel.showThemeSettings() },
        ) {
        }
    }
}
