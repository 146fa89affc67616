package com.pelratra.android.setting.about

/**
 * The priority letter logcat prints in front of each entry.
 */
enum class LogPriority(val value: String) {
    DEBUG("D"),
    INFO("I"),
    WARNING("W"),
    ERROR("E"),
    FATAL("F"),
    SILENT("S")
}
