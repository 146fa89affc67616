/*
 * Shows the catalog's progress-indicator screen in Compose inside a fragment, backed by the
 * CatalogViewModel shared across the host activity. onCreateView returns a ComposeView whose
 * content runs a timer that toggles a blink flag, collects the view model's UI state and draws the
 * screen inside the themed scaffold. Navigation is registered from onViewCreated and again from
 * composition, both times with this fragment and the view model.
 */
package com.pelratra.android.admin.catalog.ui.indicator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import res.R

class ProgressIndicatorsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and its
     * state.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerNavigation(this, viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        IndicatorsContent()
    }

    @Composable
    private fun IndicatorsContent() {
        // Starts true; remember keeps the value across recompositions but not when the composition
        // is recreated.
        var blinkVisible by remember { mutableStateOf(true) }

        // Flips the flag every three seconds for as long as the content is shown
        LaunchedEffect(Unit) {
            // The Unit key starts this loop once; it ends only when cancellation reaches delay as
            // the content leaves composition, so the flag reads false at 3s, true at 6s.
            while (true) {
                delay(3.seconds)
                blinkVisible = !blinkVisible
            }
        }

        LaunchedNavigationRegistration(this, this, viewModel)

        // Collects only while the lifecycle is at least STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        CatalogThemedScaffold(
            title = R.string.KAMELEON_CATALOG_PROGRESS_INDICATOR,
            uiState = uiState,
            onNavigateBack = this::navigateBack,
            onThemeSettings = viewModel::showThemeSettings,
        ) { innerPadding ->
            ProgressIndicatorsScreen(
                modifier = Modifier.padding(innerPadding),
                blinkVisible = blinkVisible,
            )
        }
    }
}
