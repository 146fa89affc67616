/*
 * Shows a title and details, passed as navigation arguments, in a bottom sheet with close and copy
 * actions. The arguments reach the view model as Koin parameters when it is first created. The
 * view model then supplies the card state through uiState, and its messages appear as snackbars.
 */
package com.pelratra.android.admin.debuginfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import navgraph.R
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DebugInfoDetailsFragment :
    BottomSheetDialogFragment(),
    NavigationHost by NavigationDelegate() {

    // The view model is scoped to this destination's back stack entry.
    private val viewModel: DebugInfoDetailsViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.debugInfoDetailsFragment) },
        parameters = { parametersOf(navArgs.title, navArgs.details) },
    )

    /**
     * Read lazily from the fragment arguments; the view model's parameters lambda reads it when
     * the view model is first accessed during composition.
     */
    private val navArgs by navArgs<DebugInfoDetailsArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) =
        createComposeView {
            val snackbarHostState = rememberSnackbarHostState()
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()

            LaunchedNavigationRegistration(this@DebugInfoDetailsFragment, viewModel)
            // Sends the view model's messages to the same snackbar host state given to the screen,
            // so they appear inside the sheet.
            LaunchedMessageWith(viewModel.message, snackbarHostState)

            DebugInfoDetailsScreen(
                infoCardState = uiState,
                snackbarHostState = snackbarHostState,
                onClose = { navigateBack() },
                onCopyClick = { viewModel.copyToClipboard() },
            )
        }
}
