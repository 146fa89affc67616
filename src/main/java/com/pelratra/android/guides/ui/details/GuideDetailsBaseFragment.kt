/*
 * Base fragment for guide detail screens that opens an external map app or hotel details from
 * view-model events.
 */
package com.pelratra.android.guides.ui.details

import com.pelratra.android.appbase.MapLauncher
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.ads.HotelDetailsLauncher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

open class GuideDetailsBaseFragment : BaseFragment(), KoinComponent {

    /**
     * Resolved from Koin on first use; the unsynchronized lazy expects main-thread access only.
     */
    private val hotelDetailsLauncher by lazy(LazyThreadSafetyMode.NONE) { get<HotelDetailsLauncher>() }

    fun startGoogleMaps(googleMapEvent: GuideDetailLiveEvents.GoogleMapEvent?) {
        when {
            // A ready URI wins; otherwise the coordinates are converted to the core map type and
            // passed with the address, both null for a null event.
            googleMapEvent?.uri != null -> MapLauncher.launchMapApplication(context, googleMapEvent.uri)
            else -> MapLauncher.launchMapApplication(context,
                    googleMapEvent?.latLng?.run { com.pelratra.android.core.map.LatLng(latitude, longitude) },
                    googleMapEvent?.address)
        }
    }

    fun startHotelDetailsActivity(request: GuideDetailLiveEvents.GuideStayEvent) = with(request) {
        // Null names and IDs are passed as empty strings; requireContext throws if the fragment is
        // detached.
        hotelDetailsLauncher.openHotelDetails(requireContext(), placeName.orEmpty(), placeId.orEmpty(), cityId.orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
