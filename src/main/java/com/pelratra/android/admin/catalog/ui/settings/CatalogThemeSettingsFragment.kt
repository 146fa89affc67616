/*
 * Shows a bottom sheet for choosing the catalog's theme, drawn in that same theme. It reads the
 * theme part of the shared CatalogViewModel's UI state and sends each change to updateThemeState.
 * The new state then comes back through uiState and recomposes the sheet, so the sheet's own
 * colours follow the selection at once.
 */
package com.pelratra.android.admin.catalog.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CatalogThemeSettingsFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so this sheet shares one view model and state with the catalog pages
     * that open it.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createComposeView {
        val state by viewModel.uiState.collectAsStateWithLifecycle()
        val themeState = state.themeState
        KameleonTheme(
            isDarkMode = themeState.darkTheme,
            themeVariant = themeState.themeVariant
        ) {
            CatalogThemeSettingsScreen(
                themeState = themeState,
                onThemeStateChanged = viewModel::updateThemeState
            )
        }
    }
}
