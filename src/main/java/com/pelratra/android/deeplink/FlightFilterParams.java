package com.pelratra.android.deeplink;

/**
 * Builds the encoded initial filter state of a flight search, the same "name=value;" form
 * HotelFilterBuilder writes for stays. Unset filters are left out; with none set the state is
 * null.
 */
public class FlightFilterParams {

    private static final String FILTER_SEPARATOR = ";";
    private static final String RANGE_SEPARATOR = "-";
    private static final String PRICE_PARAM = "price=";
    private static final String STOPS_PARAM = "stops=";
    private static final String LEG_DURATION_PARAM = "legdur=";

    private Integer maxPrice;
    private Integer maxNumStops;
    private Integer maxLegDurationMinutes;

    public FlightFilterParams setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
        return this;
    }

    /**
     * Results with at most this many stops pass; null lets any number through.
     */
    public FlightFilterParams setMaxNumStops(Integer maxNumStops) {
        this.maxNumStops = maxNumStops;
        return this;
    }

    public FlightFilterParams setMaxLegDuration(Integer maxLegDurationMinutes) {
        this.maxLegDurationMinutes = maxLegDurationMinutes;
        return this;
    }

    /**
     * For example, a price limit of 300 and at most one stop give "price=0-300;stops=0,1;".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (maxPrice != null) {
            sb.append(PRICE_PARAM).append("0").append(RANGE_SEPARATOR).append(maxPrice).append(FILTER_SEPARATOR);
        }
        if (maxNumStops != null) {
            sb.append(STOPS_PARAM);
            for (int stops = 0; stops <= maxNumStops; stops++) {
                if (stops > 0) {
                    sb.append(",");
                }
                sb.append(stops);
            }
            sb.append(FILTER_SEPARATOR);
        }
        if (maxLegDurationMinutes != null) {
            sb.append(LEG_DURATION_PARAM).append("0").append(RANGE_SEPARATOR).append(maxLegDurationMinutes).append(FILTER_SEPARATOR);
        }
        return sb.length() > 0 ? sb.toString() : null;
    }
}
