package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.SequencedLiveData

/**
 * Server preferences.
 *
 */
internal class ServerPreferencesPreference : SequencedLiveData<ServerPreferences>()
