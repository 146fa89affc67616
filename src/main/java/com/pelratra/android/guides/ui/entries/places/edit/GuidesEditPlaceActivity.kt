/*
 * Hosts the screen for adding or editing a place in a guide, with the editing work done by a
 * fragment placed by the activity's layout. The companion builds launch intents for three cases:
 * editing an existing place, creating a new place near given coordinates, and adding a road-trip
 * place from a detail item. Section callbacks that arrive at the activity are passed unchanged to
 * that fragment. The toolbar home button behaves like the back key.
 */
package com.pelratra.android.guides.ui.entries.places.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.guides.ui.sections.GuidesSectionsCallbacks

class GuidesEditPlaceActivity : NavigationDrawerActivity(), GuidesSectionsCallbacks {

    /**
     * Looked up again on every access rather than cached, so it always returns the fragment
     * currently attached under that id. The cast throws if no such fragment exists or if it does
     * not implement the callbacks.
     */
    private val fragment: GuidesSectionsCallbacks
        get() = (supportFragmentManager.findFragmentById(R.id.guidesEditPlaceFragment)) as GuidesSectionsCallbacks

    companion object {

        /**
         * Every key is prefixed with the fully qualified class name, which keeps it distinct from
         * extras using shorter names.
         */
        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_GUIDE_KEY"
        const val EXTRA_GUIDE_LAT = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_GUIDE_LAT"
        const val EXTRA_GUIDE_LON = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_GUIDE_LON"
        const val EXTRA_GUIDE_LOCATION_ID = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_ID"
        const val EXTRA_GUIDE_LOCATION_TYPE = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_TYPE"
        const val EXTRA_PLACE_ID = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_ID"
        const val EXTRA_PLACE_ADDED = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_ADDED"
        const val EXTRA_PLACE_DELETED = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_DELETED"
        const val EXTRA_IS_ROAD_TRIP = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_IS_ROAD_TRIP"
        const val EXTRA_PLACE_DETAILS_ITEM = "com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity.EXTRA_PLACE_DETAILS_ITEM"

        /**
         * Carries only the guide key and the place id, and no coordinates or location data.
         */
        fun createEditPlaceIntent(context: Context, guideKey: String, placeId: String): Intent {
            return Intent(context, GuidesEditPlaceActivity::class.java)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_KEY, guideKey)
                .putExtra(GuidesEditPlaceActivity.EXTRA_PLACE_ID, placeId)
        }

        /**
         * The guide key, location id and location type may be null, and are still written as keys
         * with null values. The nullable isRoadTrip is boxed, so it goes through the Serializable
         * overload rather than the primitive boolean one.
         */
        fun createNewPlaceIntent(context: Context, guideKey: String?, guideLat: Double, guideLon: Double,
                                 locationId: String? = null, locationType: String? = null, isRoadTrip: Boolean? = false): Intent {
            return Intent(context, GuidesEditPlaceActivity::class.java)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_KEY, guideKey)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LAT, guideLat)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LON, guideLon)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_ID, locationId)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_TYPE, locationType)
                .putExtra(GuidesEditPlaceActivity.EXTRA_IS_ROAD_TRIP, isRoadTrip)
        }

        /**
         * Passes the whole item as one extra, so its type must match a Parcelable or Serializable
         * overload of putExtra.
         */
        fun createRoadTripPlaceIntent(context: Context, guideDetailPlaceItem: GuideDetailPlaceItem?, guideKey: String?): Intent {
            return Intent(context, GuidesEditPlaceActivity::class.java)
                .putExtra(GuidesEditPlaceActivity.EXTRA_PLACE_DETAILS_ITEM, guideDetailPlaceItem)
                .putExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_KEY, guideKey)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment getter depends on this layout supplying the guidesEditPlaceFragment
        // container, so callbacks work only after this call.
        setContentView(R.layout.guides_edit_place_activity)
    }

    /**
     * These three overrides forward to the fragment without any handling of their own.
     */
    override fun onCreateNewSectionClicked() {
        fragment.onCreateNewSectionClicked()
    }

    override fun onSectionSelected(sectionId: String) {
        fragment.onSectionSelected(sectionId)
    }

    override fun onSectionNameSubmitted(sectionName: String) {
        fragment.onSectionNameSubmitted(sectionName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Treats the toolbar up arrow exactly like back and reports it as consumed; all other
            // items fall through to the superclass.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
