/*
 * Contract for a navigation drawer controller driven by its activity. The activity forwards
 * lifecycle and state-saving callbacks to it. The controller opens, closes and locks the drawer,
 * manages an attached toolbar and receives view clicks as a View.OnClickListener.
 */
package com.pelratra.android.appbase.ui

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar

interface NavigationDrawerController : View.OnClickListener {

    /**
     * Attaches [Toolbar] to [NavigationDrawerController].
     *
     * @param toolbar [Toolbar] to manage
     */
    fun attachToolbar(toolbar: Toolbar?)

    fun onPostCreate()

    fun onResume()

    fun onResumeFragments()

    fun saveInstanceState(outState: Bundle)

    fun restoreInstanceState(savedInstanceState: Bundle)

    fun openDrawer()

    fun closeDrawer()

    fun isDrawerOpen(): Boolean

    /**
     * Locks the drawer in the closed position.
     */
    fun lockDrawerClosed()

    fun updateDrawerUi()

    fun onCurrencySelected(currencyCode: String)

    fun createIntentFilterForNavigationDrawerBroadcasts(): IntentFilter
}
