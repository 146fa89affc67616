package com.pelratra.android.common

import com.pelratra.android.common.data.explore.ExploreRequest

/**
 * The parameters an Explore search starts from are held by [ExploreRequest]; this is its other
 * name.
 */
typealias ExploreDeepLinkParams = ExploreRequest
