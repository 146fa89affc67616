/*
 * Subclass of TriggerLiveData that adds no members of its own.
 */
package com.pelratra.android.preferences.server

import com.pelratra.android.core.livedata.TriggerLiveData

internal class StringPreferenceBase : TriggerLiveData()
