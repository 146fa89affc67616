/*
 * Shows the catalog list-items screen as Compose content inside a themed scaffold. onCreateView
 * returns a ComposeView that collects two flows from a shared CatalogViewModel, registers
 * navigation once, and hands the images state and scaffold padding to ListItemsScreen.
 */
package com.pelratra.android.admin.catalog.ui.listitems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.swoodoo.R
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ListItemsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the activity, so other fragments in the same activity see this same view model and
     * state.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return createComposeView {
            // Collection pauses while the lifecycle is below STARTED, so the scaffold only
            // recomposes from updates while the screen is visible.
            val catalogData by viewModel.uiState.collectAsStateWithLifecycle()
            val imagesScreenUiState by viewModel.imagesScreenUiState.collectAsStateWithLifecycle()

            // A Unit key runs the registration once per entry into composition rather than on
            // every recomposition.
            LaunchedEffect(Unit) {
                registerNavigation(this@ListItemsFragment, viewModel = viewModel)
            }

            // The scaffold supplies the inner padding, so list content does not sit under its
            // bars.
            CatalogThemedScaffold(
                catalogScreen = R.string.KAMELEON_CATALOG_LIST_ITEMS,
                catalogData = catalogData,
                onBackClick = { this@ListItemsFragment.navigateBack() },
                onThemeSettingsSelected = viewModel::showThemeSettings,
                content = { innerPadding ->
                    ListItemsScreen(
                        modifier = Modifier.padding(innerPadding),
                        imagesUiState = imagesScreenUiState,
                    )
                }
            )
        }
    }
}
