package com.pelratra.android.common.managers

import com.pelratra.android.common.server2.ServerSwitcher

/**
 * Switching to another server is done by [ServerSwitcher]; this is its other name.
 */
typealias ServerConnector = ServerSwitcher
