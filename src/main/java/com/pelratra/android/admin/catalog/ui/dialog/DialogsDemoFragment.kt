/*
 * Shows the dialogs demo screen as a Compose view hosted by a fragment. It reads catalog UI state
 * from the view model shared across the activity, registers navigation, and places the demo
 * content inside the themed catalog scaffold, whose up button navigates back and whose settings
 * action calls the view model.
 */
package com.pelratra.android.admin.catalog.ui.dialog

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
import screens.ScreenIds

class DialogsDemoFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    // Shared with the hosting activity
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        // The view model is activity-scoped, so this is the same state that other fragments in
        // this activity read. It is collected only while the lifecycle is at least STARTED.
        val catalogUiState by viewModel.uiState.collectAsStateWithLifecycle()

        LaunchedNavigationRegistration(this, this, viewModel)

        CatalogThemedScaffold(
            title = ScreenIds.ScreenId.KAMELEON_CATALOG_DIALOGS,
            catalogUiState = catalogUiState,
            onUpClick = this::navigateBack,
            onShowThemeSettings = viewModel::showThemeSettings
        ) {
            DialogsDemoComposables.Content()
        }
    }
}
