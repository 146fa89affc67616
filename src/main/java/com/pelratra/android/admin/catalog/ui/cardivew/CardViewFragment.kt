/*
 * Shows the card catalog page the same way as the buttons page, but with a different tracking
 * screen and content. The activity-scoped view model supplies state to the themed scaffold. The
 * tune action asks that view model to show theme settings, and back goes through navigation.
 */
package com.pelratra.android.admin.catalog.ui.cardivew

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
import tracking.Tracking.Screen as KameleonScreen

class CardViewFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    // Shared with the hosting activity
    private val viewModel: CatalogViewModel by activityViewModel()

    /**
     * The inflater, container and saved state are unused, because the view is built entirely in
     * Compose.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Passes this fragment, which acts as a NavigationHost, together with the shared view
        // model.
        LaunchedNavigationRegistration(this@CardViewFragment, viewModel)
        CatalogThemedScaffold(
            screen = KameleonScreen.KAMELEON_CATALOG_CARDS,
            uiState = uiState,
            onNavigateBack = { navigateBack() },
            onTuneClick = { viewModel.showThemeSettings() },
        ) {
            // Only this content and the screen constant differ from the buttons fragment.
            CatalogCards()
        }
    }
}
