/*
 * Builds a Compose screen inside a fragment and wires it to the activity-scoped CatalogViewModel.
 * UI state drives CatalogThemedScaffold, and screen events go back through eventSink. Action,
 * message and command flows are handed to launched effects. Commands reach SnackbarCommandHandler,
 * which shows them on the same snackbar host the scaffold receives, so messages and commands share
 * one snackbar slot.
 */
package com.pelratra.android.admin.catalog.ui.message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import com.pelratra.android.core.ui.tooling.compose.message.showSnackbar
import com.pelratra.android.core.util.AppLog
import kotlinx.coroutines.launch
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import screens.Screens

/**
 * Navigation host behaviour comes from a NavigationDelegate instance through Kotlin delegation,
 * not from BaseFragment.
 */
class CatalogMessagesFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity share this ViewModel and
     * its state.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        val snackbarHostState = rememberSnackbarHostState()

        LaunchedNavigationRegistration(this, viewModel)
        LaunchedActionWith(viewModel.action, this@CatalogMessagesFragment)
        LaunchedMessageWith(flow = viewModel.message, snackbarHostState = snackbarHostState)

        val command = viewModel.command
        // Keyed on the host state, so the handler is rebuilt only if a different SnackbarHostState
        // is supplied.
        val commandListener = remember(snackbarHostState) { SnackbarCommandHandler(snackbarHostState) }

        // Collect commands only while the lifecycle is at least STARTED
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on Unit, so the collector is launched once when this content enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            lifecycleOwner.lifecycleScope.launch {
                // flowWithLifecycle stops collecting below STARTED and restarts when the lifecycle
                // returns to STARTED.
                command.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect {
                    commandListener(it)
                }
            }
        }

        // Receives the same snackbarHostState as the message and command paths, so both show in
        // this scaffold's snackbar.
        CatalogThemedScaffold(
            Screens.Catalog.KAMELEON_CATALOG_MESSAGES,
            uiState,
            onNavigateUp = { navigateBack() },
            onShowThemeSettings = { viewModel.showThemeSettings() },
            snackbarHostState,
        ) { innerPadding ->
            CatalogMessagesScreen(
                modifier = Modifier.padding(innerPadding),
                onEvent = viewModel::eventSink
            )
        }
    }

    /**
     * Handles each command kind in an exhaustive when, which currently covers ShowMessage only.
     */
    private class SnackbarCommandHandler(private val snackbarHostState: SnackbarHostState) {
        suspend operator fun invoke(command: CatalogMessageCommand) {
            when (command) {
                is CatalogMessageCommand.ShowMessage -> {
                    AppLog.debug(message = "CatalogMessageTestCommand: ${command.message}")
                    // Dismiss current snackbar before showing a new one
                    snackbarHostState.currentSnackbarData?.dismiss()
                    // With Material3, showSnackbar suspends until the snackbar is dismissed or
                    // times out, so the collector waits here before it takes the next command.
                    snackbarHostState.showSnackbar(command.message)
                }
            }
        }
    }
}
