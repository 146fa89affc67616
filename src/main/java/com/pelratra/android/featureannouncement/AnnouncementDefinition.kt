/*
 * An enum shape that pairs an announcement's integer display fields and optional key with gating
 * values and an optional Context action.
 */
package com.pelratra.android.featureannouncement

import android.content.Context

enum class AnnouncementDefinition(
    val title: Int,
    val image: Int,
    val description: Int,
    val buttonText: Int,
    val key: String?,
    val isEnabled: Boolean,
    val maxVersion: Int,
    val priority: Int,
    val clickAction: ((Context) -> Unit)?
)
