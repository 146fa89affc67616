package com.pelratra.android.preferences

import java.time.LocalDateTime

/**
 * Read-only settings the app's start-up steps consult.
 */
interface CoreSettings {

    val isRobolectricUnitTest: Boolean

    /**
     * Null until the server configuration was refreshed once.
     */
    val lastServerConfigRefreshTime: LocalDateTime?
}
