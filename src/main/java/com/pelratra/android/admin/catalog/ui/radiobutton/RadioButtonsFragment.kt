/*
 * Shows a catalog screen with a group of four localized radio button choices inside the shared
 * catalog scaffold, with the third choice preselected. The fragment builds a Compose view whose
 * content reads UI state from an activity-scoped view model. It wires that model's action and
 * message streams into the composition and passes back and settings presses to navigation and the
 * model. Navigation hosting comes from NavigationDelegate through Kotlin interface delegation.
 */
package com.pelratra.android.admin.catalog.ui.radiobutton

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.styling.compose.AppTheme
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.swoodoo.R
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RadioButtonsFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate() {
    companion object {
        /**
         * This is an index into the items list, so 2 selects the third entry. It must stay between
         * 0 and 3, or items[...] throws on every composition.
         */
        private const val DEFAULT_GROUP_SELECTION = 2
    }

    // Shared with the hosting activity.
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        return createComposeView {
            registerNavigation(this, viewModel)
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // and each new state recomposes the scaffold.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            // The same host state goes to both the message launcher and the scaffold.
            val snackbarHostState = rememberSnackbarHostState()
            // The list is built during composition, so the labels follow the current
            // configuration. Its order fixes which label DEFAULT_GROUP_SELECTION picks.
            val items =
                listOf(
                    stringResource(R.string.KAMELEON_CATALOG_RADIO_BUTTON_GROUP_ITEM_1),
                    stringResource(R.string.KAMELEON_CATALOG_RADIO_BUTTON_GROUP_ITEM_2),
                    stringResource(R.string.KAMELEON_CATALOG_RADIO_BUTTON_GROUP_ITEM_3),
                    stringResource(R.string.KAMELEON_CATALOG_RADIO_BUTTON_GROUP_ITEM_4),
                )

            LaunchedNavigationRegistration(this, this, viewModel)
            viewModel.action.LaunchedActionWith(this)
            viewModel.message.LaunchedMessageWith(snackbarHostState)
            CatalogThemedScaffold(
                titleAccessibility = R.string.KAMELEON_CATALOG_RADIO_BUTTON,
                uiState = uiState,
                onBackPressed = { this.navigateBack() },
                onSettingsPressed = viewModel::showThemeSettings,
                snackbarHostState = snackbarHostState,
            ) { innerPadding ->
                Surface(color = AppTheme.colorScheme.elevationAppSurface) {
                    // initialSelection is the label text, not the index. Snackbar requests go to
                    // the view model's showAMessage rather than straight to the host state.
                    RadioButtonsScreen(
                        modifier = Modifier.padding(innerPadding),
                        items = items,
                        initialSelection = items[DEFAULT_GROUP_SELECTION],
                        showSnackbar = viewModel::showAMessage,
                    )
                }
            }
        }
    }
}
