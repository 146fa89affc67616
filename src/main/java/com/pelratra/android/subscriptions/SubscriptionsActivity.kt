/*
 * Hosts SubscriptionsFragment inside the navigation drawer screen. Login is forwarded to the
 * fragment so it reloads, and logout closes the screen.
 */
package com.pelratra.android.subscriptions

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class SubscriptionsActivity : NavigationDrawerActivity() {
    /**
     * Looked up on each access, so it is null when no SubscriptionsFragment is attached to the
     * container.
     */
    private val fragment get() = supportFragmentManager.findFragmentById(R.id.fragment) as? SubscriptionsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.subscriptions_activity)
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding it again would replace that restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment, SubscriptionsFragment())
                .commit()
        }
    }

    override fun onLogin() {
        super.onLogin()
        fragment?.onLogin()
    }

    override fun onLogout() {
        super.onLogout()
        finish()
    }
}
