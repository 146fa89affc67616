/*
 * Shows the catalog's images page as a Compose view inside a fragment, backed by the
 * activity-scoped CatalogViewModel. Two flows from that view model feed the UI: the shared catalog
 * state drives the themed scaffold, and the images-specific state drives ImagesScreen. Back goes
 * through fragment navigation, and the theme-settings action goes to the view model.
 */
package com.pelratra.android.admin.catalog.ui.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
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

class ImagesFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Shared with the other catalog fragments of the same activity, so theme choices made
     * elsewhere show up here.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // A separate flow from the general uiState, so image content can change without touching
        // the scaffold state.
        val imagesState by viewModel.imagesScreenUiState.collectAsStateWithLifecycle()

        // The fragment can be passed as a navigation host because it implements NavigationHost
        // through the delegate.
        LaunchedNavigationRegistration(this@ImagesFragment, this@ImagesFragment, viewModel)

        // The scaffold hands its content lambda inner padding, and ImagesScreen applies it so its
        // content is not drawn under the scaffold's bars.
        CatalogThemedScaffold(
            catalogFeature = R.string.KAMELEON_CATALOG_IMAGES,
            uiState = uiState,
            onBack = { navigateBack() },
            onShowThemeSettings = { viewModel.showThemeSettings() },
        ) { padding ->
            ImagesScreen(
                state = imagesState,
                modifier = Modifier.padding(padding),
            )
        }
    }
}
