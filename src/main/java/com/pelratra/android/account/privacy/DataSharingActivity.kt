/*
 * Shows the data-sharing screen by placing a DataSharingFragment into the layout's fragment
 * container inside the navigation-drawer activity.
 */
package com.pelratra.android.account.privacy

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

/**
 * Activity for Data sharing page
 */
class DataSharingActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.data_sharing_activity)
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so replacing again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.fragment, DataSharingFragment(), "DataSharingFragment.TAG")
                commit()
            }
        }
    }
}
