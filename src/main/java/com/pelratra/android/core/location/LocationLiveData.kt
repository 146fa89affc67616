package com.pelratra.android.core.location

import android.location.Location
import androidx.lifecycle.LiveData

/**
 * The device's current position. While it is observed it starts from the last known position of
 * its generator; new positions are posted by the location sources.
 */
class LocationLiveData : LiveData<Location>() {

    private var locationGenerator: LocationGenerator? = null

    fun setLocationGenerator(generator: LocationGenerator) {
        locationGenerator = generator
    }

    public override fun postValue(value: Location?) {
        super.postValue(value)
    }

    public override fun setValue(value: Location?) {
        super.setValue(value)
    }

    override fun onActive() {
        if (value == null) {
            locationGenerator?.getLastKnownLocation()?.let { postValue(it) }
        }
    }

    /**
     * Reads the position again now that it may be read.
     */
    fun onLocationPermissionGranted() {
        locationGenerator?.getLastKnownLocation()?.let { postValue(it) }
    }
}
