/*
 * Reads tracking settings for an activity from the meta-data of its manifest entry, looked up
 * through the PackageManager with GET_META_DATA. extractActivityInfo turns the vertical, page type
 * and subtype entries into a VestigoActivityInfo, falling back to "unknown" for missing values,
 * while isSearchIdClearingRequired reads a single boolean flag. Both methods report any exception
 * and return a fallback instead of throwing.
 */
package com.pelratra.android.core.vestigo.service

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import com.pelratra.android.core.util.CrashReporter

class ManifestActivityInfoExtractor : ActivityInfoExtractor {
    companion object {
        private const val META_DATA_VALUE_UNKNOWN = "unknown"
        private const val META_DATA_NAME_MANUAL_VIEW_TRACKING = "com.pelratra.android.vestigo.MANUAL_VIEW_TRACKING"
        private const val META_DATA_NAME_VERTICAL = "com.pelratra.android.vestigo.VERTICAL"
        private const val META_DATA_NAME_PAGE_TYPE = "com.pelratra.android.vestigo.PAGE_TYPE"
        private const val META_DATA_NAME_PAGE_SUBTYPE = "com.pelratra.android.vestigo.PAGE_SUBTYPE"
        private const val META_DATA_NAME_SEARCH_ID_CLEAR = "com.pelratra.android.vestigo.SEARCH_ID_CLEAR"
    }

    override fun extractActivityInfo(activity: Activity): VestigoActivityInfo {
        try {
            // Built from the activity's runtime class, so a subclass is looked up under its own
            // manifest entry.
            val componentName = ComponentName(activity, activity.javaClass)
            // Throws if the class has no manifest entry; the catch below reports that and returns
            // the fallback.
            val activityInfo = activity.packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)

            val uri: String?
            val isDoNotTrackActivity: Boolean
            val verticalName: String
            val pageType: String
            val pageSubtype: String?

            val metaData = activityInfo?.metaData
            if (metaData != null) {
                // True marks the activity for manual view tracking, so VestigoActivityMonitor
                // sends no automatic view event for it.
                isDoNotTrackActivity = metaData.getBoolean(META_DATA_NAME_MANUAL_VIEW_TRACKING, false)
                verticalName = metaData.getString(META_DATA_NAME_VERTICAL, META_DATA_VALUE_UNKNOWN)
                pageType = metaData.getString(META_DATA_NAME_PAGE_TYPE, META_DATA_VALUE_UNKNOWN)
                pageSubtype = metaData.getString(META_DATA_NAME_PAGE_SUBTYPE, META_DATA_VALUE_UNKNOWN)
            } else {
                isDoNotTrackActivity = false
                verticalName = META_DATA_VALUE_UNKNOWN
                pageType = META_DATA_VALUE_UNKNOWN
                pageSubtype = META_DATA_VALUE_UNKNOWN
            }

            // Activities without their own vertical and page type are reported by their class name instead.
            val isEventReferenceUnknown = verticalName == META_DATA_VALUE_UNKNOWN &&
                    pageType == META_DATA_VALUE_UNKNOWN
            // E.g. an activity declaring neither a vertical nor a page type gets uri
            // "SearchActivity" (its simple class name), and both fields stay "unknown"; if either
            // one is set, uri is null.
            uri = if (isEventReferenceUnknown) activity.javaClass.simpleName else null

            // The subtype becomes null when a vertical or page type is known but no subtype is
            // set; when both are unknown, the subtype is passed through as is, which may be
            // "unknown" or a real value.
            return VestigoActivityInfo(
                if (isEventReferenceUnknown) META_DATA_VALUE_UNKNOWN else verticalName,
                if (isEventReferenceUnknown) META_DATA_VALUE_UNKNOWN else pageType,
                if (!isEventReferenceUnknown && pageSubtype == META_DATA_VALUE_UNKNOWN) null else pageSubtype,
                uri,
                isDoNotTrackActivity
            )
        } catch (e: Exception) {
            CrashReporter.crashlyticsNoContext(e)
            // The fallback is marked do-not-track, so a failed lookup produces no view event.
            return VestigoActivityInfo(META_DATA_VALUE_UNKNOWN, META_DATA_VALUE_UNKNOWN, null, null, true)
        }
    }

    override fun isSearchIdClearingRequired(activity: Activity): Boolean {
        try {
            val componentName = ComponentName(activity, activity.javaClass)
            val activityInfo = activity.packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)

            val metaData = activityInfo?.metaData
            if (metaData != null) {
                return metaData.getBoolean(META_DATA_NAME_SEARCH_ID_CLEAR, false)
            }
        } catch (e: Exception) {
            CrashReporter.crashlyticsNoContext(e)
        }
        // Reached when there is no meta-data or the lookup failed, so clearing defaults to off.
        return false
    }
}
