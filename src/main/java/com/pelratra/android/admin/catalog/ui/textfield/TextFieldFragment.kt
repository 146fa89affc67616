/*
 * Shows the text field catalog screen inside the shared catalog scaffold, driven by two view
 * models. The activity-scoped catalog model supplies the scaffold state, the theme-settings action
 * and navigation registration. A screen-level model supplies the form state, the password field
 * and its error flag. Each flow is collected as Compose state, so a new value recomposes the
 * screen.
 */
package com.pelratra.android.admin.catalog.ui.textfield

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
import navigation.navigateBack
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import tracking.TrackingConstants

class TextFieldFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the hosting activity, so other fragments in that activity that request it get the
     * same instance.
     */
    private val viewModel by activityViewModel<CatalogViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        // This local name shadows the fragment property: below, plain viewModel means this screen
        // model and this.viewModel means the catalog model.
        val viewModel = koinViewModel<TextFieldViewModel>()
        // Collection runs only while the lifecycle is at least STARTED, so a paused screen stops
        // reading these flows.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val passwordHasError by viewModel.passwordHasError.collectAsStateWithLifecycle()

        val catalogUiState by this.viewModel.uiState.collectAsStateWithLifecycle()
        LaunchedNavigationRegistration(this, this, this.viewModel)

        CatalogThemedScaffold(
            screen = TrackingConstants.Screen.KAMELEON_CATALOG_TEXT_FIELDS,
            state = catalogUiState,
            onBackClick = this::navigateBack,
            onThemeControllerClick = this.viewModel::showThemeSettings
        ) { innerPadding ->
            TextFieldScreen(
                uiState = uiState,
                passwordField = viewModel.passwordField,
                hasPasswordError = passwordHasError,
                onChangeUserName = viewModel::onChangeUserName,
                onSelectItem = viewModel::onSelectItem,
                modifier = Modifier.padding(innerPadding)
            )
        }
    }
}
