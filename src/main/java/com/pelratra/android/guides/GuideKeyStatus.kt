package com.pelratra.android.guides

/**
 * A guide and its saved status as it was when the user asked to (un)save it while signed out,
 * kept to replay the request after login.
 */
data class GuideKeyStatus(val guideKey: String, val guideStatus: Boolean)
