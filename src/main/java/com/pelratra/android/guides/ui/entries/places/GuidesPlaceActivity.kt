package com.pelratra.android.guides.ui.entries.places

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.guides.R

/**
 * A screen that shows details about a place that was added to a guide. The user can edit the
 * place when editing is allowed.
 *
 * Start this activity with the [createIntent] builder method.
 */
class GuidesPlaceActivity : NavigationDrawerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guide_place_details_activity)
    }

    companion object {
        /**
         * Keys are prefixed with the fully qualified class name so they cannot collide with extras
         * that other screens put on the same intent.
         */
        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity.EXTRA_GUIDE_KEY"
        const val EXTRA_PLACE_ID = "com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity.EXTRA_PLACE_ID"
        const val EXTRA_CAN_EDIT = "com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity.EXTRA_CAN_EDIT"
        const val EXTRA_IS_ROAD_TRIP = "com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity.EXTRA_IS_ROAD_TRIP"

        /**
         * The fragment reads the guide key and place ID with a non-null assertion, so they must
         * always be supplied here. A null isRoadTrip is read back as false.
         */
        fun createIntent(
            context: Context,
            guideKey: String,
            placeId: String,
            canEdit: Boolean,
            isRoadTrip: Boolean?,
        ) = Intent(context, GuidesPlaceActivity::class.java)
            .putExtra(EXTRA_GUIDE_KEY, guideKey)
            .putExtra(EXTRA_PLACE_ID, placeId)
            .putExtra(EXTRA_CAN_EDIT, canEdit)
            .putExtra(EXTRA_IS_ROAD_TRIP, isRoadTrip)
    }
}
