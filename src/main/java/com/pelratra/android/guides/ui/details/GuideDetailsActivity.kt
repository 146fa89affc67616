/*
 * Hosts the guide details screen: it reads the guide key and title from the launching intent and
 * shows the list fragment when first created. Menu items then switch to a map fragment, return to
 * the list, or open reordering. The map fragment replaces the list and is added to the back stack,
 * so popping that stack brings the list back. Point-of-interest filter choices go to the map
 * fragment only while it can be found by its tag. The companion factory builds the intent this
 * activity expects.
 */
package com.pelratra.android.guides.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.pelratra.android.appbase.ui.component.NavigationDrawerItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.reorder.GuideReorderActivity

class GuideDetailsActivity : NavigationDrawerActivity(), PoiFilterHandler {

    /**
     * Read from the intent on every access; the extra must be present, or the non-null assertion
     * throws.
     */
    private val guideKey: String
        get() = intent.getStringExtra(EXTRA_GUIDE_BOOK_KEY)!!

    private val guideTitle: String
        get() = intent.getStringExtra(EXTRA_GUIDE_BOOK_TITLE)!!

    override fun getNavigationDrawerVertical(): NavigationDrawerItem = NavigationDrawerItem.GUIDES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guides_detail_activity)

        title = guideTitle

        // On recreation the fragment manager restores fragments itself, so adding again would
        // stack a duplicate list fragment.
        if (savedInstanceState == null) {
            val fragment: Fragment = supportFragmentManager.findFragmentByTag("com.pelratra.android.guides.detail.GuideDetailsFragment.TAG") ?: GuideDetailsFragment()
            supportFragmentManager.beginTransaction().apply {
                add(R.id.guideDetailsFragment, fragment, "com.pelratra.android.guides.detail.GuideDetailsFragment.TAG")
            }.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.guideDetailMap -> {
                // Reuses a map fragment already registered under this tag; otherwise it creates
                // one for the current guide key.
                val mapFragment: Fragment = supportFragmentManager.findFragmentByTag("com.pelratra.android.guides.detail.GuideDetailsMapFragment")
                        ?: GuideDetailsMapFragment.createFragment(guideKey)
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.guideDetailsFragment, mapFragment, "com.pelratra.android.guides.detail.GuideDetailsMapFragment")
                    // Recording the replace lets a pop undo it, which puts the list fragment back
                    // in the container.
                    addToBackStack(null)
                }.commit()
                true
            }
            R.id.guideDetailList -> {
                // Undoes the map transaction; if the map was never shown, there is nothing to pop.
                supportFragmentManager.popBackStack()
                true
            }
            R.id.edit -> {
                startActivity(GuideReorderActivity.createIntent(this, guideKey))
                true
            }
            // Home first closes the map if it is on the back stack; only an empty stack falls
            // through to the default up handling.
            android.R.id.home -> if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
                true
            } else super.onOptionsItemSelected(item)
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPoiFilterTypeSelected(filterType: GuideCategory) {
        val fragment = supportFragmentManager.findFragmentByTag("com.pelratra.android.guides.detail.GuideDetailsMapFragment")
        // If the map fragment is not currently registered, for example after returning to the
        // list, the filter choice is dropped.
        if (fragment is GuideDetailsMapFragment) {
            (fragment as GuideDetailsMapFragment).onPoiFilterSelected(filterType)
        }
    }

    companion object {
        internal const val EXTRA_GUIDE_BOOK_KEY = "com.pelratra.android.guides.detail.EXTRA_GUIDE_BOOK_KEY"
        internal const val EXTRA_GUIDE_BOOK_TITLE = "com.pelratra.android.guides.detail.EXTRA_GUIDE_BOOK_TITLE"
        internal const val EXTRA_GUIDE_BOOK_IS_ROAD_TRIP = "com.pelratra.android.guides.detail.EXTRA_GUIDE_BOOK_IS_ROAD_TRIP"

        /**
         * Lets Java callers call this as a static method; null key or title values are stored as
         * given.
         */
        @JvmStatic
        fun getGuideDetailIntent(context: Context, guideBookKey: String?, guideBookTitle: String?, isRoadTrip: Boolean): Intent {
            return Intent(context, GuideDetailsActivity::class.java).apply {
                putExtra(EXTRA_GUIDE_BOOK_KEY, guideBookKey)
                putExtra(EXTRA_GUIDE_BOOK_TITLE, guideBookTitle)
                putExtra(EXTRA_GUIDE_BOOK_IS_ROAD_TRIP, isRoadTrip)
            }
        }
    }

}
