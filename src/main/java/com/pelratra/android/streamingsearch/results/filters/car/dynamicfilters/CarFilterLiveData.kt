/*
 * A read-only LiveData type for car filter snapshots. It is open so that MutableCarFilterLiveData
 * can publish values.
 */
package com.pelratra.android.streamingsearch.results.filters.car.dynamicfilters

import androidx.lifecycle.LiveData

open class CarFilterLiveData : LiveData<CarFilterData2>()
