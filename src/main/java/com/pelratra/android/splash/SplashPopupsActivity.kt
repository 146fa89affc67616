/*
 * Hosts whatever navigation graph the caller chooses: newIntent stores the graph resource id as an
 * extra, and onCreate sets that graph on the NavHostFragment in the layout.
 */
package com.pelratra.android.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseActivity

class SplashPopupsActivity : BaseActivity() {

    companion object {
        private const val KEY_POPUP_NAVIGATION_GRAPH = "SplashPopupsActivity.KEY_POPUP_NAVIGATION_GRAPH"

        fun newIntent(context: Context, navigationGraph: Int): Intent {
            return Intent(context, SplashPopupsActivity::class.java).apply {
                putExtra(KEY_POPUP_NAVIGATION_GRAPH, navigationGraph)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_popups_activity)

        // Starting the activity without extras throws here, so it should be started through
        // newIntent.
        val extras = requireNotNull(intent.extras)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.mainNavHost) as NavHostFragment
        navHostFragment.navController.setGraph(extras.getInt(KEY_POPUP_NAVIGATION_GRAPH))
    }
}
