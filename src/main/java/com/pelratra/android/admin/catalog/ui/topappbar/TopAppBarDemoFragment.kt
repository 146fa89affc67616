/*
 * Shows a Compose screen inside a fragment, backed by a view model scoped to the activity. The
 * composed view reads UI state while the lifecycle is active, sends view-model actions and
 * messages through launched helpers, and registers this fragment for the view model's navigation.
 * Clicks go straight to view-model methods; back presses call navigateBack.
 */
package com.pelratra.android.admin.catalog.ui.topappbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.LaunchedActionWith
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.message.LaunchedMessageWith
import com.pelratra.android.core.ui.tooling.compose.message.rememberSnackbarHostState
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Navigation-host calls are delegated to a NavigationDelegate created for each fragment instance.
 */
class TopAppBarDemoFragment :
    BaseFragment(),
    NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the hosting activity, so the same instance and its state outlive this fragment's
     * view.
     */
    private val viewModel: TopAppBarDemoViewModel by activityViewModel<TopAppBarDemoViewModel>()

    /**
     * A new ComposeView is built each time the view is created, and collectors restart with it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = createComposeView {
        // Collect UI state from the view model
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Snackbar state for messages
        val snackbarHostState = rememberSnackbarHostState()

        // Handle actions and messages with generic helpers
        LaunchedActionWith(viewModel.action, this@TopAppBarDemoFragment)
        // The same snackbarHostState is passed to the screen, so messages appear in its snackbar
        // host.
        LaunchedMessageWith(viewModel.message, snackbarHostState)

        // Register navigation handling for the view model
        LaunchedNavigationRegistration(this@TopAppBarDemoFragment, this@TopAppBarDemoFragment, viewModel)

        // Render the screen
        TopAppBarDemoScreen(
            uiState = uiState,
            snackbarHostState = snackbarHostState,
            onBackPressed = { navigateBack() },
            onClickEdit = viewModel::onClickEdit,
            onClickDone = viewModel::onClickDone,
            onClickActionMenu = viewModel::onClickActionMenu,
        )
    }
}
