package com.pelratra.android.preferences

import java.time.LocalDateTime

/**
 * The writable side of CoreSettings.
 */
interface CoreSettingsRepository : CoreSettings {

    override var lastServerConfigRefreshTime: LocalDateTime?
}
