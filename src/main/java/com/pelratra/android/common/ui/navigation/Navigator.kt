package com.pelratra.android.common.ui.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Carries out the navigation requests of a screen: back goes up the screen's navigation graph,
 * or leaves the activity's current screen when the fragment is not part of one.
 */
class Navigator(private val fragmentProvider: () -> Fragment?) {

    fun navigateBack() {
        val fragment = fragmentProvider() ?: return
        val activity = fragment.activity ?: return
        val navigatedUp = try {
            NavHostFragment.findNavController(fragment).navigateUp()
        } catch (e: IllegalStateException) {
            // The fragment is not hosted by a navigation graph.
            false
        }
        if (!navigatedUp) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
