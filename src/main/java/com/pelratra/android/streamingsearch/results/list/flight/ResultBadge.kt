/*
 * Contract for a result badge: its visibility plus colour and string resource ids, annotated so
 * lint can check the resource types.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

interface ResultBadge {

    val isVisible: Boolean

    @get:ColorRes
    val badgeBackgroundColor: Int

    @get:ColorRes
    val badgeTextColor: Int

    @get:StringRes
    val badgeText: Int
}
