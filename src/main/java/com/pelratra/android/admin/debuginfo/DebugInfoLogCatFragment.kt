/*
 * Hosts the log-detail Compose screen in a Fragment and wires it to a view model that Koin
 * resolves against this destination's navigation back stack entry. State flows from the view model
 * into the screen, and one-off messages go to a snackbar. The screen's back and copy actions call
 * back into the fragment and the view model.
 */
package com.pelratra.android.admin.debuginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.swoodoo.R
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugInfoLogCatFragment :
    Fragment(),
    NavigationHost by NavigationDelegate() {

    // Scoped to this destination's back stack entry
    private val viewModel: DebugInfoLogCatViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.debugInfoLogCatFragment) },
    )

    /**
     * The view model is first touched inside this composition, so the lazy lookup of the back
     * stack entry runs here. It fails if this destination is not on the navigation back stack.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        val snackbarHostState = rememberSnackbarHostState()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        LaunchedNavigationRegistration(this, this, viewModel)

        viewModel.message.LaunchedMessageWith(snackbarHostState)

        DebugInfoDetailsScreen(
            uiState,
            snackbarHostState,
            this::navigateBack,
            viewModel::copyToClipboard,
        )
    }
}
