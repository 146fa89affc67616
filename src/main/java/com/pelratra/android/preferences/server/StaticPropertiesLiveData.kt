package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.TriggerLiveData

/**
 * Fires each time the selected server's static properties were stored anew.
 */
class StaticPropertiesLiveData : TriggerLiveData()
