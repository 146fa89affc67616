package com.pelratra.android.appbase.ui

import android.view.ViewGroup
import com.pelratra.android.common.view.NavigationDrawerActivity

/**
 * Hands activities the constructor of their navigation drawer delegate, so the drawer
 * implementation is chosen where the dependencies are declared.
 */
class ActivityBinder(val drawerDelegateConstructor: DrawerDelegateConstructor) {

    fun interface DrawerDelegateConstructor {
        fun call(activity: NavigationDrawerActivity, drawerContent: ViewGroup): NavigationDrawerController
    }
}
