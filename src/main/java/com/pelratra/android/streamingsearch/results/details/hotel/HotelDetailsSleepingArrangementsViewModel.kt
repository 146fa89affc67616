package com.pelratra.android.streamingsearch.results.details.hotel

import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse

/**
 * Model of the sleeping arrangements section, built from the modular response of the hotel. A null
 * response gives an empty section.
 */
class HotelDetailsSleepingArrangementsViewModel(val response: HotelModularResponse?)
