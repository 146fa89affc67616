package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.DistinctLiveData2

/**
 * Server country code preference
 *
 */
class ServerCountryCodePreference : DistinctLiveData2<String>()
