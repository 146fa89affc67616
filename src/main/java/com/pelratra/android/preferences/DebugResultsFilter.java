/*
 * Lists debug filters that narrow hotel, car and flight result lists. Each constant takes its
 * label from a matching filter in the search model. The base methods return their input unchanged,
 * and each constant overrides only the verticals it applies to, delegating to the same-named
 * HotelFilterOption, CarResultFilter or FlightResultFilter. So NONE passes everything through,
 * while HACKER_FARES filters flights but hands hotels and cars back as given. getNext cycles
 * through the constants, and toString supplies the label shown wherever a constant is rendered as
 * text.
 */
package com.pelratra.android.preferences;

import com.pelratra.android.search.hotels.filters.model.HotelFilterOption;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.streamingsearch.model.car.CarSearchResult;
import com.pelratra.android.streamingsearch.model.car.CarResultFilter;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.FlightResultFilter;

import java.util.List;

public enum DebugResultsFilter {
    /**
     * NONE overrides nothing, so all three filter methods return the lists they receive.
     */
    NONE(
            "All results"
    ),

    /**
     * WHISKY is the only constant that filters all three verticals; its label comes from the
     * flight filter rather than the hotel one.
     */
    WHISKY(
            FlightResultFilter.WHISKY.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.WHISKY.filter(hotels);
        }

        @Override
        public List<CarSearchResult> filterCars(List<CarSearchResult> cars) {
            return CarResultFilter.WHISKY.filter(cars);
        }

        @Override
        public List<FlightSearchResult> filterFlights(List<FlightSearchResult> flights) {
            return FlightResultFilter.WHISKY.filter(flights);
        }
    },

    /**
     * Filters hotels and cars; flight lists go through the pass-through default.
     */
    PRIVATE_DEALS(
            HotelFilterOption.PRIVATE_DEALS.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.PRIVATE_DEALS.filter(hotels);
        }

        @Override
        public List<CarSearchResult> filterCars(List<CarSearchResult> cars) {
            return CarResultFilter.PRIVATE_DEALS.filter(cars);
        }
    },

    /**
     * Here and in the following hotel-only constants, cars and flights are returned untouched.
     */
    MOBILE_RATES(
            HotelFilterOption.MOBILE_RATES.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.MOBILE_RATES.filter(hotels);
        }
    },

    HACKER_STAYS(
            HotelFilterOption.HACKER_STAYS.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.HACKER_STAYS.filter(hotels);
        }
    },

    UNDERPRICED_HOTELS(
            HotelFilterOption.UNDERPRICED_HOTELS.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.UNDERPRICED_HOTELS.filter(hotels);
        }
    },

    HOTEL_PRICE_PREDICTIONS(
            HotelFilterOption.HOTEL_PRICE_PREDICTIONS.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.HOTEL_PRICE_PREDICTIONS.filter(hotels);
        }
    },

    /**
     * Apart from WHISKY, this is the only constant that narrows flights; hotel and car lists come
     * back as given.
     */
    HACKER_FARES(
            FlightResultFilter.HACKER_FARES.getLabel()
    ) {
        @Override
        public List<FlightSearchResult> filterFlights(List<FlightSearchResult> flights) {
            return FlightResultFilter.HACKER_FARES.filter(flights);

        }
    },

    MEMBER_RATES(
            HotelFilterOption.MEMBER_RATES.getLabel()
    ) {
        @Override
        public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
            return HotelFilterOption.MEMBER_RATES.filter(hotels);
        }
    };

    /**
     * Returned by toString, so this is the text a list shows for the constant.
     */
    private final String label;

    /**
     * Wraps after the last constant, so MEMBER_RATES yields NONE.
     */
    public DebugResultsFilter getNext() {
        DebugResultsFilter[] debugResultsFilters = values();
        int position = ordinal();
        return debugResultsFilters[((position + 1) % debugResultsFilters.length)];
    }

    @Override
    public String toString() {
        return label;
    }

    DebugResultsFilter(String label) {
        this.label = label;
    }

    /**
     * The default hands back the very list it was given, not a copy, for every constant that does
     * not override it.
     */
    public <T extends StayResult> List<T> filterHotels(List<T> hotels) {
        return hotels;
    }

    public List<CarSearchResult> filterCars(List<CarSearchResult> cars) {
        return cars;
    }

    public List<FlightSearchResult> filterFlights(List<FlightSearchResult> flights) {
        return flights;
    }
}
