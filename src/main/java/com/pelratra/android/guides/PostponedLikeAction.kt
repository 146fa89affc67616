/*
 * Pairs a nullable guide key with a boolean status, compared by value.
 */
package com.pelratra.android.guides

data class PostponedLikeAction(val guideKey: String?, val guideStatus: Boolean)
