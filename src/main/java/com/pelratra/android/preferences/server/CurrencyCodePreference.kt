package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.DistinctLiveData2

/**
 * Currency code preference
 *
 */
class CurrencyCodePreference : DistinctLiveData2<String>()
