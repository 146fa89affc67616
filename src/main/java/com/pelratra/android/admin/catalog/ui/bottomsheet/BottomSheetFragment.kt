/*
 * Hosts the catalog's bottom-sheet demo page as a Compose view inside a fragment. The screen reads
 * UI state from an activity-scoped CatalogViewModel and wraps the page in the themed catalog
 * scaffold. It sends the theme and show-sheet actions to that view model and the up action to back
 * navigation.
 */
package com.pelratra.android.admin.catalog.ui.bottomsheet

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.DSRModuleEntry

internal class BottomSheetFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the hosting activity through ownerProducer, so every fragment in that activity
     * that asks for CatalogViewModel this way gets the same instance and state.
     */
    internal val viewModel: CatalogViewModel by viewModel<CatalogViewModel>(
        ownerProducer = { requireActivity() },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        // Collection follows the view lifecycle, so updates stop while the fragment is below
        // STARTED, and recomposition reads the latest state.value.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        // The fragment is passed twice: once as itself and once as the NavigationHost it
        // implements by delegating to its own NavigationDelegate.
        LaunchedNavigationRegistration(this@BottomSheetFragment, this@BottomSheetFragment, viewModel)
        CatalogThemedScaffold(
            dsr = DSRModuleEntry.Strings.KAMELEON_CATALOG_BOTTOM_SHEET,
            uiState = state.value,
            onNavigateUp = { navigateBack() },
            onThemeSelected = viewModel::showThemeSettings,
        ) {
            BottomSheetScreen(
                contentPadding = it,
                onShowBottonSheet = viewModel::showDialogBottomSheet
            )
        }
    }
}
