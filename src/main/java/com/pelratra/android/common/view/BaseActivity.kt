package com.pelratra.android.common.view

/**
 * The base activity of the app's screens is [NavigationDrawerActivity]; this is its other name.
 */
typealias BaseActivity = NavigationDrawerActivity
