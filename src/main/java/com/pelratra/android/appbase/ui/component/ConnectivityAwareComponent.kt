package com.pelratra.android.appbase.ui.component

/**
 * Marks a screen component that checks connectivity before it runs an action and shows the
 * offline dialog when there is none.
 */
interface ConnectivityAwareComponent
