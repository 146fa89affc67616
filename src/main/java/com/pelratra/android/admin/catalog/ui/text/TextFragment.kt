/*
 * Shows the catalog's text screen as a Compose view. State comes from an activity-scoped view
 * model, and navigation is registered against that same model. The catalog scaffold gets this
 * screen's title, a back action and a theme-settings action.
 */
package com.pelratra.android.admin.catalog.ui.text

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

class TextFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Because this instance is shared with the activity, a theme change made from another catalog
     * screen appears here too.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return createComposeView {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            LaunchedNavigationRegistration(this, this, viewModel)

            // Arguments are positional: title resource, current state, back action, then theme
            // action. The theme request goes through the shared view model rather than this
            // fragment.
            CatalogThemedScaffold(
                R.string.KAMELEON_CATALOG_TEXT,
                uiState,
                { navigateBack() },
                { viewModel.showThemeSettings() },
            ) {
            }
        }
    }
}
