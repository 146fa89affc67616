package com.pelratra.android.guides.models

/**
 * A guide the user tapped the like icon of: guideStatus is whether it was saved before the tap.
 * updateIconStatus redraws the icon with the status to show.
 */
class LikeableGuide(
        val guideKey: String,
        val guideTitle: String,
        val guideStatus: Boolean,
        val isRoadTrip: Boolean = false,
        val updateIconStatus: (Boolean) -> Unit)
