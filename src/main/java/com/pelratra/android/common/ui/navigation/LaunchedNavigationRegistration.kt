package com.pelratra.android.common.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.Fragment
import com.pelratra.android.appbase.NavigationViewModel
import com.pelratra.android.common.view.NavigationHost

/**
 * Registers the view model of a composed screen with its navigation host once the screen enters
 * the composition.
 */
@Composable
fun LaunchedNavigationRegistration(fragment: Fragment, host: NavigationHost, viewModel: NavigationViewModel) {
    LaunchedEffect(fragment, host, viewModel) {
        host.registerNavigation(fragment, viewModel)
    }
}

/**
 * Same as the three-argument form, for a fragment that is its own navigation host.
 */
@Composable
fun <T> LaunchedNavigationRegistration(fragment: T, viewModel: NavigationViewModel) where T : Fragment, T : NavigationHost {
    LaunchedNavigationRegistration(fragment, fragment, viewModel)
}
