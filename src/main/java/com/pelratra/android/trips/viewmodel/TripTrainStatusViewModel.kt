package com.pelratra.android.trips.viewmodel

import android.content.Context

/**
 * The status card of a train event: the train, its two stations with their times, the seat, the
 * confirmation number, the operating carrier when it is not the one that sold the ticket, the
 * trip's length and the "manage booking" action.
 */
class TripTrainStatusViewModel(
    context: Context,
    val trainTitle: String,
    val departureCity: CharSequence,
    val departureStationName: String?,
    val seatNumber: String?,
    val arrivalCity: CharSequence,
    val arrivalStationName: String?,
    val departureTimestamp: Long,
    val arrivalTimestamp: Long,
    val formattedArrivalTime: CharSequence,
    val formattedDepartureTime: CharSequence,
    val confirmationNumber: String?,
    val operatingCarrier: String?,
    val formattedDuration: String,
    val bookingUrl: String?,
    val providerName: String?,
    val manageBookingViewModel: ManageBookingViewModel
) {

    val isSeatNumberVisible: Boolean = !seatNumber.isNullOrEmpty()

    val isConfirmationNumberVisible: Boolean = !confirmationNumber.isNullOrEmpty()

    val isOperatingCarrierVisible: Boolean = !operatingCarrier.isNullOrEmpty()
}
