// Stand-in for koinNavGraphViewModel of koin-androidx-navigation (io.insert-koin:koin-androidx-navigation), which is
// served only at 3.2.0: that version inlines calls into Koin 3.2 internals that the Koin 3.5.6 of this build no longer
// has. Resolves the view model from Koin, scoped to the back stack entry of the navigation graph navGraphId.
@file:OptIn(KoinInternalApi::class)

package org.koin.androidx.navigation

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.lazyResolveViewModel
import org.koin.core.annotation.KoinInternalApi

inline fun <reified VM : ViewModel> Fragment.koinNavGraphViewModel(@IdRes navGraphId: Int): Lazy<VM> {
    val backStackEntry = lazy { findNavController().getBackStackEntry(navGraphId) }
    return lazyResolveViewModel(
        VM::class,
        { backStackEntry.value.viewModelStore },
        null,
        { backStackEntry.value.defaultViewModelCreationExtras },
        null,
        getKoinScope(),
        null
    )
}
