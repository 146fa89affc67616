/*
 * Contract for reading an activity's tracking metadata and search-id clearing flag.
 */
package com.pelratra.android.core.vestigo.service

import android.app.Activity

interface ActivityInfoExtractor {
    fun extractActivityInfo(activity: Activity): VestigoActivityInfo

    fun isSearchIdClearingRequired(activity: Activity): Boolean
}
