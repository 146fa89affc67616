package com.pelratra.android.core.appstate

import com.pelratra.android.core.livedata.DistinctLiveData

/**
 * Notifies when the app has entered the background or foreground
 */
class AppVisibilityLiveData : DistinctLiveData<AppVisibility?>()
