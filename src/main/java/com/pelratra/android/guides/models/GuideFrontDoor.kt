package com.pelratra.android.guides.models

import com.pelratra.android.guides.network.response.GuideBooksResponse

/**
 * What the guides front door shows: the user's own, saved and recently viewed guides, and the
 * discovery sections.
 */
data class GuideFrontDoor(
        val yourGuides: GuideBooksResponse?,
        val guides: GuidesSections?)
