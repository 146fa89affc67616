package com.pelratra.android.common.models

/**
 * A server of the server lists is a [ServerDomain]; this is its other name.
 */
typealias Server = ServerDomain
