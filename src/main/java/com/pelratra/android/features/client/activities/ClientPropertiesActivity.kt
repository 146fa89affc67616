/*
 * Shows the client properties screen as a navigation drawer activity whose content comes from one
 * layout, set after the base setup runs.
 */
package com.pelratra.android.features.client.activities

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class ClientPropertiesActivity : NavigationDrawerActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.client_properties_activity)
    }
}
