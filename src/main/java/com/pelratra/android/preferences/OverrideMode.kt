/*
 * Three states: follow the system automatically, or forced on or off.
 */
package com.pelratra.android.preferences

enum class OverrideMode {
    SYSTEM_AUTO, MANUAL_ON, MANUAL_OFF
}
