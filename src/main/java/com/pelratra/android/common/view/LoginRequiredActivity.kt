package com.pelratra.android.common.view

/**
 * A base activity that only displays its contents if user's logged in, and closes otherwise.
 *
 * The activity finishes itself when resumed without a logged in user, or when the user logs out.
 *
 * Extends [NavigationDrawerActivity] to use its logout callback, ensuring the screen is dismissed
 * when the user is logged out.
 */
abstract class LoginRequiredActivity : NavigationDrawerActivity() {

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so losing the login while the screen is in the background still
        // closes it.
        if (shouldFinish()) {
            finish()
        }
    }

    override fun onLogout() {
        super.onLogout()
        finish()
    }

    /**
     * Subclasses may change the condition; by default the screen closes when no user is logged in.
     */
    protected open fun shouldFinish(): Boolean {
        return !userIsLoggedIn()
    }

}
