/*
 * Shows the catalog's typography section inside a themed scaffold, built as a Compose view in
 * onCreateView. The view model is shared with the activity, so the theme chosen elsewhere in the
 * catalog reaches this screen through uiState and drives the scaffold's theme. Theme-change clicks
 * go back to that same view model, and the up action navigates back.
 */
package com.pelratra.android.admin.catalog.ui.typography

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
import pages.PageTypes

class TypographyFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the activity rather than to this fragment, so the instance and its theme state
     * outlive this screen.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        createComposeView {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // Connects this fragment, as a NavigationHost, to the view model so that the view
            // model's navigation requests are carried out here.
            LaunchedNavigationRegistration(this@TypographyFragment, viewModel)
            CatalogThemedScaffold(
                pageTitle = PageTypes.CatalogPage.KAMELEON_CATALOG_TYPOGRAPHY,
                preferredTheme = uiState,
                onUpClick = { navigateBack() },
                onThemeChangeClick = { viewModel.showThemeSettings() },
            ) {
                TypographySection()
            }
        }
}
