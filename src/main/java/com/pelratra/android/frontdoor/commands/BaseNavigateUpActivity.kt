/*
 * Activity base whose back press runs the inherited back handling first, then navigateUp.
 */
package com.pelratra.android.frontdoor.commands

import com.pelratra.android.common.view.NavigationDrawerActivity

abstract class BaseNavigateUpActivity : NavigationDrawerActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        navigateUp()
    }

}
