package com.pelratra.android.common.repositories

import com.pelratra.android.common.servers.ServersRepository

/**
 * The selected server and the server lists are kept by [ServersRepository]; this is its other name.
 */
typealias ServerRepository = ServersRepository
