package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.TriggerLiveData

/**
 * Representation of the Live Server Preferences
 *
 */
internal class ServerPreferenceBase : TriggerLiveData()
