/*
 * Shows the legal consent profile screen in a Compose view inside a fragment and connects it to
 * its view model. Koin scopes the view model to a navigation graph, so it outlives this fragment's
 * view. Its uiState flow drives the screen, launched effects consume its action and message
 * streams, and user events go back through onEvent. Initialization runs only on a fresh start, not
 * after state restoration.
 */
package com.pelratra.android.legalconsent.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.R
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import org.koin.androidx.navigation.koinNavGraphViewModel

class LegalConsentProfileFragment : BaseFragment(), NavigationHost by NavigationDelegate() {
    // Shared with the other destinations of the legal consent navigation graph
    private val viewModel: LegalConsentProfileViewModel by koinNavGraphViewModel(R.id.legalConsentProfileFragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return createComposeView {
            // Keyed on Unit, so it runs once when first composed. Skipping init when
            // savedInstanceState exists keeps recreation from resetting the state held by the
            // graph-scoped view model.
            LaunchedEffect(Unit) {
                if (savedInstanceState == null) {
                    viewModel.init()
                }
            }
            // Collection pauses while the lifecycle is below STARTED and resumes afterwards.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val snackbarHostState = rememberSnackbarHostState()

            LaunchedNavigationRegistration(this, this, viewModel)

            // One-off actions
            LaunchedActionWith(viewModel.action, this)

            // Messages
            LaunchedMessageWith(viewModel.message, snackbarHostState)

            // Screen
            LegalConsentProfileScreen(
                snackbarHostState = snackbarHostState,
                uiState = uiState,
                onEvent = viewModel::onEvent,
            )
        }
    }
}
