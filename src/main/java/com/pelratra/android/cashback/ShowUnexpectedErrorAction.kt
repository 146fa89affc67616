/*
 * Shows the unexpected error dialog. The receiving activity must be a NavigationDrawerActivity, or
 * the cast throws.
 */
package com.pelratra.android.cashback

import androidx.fragment.app.FragmentActivity
import com.pelratra.android.common.view.NavigationDrawerActivity

internal object ShowUnexpectedErrorAction : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        (activity as NavigationDrawerActivity).showUnexpectedErrorDialog()
    }
}
