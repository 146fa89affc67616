package com.pelratra.android.common.view

/**
 * The activity that queues pending actions until it is safe to show dialogs is
 * [NavigationDrawerActivity]; this is its other name.
 */
typealias PendingActionActivity = NavigationDrawerActivity
