/*
 * Adds no members; DistinctLiveData2 with ServerConfig gives all its behaviour.
 */
package com.pelratra.android.common.models

import com.pelratra.android.core.livedata.DistinctLiveData2

class ServerDomainList : DistinctLiveData2<ServerConfig>()
