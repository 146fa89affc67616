/*
 * Hosts the guides front door screen inside the navigation drawer and turns launch intents into
 * tab focus requests for its embedded fragment. Each companion factory sets one boolean extra.
 * onCreate reads those extras and calls the matching fragment setters, which only store flags that
 * the fragment applies when it resumes. Logging out additionally starts the search front door
 * intent built by an IntentBuilder fetched from Koin.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R
import org.koin.java.KoinJavaComponent

class GuidesFrontDoorActivity : NavigationDrawerActivity() {

    companion object {

        /**
         * Read back in onCreate. When it is set, the fragment is asked to focus the liked guides
         * tab.
         */
        private const val EXTRA_SELECT_TAB_ON_LOAD =
            "com.pelratra.android.guides.ui.frontdoor.EXTRA_SELECT_TAB_ON_LOAD"

        /**
         * The key's text differs from the constant's name, but only the constant is used, so both
         * the writer and the reader agree.
         */
        private const val EXTRA_FOCUS_ROAD_TRIPS_TAB =
            "com.pelratra.android.guides.ui.frontdoor.EXTRA_DISPLAY_ROAD_TRIPS_FIRST"

        @JvmStatic
        fun getGuideFrontDoorWithLikedTabSelected(context: Context): Intent =
            Intent(context, GuidesFrontDoorActivity::class.java).apply {
                putExtra(EXTRA_SELECT_TAB_ON_LOAD, true)
            }

        @JvmStatic
        fun getRoadTripsFrontDoor(context: Context): Intent =
            Intent(context, GuidesFrontDoorActivity::class.java).apply {
                putExtra(EXTRA_FOCUS_ROAD_TRIPS_TAB, true)
            }
    }

    override fun getNavigationDrawerVertical() = NavigationDrawerItem.GUIDES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guides_front_door_activity)

        // Extras are forwarded only on first creation. When the activity is recreated with saved
        // state, this block is skipped.
        if (savedInstanceState == null) {
            // The hard cast throws ClassCastException if the layout places anything other than a
            // GuidesFrontDoorFragment under this id.
            val fragment = supportFragmentManager.findFragmentById(R.id.guidesFrontDoorFragment) as GuidesFrontDoorFragment
            if (intent.getBooleanExtra(EXTRA_SELECT_TAB_ON_LOAD, false)) {
                fragment.setSelectLikedTabOnLoad()
            }
            if (intent.getBooleanExtra(EXTRA_FOCUS_ROAD_TRIPS_TAB, false)) {
                fragment.focusRoadTripsTab()
            }
        }
    }

    /**
     * IntentBuilder is looked up from Koin on each call rather than held as a field.
     */
    private fun goToSearchFD() {
        KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)
                .buildSearchFDIntent(this).also {
                    startActivity(it)
                }
    }

    override fun onLogout() {
        super.onLogout()
        goToSearchFD()
    }
}
