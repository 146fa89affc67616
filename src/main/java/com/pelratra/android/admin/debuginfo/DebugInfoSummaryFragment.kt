/*
 * Hosts the debug-info summary Compose screen in a Fragment, backed by a view model scoped to this
 * destination's back stack entry. The item list is collected with lifecycle awareness, and
 * view-model messages are shown through a snackbar host shared with the screen. Item clicks go
 * straight to the view model, while back presses leave the destination.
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

class DebugInfoSummaryFragment :
    Fragment(),
    NavigationHost by NavigationDelegate() {

    // Scoped to this destination's back stack entry
    private val viewModel: DebugInfoSummaryViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.debugInfoSummaryFragment) },
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        val items by viewModel.items.collectAsStateWithLifecycle()
        // The same remembered snackbar host goes to both the message launcher and the screen, so
        // messages appear in the screen's own snackbar.
        val snackbarHostState = rememberSnackbarHostState()
        LaunchedNavigationRegistration(this, this, viewModel)

        viewModel.message.LaunchedMessageWith(snackbarHostState)

        DebugInfoSummaryScreen(
            items,
            snackbarHostState,
            this::navigateBack,
            viewModel::onItemClick,
        )
    }
}
