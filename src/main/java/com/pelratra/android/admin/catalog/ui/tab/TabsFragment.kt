/*
 * Shows the catalog's chips screen as a Compose view. The fragment reads UI state from a view
 * model shared with its host activity and draws it inside the common catalog scaffold. The
 * scaffold's back action navigates back, and its theme action asks the view model to open theme
 * settings.
 */
package com.pelratra.android.admin.catalog.ui.tab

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

class TabsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the host activity, so every catalog fragment in that activity gets the same
     * instance and state.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return createComposeView {
            // Recomposes on each new state and collects only while the lifecycle is at least
            // started.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            LaunchedNavigationRegistration(this, this, viewModel)

            CatalogThemedScaffold(
                R.string.KAMELEON_CATALOG_CHIPS,
                uiState,
                { navigateBack() },
                { viewModel.showThemeSettings() },
            ) {
            }
        }
    }
}
