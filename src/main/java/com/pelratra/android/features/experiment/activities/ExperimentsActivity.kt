/*
 * Shows the experiments screen inside the navigation-drawer shell by inflating
 * experiments_activity after the base onCreate has run.
 */
package com.pelratra.android.features.experiment.activities

import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.swoodoo.R

class ExperimentsActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.experiments_activity)
    }

}
