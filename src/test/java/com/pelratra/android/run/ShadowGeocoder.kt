package com.pelratra.android.run

import android.location.Address
import android.location.Geocoder
import com.pelratra.android.backend.Backend
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The device's geocoder, which on a phone with Google Play services looks places up on the maps service: a plain
 * stand-in that knows the data set's airports and cities. A name is found by an airport's code among its words
 * ("ZRH terminal 1"), else by an airport's or city's name it holds. Registered for the tests and the start command in
 * robolectric.properties, in place of Robolectric's own (which finds nothing).
 */
@Implements(Geocoder::class)
class ShadowGeocoder {
    companion object {
        @JvmStatic @Implementation
        fun isPresent(): Boolean = true
    }

    @Implementation
    fun getFromLocationName(locationName: String, maxResults: Int): List<Address> {
        val data = Backend.data
        val words = locationName.split(' ', ',').filter { it.isNotBlank() }
        val airport = words.firstNotNullOfOrNull { data.airport(it) }
            ?: data.airports.firstOrNull { locationName.contains(it.name, ignoreCase = true) }
        val place = airport?.let { Triple(it.name, it.lat, it.lon) }
            ?: data.cities.firstOrNull { locationName.contains(it.name, ignoreCase = true) }?.let { Triple(it.name, it.lat, it.lon) }
            ?: return emptyList()
        return listOf(Address(Locale.getDefault()).apply {
            featureName = place.first
            latitude = place.second
            longitude = place.third
        }).take(maxResults)
    }
}
