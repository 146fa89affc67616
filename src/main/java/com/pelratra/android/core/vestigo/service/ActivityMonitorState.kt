/*
 * Read-only view of the last paused activity and stored screen size.
 */
package com.pelratra.android.core.vestigo.service

interface ActivityMonitorState {
    val lastPausedActivity: String?
    val screenDimensions: Pair<Int, Int>?
}
