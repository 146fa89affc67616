package com.pelratra.android.preferences

import com.pelratra.android.swoodoo.R

/**
 * The kind of environment a server belongs to. The sites admin screen shows one tab per type, in
 * declaration order.
 */
enum class ServerType(val titleResId: Int) {
    PRODUCTION(R.string.SERVER_TYPE_PRODUCTION),
    DEVELOPMENT(R.string.SERVER_TYPE_DEVELOPMENT),
    CLUSTER(R.string.SERVER_TYPE_CLUSTER),
    B(R.string.SERVER_TYPE_B),
    M(R.string.SERVER_TYPE_M),
    PC(R.string.SERVER_TYPE_PC),
    CUSTOM(R.string.SERVER_TYPE_CUSTOM);

    val isProduction: Boolean
        get() = this == PRODUCTION

    val isDevelopment: Boolean
        get() = this == DEVELOPMENT
}
