package com.pelratra.android.guides

import com.pelratra.android.core.util.CrashReporter

enum class GuideCategory {
    ALL,
    STAYS,
    FOOD,
    OUTDOORS,
    POPULAR;

    companion object {
        @JvmStatic
        fun fromKey(typeKey: String): GuideCategory {
            // The key must match a constant name exactly, including case; any other key is logged
            // and becomes ALL.
            return try {
                valueOf(typeKey)
            } catch (ex: IllegalArgumentException) {
                CrashReporter.crashlytics(ex)
                ALL
            }
        }
    }
}
