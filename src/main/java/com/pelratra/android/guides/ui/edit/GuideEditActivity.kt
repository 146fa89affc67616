/*
 * Backs the guide editor screen: the activity only inflates its layout, while the companion builds
 * the launch Intent whose extras the fragment later reads to choose guide or road trip and create
 * or edit mode.
 */
package com.pelratra.android.guides.ui.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.guides.R

class GuideEditActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.guide_edit_activity)
    }

    companion object {

        const val EXTRA_GUIDE_KEY = "com.pelratra.android.guides.create.CreateGuideActivity.EXTRA_GUIDE_KEY"
        const val EXTRA_ROAD_TRIP = "com.pelratra.android.guides.create.CreateGuideActivity.EXTRA_ROAD_TRIP"
        const val EXTRA_EDIT_MODE = "com.pelratra.android.guides.create.CreateGuideActivity.EXTRA_EDIT_MODE"

        fun createIntent(context: Context, guideKey: String? = null, isRoadTrip: Boolean = false): Intent =
            Intent(context, GuideEditActivity::class.java).apply {
                putExtra(EXTRA_GUIDE_KEY, guideKey)
                putExtra(EXTRA_ROAD_TRIP, isRoadTrip)
                // Edit mode is true only for a non-empty key; a null key stores a null value, so
                // getBooleanExtra on the reading side falls back to false.
                putExtra(EXTRA_EDIT_MODE, guideKey?.isNotEmpty())
            }
    }
}
