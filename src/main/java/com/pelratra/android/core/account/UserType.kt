package com.pelratra.android.core.account

/**
 * Whether the app is used for the first time on this device or again.
 */
enum class UserType {
    NEW,
    REPEAT
}
