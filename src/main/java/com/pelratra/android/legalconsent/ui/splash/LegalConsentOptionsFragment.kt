package com.pelratra.android.legalconsent.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Navigation handling is delegated to NavigationDelegate, so this fragment is itself the
 * NavigationHost passed to the registration below.
 */
class LegalConsentOptionsFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    // Scoped to the navigation back stack entry of this destination.
    private val viewModel: LegalConsentOptionsViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.legalConsentOptionsFragment) }
    )

    /**
     * The view model is first resolved inside this composition; getBackStackEntry throws if this
     * destination is not on the back stack at that moment.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView(this) {

        // Initializes the view model only on a fresh start, not after a state restore.
        LaunchedEffect(Unit) {
            // savedInstanceState is the bundle captured from onCreateView; a non-null bundle means
            // the fragment is being restored, so init is skipped and existing view model state
            // stays untouched.
            if (savedInstanceState == null) {
                viewModel.init()
            }
        }

        // Collect the state of the viewModel as lifecycle aware.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Get the snackbar host state, to be able to host snack bars in its own place in the UI.
        val snackbarHostState = rememberSnackbarHostState()

        // Registers the per-screen navigation using this composable.
        LaunchedNavigationRegistration(this, this, viewModel)

        // Manages all the possible events of the view model.
        LaunchedActionWith(viewModel.action, this)
        // Messages go to the same snackbarHostState handed to the screen, so snack bars show where
        // the screen places its host.
        LaunchedMessageWith(viewModel.message, snackbarHostState)

        // Calls the root of the screen
        LegalConsentOptionsScreen(
            snackbarHostState = snackbarHostState,
            uiState = uiState,
            onEvent = viewModel::onEvent,
        )
    }
}
