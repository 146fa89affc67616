package com.pelratra.android.trips.boardingpass.model;

import android.text.TextUtils;

import com.pelratra.android.trips.util.TripDateUtils;

import java.time.LocalDate;

/**
 * What a boarding pass notification needs to know about one saved pass and its flight segment.
 */
public class BoardingPassInfo {

    public final String encodedId;
    public final String departureAirportCode;
    public final String arrivalAirportCode;
    public final String arrivalCityName;
    public final long departureTimestamp;
    public final boolean isUpdated;

    public BoardingPassInfo(String encodedId, String departureAirportCode, String arrivalAirportCode,
                            String arrivalCityName, long departureTimestamp, boolean isUpdated) {
        this.encodedId = encodedId;
        this.departureAirportCode = departureAirportCode;
        this.arrivalAirportCode = arrivalAirportCode;
        this.arrivalCityName = arrivalCityName;
        this.departureTimestamp = departureTimestamp;
        this.isUpdated = isUpdated;
    }

    /**
     * Passes of flights that left on an earlier day are saved without a notification. The
     * departure is a local time of the departure airport, so only its day is compared.
     */
    public boolean shouldNotify() {
        return !TripDateUtils.parseLocalDate(departureTimestamp).isBefore(LocalDate.now());
    }

    /**
     * Two passes are for the same segment when they have the same route and departure.
     */
    public boolean isSameSegment(BoardingPassInfo other) {
        return TextUtils.equals(departureAirportCode, other.departureAirportCode)
                && TextUtils.equals(arrivalAirportCode, other.arrivalAirportCode)
                && departureTimestamp == other.departureTimestamp;
    }
}
