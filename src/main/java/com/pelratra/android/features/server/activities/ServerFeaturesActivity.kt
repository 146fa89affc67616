/*
 * Hosts the server features screen: a navigation-drawer activity whose only own step is inflating
 * the server features layout after base setup.
 */
package com.pelratra.android.features.server.activities

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class ServerFeaturesActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.server_features_activity)
    }
}
