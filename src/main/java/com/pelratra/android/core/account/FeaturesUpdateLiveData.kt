package com.pelratra.android.core.account

import androidx.lifecycle.LiveData

/**
 * Emits whenever the feature flags have been updated, read-only for observers.
 */
abstract class FeaturesUpdateLiveData : LiveData<Boolean>()
