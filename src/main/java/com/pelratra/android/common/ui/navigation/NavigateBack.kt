package com.pelratra.android.common.ui.navigation

import com.pelratra.android.common.view.NavigationHost

/**
 * Leaves the screen the way its back button does.
 */
fun NavigationHost.navigateBack() {
    navigator?.navigateBack()
}
