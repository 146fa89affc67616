/*
 * Holds one leg of a flight search request: origin and destination airport params, a departure
 * date and a flexible-date option. The leg is immutable and is created directly, through the
 * mutable Builder, from a Parcel, or from JobAttributes entries keyed by a caller-given prefix,
 * and it writes itself back to both forms. The direct, Builder and Parcel constructors all end
 * with enforceInvariants, so those paths reject any null field. The Builder itself accepts nulls,
 * so a leg can be filled step by step. Equality and hashing cover all four fields.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;

import java.time.LocalDate;

import java.util.Objects;

public class StreamingFlightSearchRequestLeg implements Parcelable {

    /**
     * Stored keys are these constants followed by the caller's prefix, which lets several legs
     * share one JobAttributes without clashing.
     */
    private static final String KEY_ORIGIN = "StreamingFlightSearchRequestLeg.KEY_ORIGIN";

    private static final String KEY_DESTINATION = "StreamingFlightSearchRequestLeg.KEY_DESTINATION";

    private static final String KEY_DEPARTURE_DATE = "StreamingFlightSearchRequestLeg.KEY_DEPARTURE_DATE";

    private static final String KEY_DEPARTURE_FLEX = "StreamingFlightSearchRequestLeg.KEY_DEPARTURE_FLEX";

    /**
     * These are appended to the prefix passed down to the nested airport params, so origin and
     * destination write their fields under different keys.
     */
    private static final String SUFFIX_ORIGIN = "_origin";

    private static final String SUFFIX_DESTINATION = "_destination";

    public static final Creator<StreamingFlightSearchRequestLeg> CREATOR = new Creator<StreamingFlightSearchRequestLeg>() {
        @Override
        public StreamingFlightSearchRequestLeg createFromParcel(Parcel in) {
            return new StreamingFlightSearchRequestLeg(in);
        }

        @Override
        public StreamingFlightSearchRequestLeg[] newArray(int size) {
            return new StreamingFlightSearchRequestLeg[size];
        }
    };

    @NonNull
    private final FlightSearchAirportParams origin;
    @NonNull
    private final FlightSearchAirportParams destination;
    @NonNull
    private final LocalDate departureDate;
    @NonNull
    private final DatePickerFlexibleDateOption departureFlex;

    /**
     * Throws NullPointerException naming the first null field, checked in the order origin,
     * destination, date, flex.
     */
    private void enforceInvariants() {
        Objects.requireNonNull(origin, "origin must not be null");
        Objects.requireNonNull(destination, "destination must not be null");
        Objects.requireNonNull(departureDate, "departureDate must not be null");
        Objects.requireNonNull(departureFlex, "departureFlex must not be null");
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal, then compares the four
     * fields in turn with ObjectUtils.eq.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final StreamingFlightSearchRequestLeg that = (StreamingFlightSearchRequestLeg) o;

        if (!ObjectUtils.eq(origin, that.origin)) {
            return false;
        }
        if (!ObjectUtils.eq(destination, that.destination)) {
            return false;
        }
        if (!ObjectUtils.eq(departureDate, that.departureDate)) {
            return false;
        }
        return ObjectUtils.eq(departureFlex, that.departureFlex);

    }

    @NonNull
    public LocalDate getDepartureDate() {
        return departureDate;
    }

    @NonNull
    public DatePickerFlexibleDateOption getDepartureFlex() {
        return departureFlex;
    }

    @NonNull
    public FlightSearchAirportParams getDestination() {
        return destination;
    }

    @NonNull
    public FlightSearchAirportParams getOrigin() {
        return origin;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals, starting from 1, which keeps equal legs hashing
        // alike.
        int result = 1;
        result = HashUtils.updateHash(result, origin);
        result = HashUtils.updateHash(result, destination);
        result = HashUtils.updateHash(result, departureDate);
        result = HashUtils.updateHash(result, departureFlex);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in the Parcel constructor; reordering one side
        // without the other corrupts the read.
        ParcelUtils.writeParcelable(out, origin, flags);
        ParcelUtils.writeParcelable(out, destination, flags);
        ParcelUtils.writeLocalDate(out, departureDate);
        ParcelUtils.writeEnum(out, departureFlex);
    }

    /**
     * Each airport gets an int flag under its key plus the prefix, 1 when present and 0 when
     * absent, and writes its own fields under the prefix plus a suffix. Date and flex are stored
     * as strings only when non-null. With prefix "_leg0", the origin flag is stored under
     * KEY_ORIGIN + "_leg0" and origin's own fields under the prefix "_leg0_origin".
     */
    public void writeToPersistableBundle(@NonNull JobAttributes attributes, @NonNull String prefix) {
        if (origin == null) {
            attributes.putInt(KEY_ORIGIN + prefix, 0);
        } else {
            attributes.putInt(KEY_ORIGIN + prefix, 1);
            origin.writeToPersistableBundle(attributes, prefix + SUFFIX_ORIGIN);
        }
        if (destination == null) {
            attributes.putInt(KEY_DESTINATION + prefix, 0);
        } else {
            attributes.putInt(KEY_DESTINATION + prefix, 1);
            destination.writeToPersistableBundle(attributes, prefix + SUFFIX_DESTINATION);
        }
        if (departureDate != null) {
            // Must stay readable by DateParser.fromString in the JobAttributes constructor.
            attributes.putString(KEY_DEPARTURE_DATE + prefix, DateParser.toString(departureDate));
        }
        if (departureFlex != null) {
            // Stored by constant name, so renaming a DatePickerFlexibleDateOption constant makes
            // saved entries fail to read back.
            attributes.putString(KEY_DEPARTURE_FLEX + prefix, departureFlex.name());
        }
    }

    public StreamingFlightSearchRequestLeg(@NonNull FlightSearchAirportParams origin,
                                           @NonNull FlightSearchAirportParams destination,
                                           @NonNull LocalDate departureDate,
                                           @NonNull DatePickerFlexibleDateOption departureFlex) {
        this.origin = origin;
        this.destination = destination;
        this.departureDate = departureDate;
        this.departureFlex = departureFlex;
        enforceInvariants();
    }

    /**
     * build() ends here, so any null field in the Builder throws at build time. isFilled checks
     * origin, destination and date but not departureFlex, which is also required here.
     */
    private StreamingFlightSearchRequestLeg(@NonNull Builder builder) {
        this.origin = builder.origin;
        this.destination = builder.destination;
        this.departureDate = builder.departureDate;
        this.departureFlex = builder.departureFlex;
        enforceInvariants();
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private StreamingFlightSearchRequestLeg(Parcel in) {
        origin = ParcelUtils.readParcelable(in, FlightSearchAirportParams.CREATOR);
        destination = ParcelUtils.readParcelable(in, FlightSearchAirportParams.CREATOR);
        departureDate = ParcelUtils.readLocalDate(in);
        departureFlex = ParcelUtils.readEnum(in, DatePickerFlexibleDateOption.class);
        enforceInvariants();
    }

    /**
     * Reverses writeToPersistableBundle for the same prefix. An airport is rebuilt only when its
     * flag is exactly 1, and a missing date or flex entry leaves that field null. This constructor
     * does not call enforceInvariants.
     */
    public StreamingFlightSearchRequestLeg(@NonNull JobAttributes attributes, @NonNull String prefix) {
        if (attributes.getInt(KEY_ORIGIN + prefix) == 1) {
            origin = new FlightSearchAirportParams(attributes, prefix + SUFFIX_ORIGIN);
        } else {
            origin = null;
        }
        if (attributes.getInt(KEY_DESTINATION + prefix) == 1) {
            destination = new FlightSearchAirportParams(attributes, prefix + SUFFIX_DESTINATION);
        } else {
            destination = null;
        }

        if (attributes.containsKey(KEY_DEPARTURE_DATE + prefix)) {
            departureDate = DateParser.fromString(attributes.getString(KEY_DEPARTURE_DATE + prefix));
        } else {
            departureDate = null;
        }
        if (attributes.containsKey(KEY_DEPARTURE_FLEX + prefix)) {
            // valueOf throws IllegalArgumentException when the stored name matches no constant.
            departureFlex = DatePickerFlexibleDateOption.valueOf(attributes.getString(KEY_DEPARTURE_FLEX + prefix));
        } else {
            departureFlex = null;
        }
    }

    /**
     * Mutable, null-tolerant counterpart of the leg for assembling it piece by piece. It is itself
     * Parcelable and writes its fields in the same order as the leg.
     */
    public static class Builder implements Parcelable {

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        private FlightSearchAirportParams origin = null;
        private FlightSearchAirportParams destination = null;
        private LocalDate departureDate = null;
        private DatePickerFlexibleDateOption departureFlex = null;

        @NonNull
        public StreamingFlightSearchRequestLeg build() {
            return new StreamingFlightSearchRequestLeg(this);
        }

        @Nullable
        public LocalDate getDepartureDate() {
            return departureDate;
        }

        @Nullable
        public DatePickerFlexibleDateOption getDepartureFlex() {
            return departureFlex;
        }

        @Nullable
        public FlightSearchAirportParams getDestination() {
            return destination;
        }

        @Nullable
        public FlightSearchAirportParams getOrigin() {
            return origin;
        }

        /**
         * False while either airport is missing; otherwise compares the two airport codes by
         * calling equals on the origin's code.
         */
        public boolean hasSameOriginDestination() {
            if (origin == null || destination == null) {
                return false;
            }
            return origin.getAirportCode().equals(destination.getAirportCode());
        }

        /**
         * Neither isEmpty nor isFilled looks at departureFlex. A Builder with only some of origin,
         * destination and date set is neither empty nor filled.
         */
        public boolean isEmpty() {
            return origin == null && destination == null && departureDate == null;
        }

        public boolean isFilled() {
            return origin != null && destination != null && departureDate != null;
        }

        @NonNull
        public Builder setDepartureDate(@Nullable LocalDate date) {
            departureDate = date;
            return this;
        }

        @NonNull
        public Builder setDepartureFlex(@Nullable DatePickerFlexibleDateOption flex) {
            departureFlex = flex;
            return this;
        }

        @NonNull
        public Builder setDestination(@Nullable FlightSearchAirportParams destination) {
            this.destination = destination;
            return this;
        }

        @NonNull
        public Builder setOrigin(@Nullable FlightSearchAirportParams origin) {
            this.origin = origin;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the Builder(Parcel) constructor.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            ParcelUtils.writeParcelable(out, origin, flags);
            ParcelUtils.writeParcelable(out, destination, flags);
            ParcelUtils.writeLocalDate(out, departureDate);
            ParcelUtils.writeEnum(out, departureFlex);
        }

        public Builder() {
        }

        /**
         * Starts the Builder with the four values of a built leg.
         */
        public Builder(@NonNull StreamingFlightSearchRequestLeg other) {
            this.origin = other.getOrigin();
            this.destination = other.getDestination();
            this.departureDate = other.getDepartureDate();
            this.departureFlex = other.getDepartureFlex();
        }

        /**
         * Copy constructor. Later setter calls on either Builder do not affect the other, though
         * the airport params objects themselves are shared.
         */
        public Builder(@NonNull Builder scopy) {
            this.origin = scopy.getOrigin();
            this.destination = scopy.getDestination();
            this.departureDate = scopy.getDepartureDate();
            this.departureFlex = scopy.getDepartureFlex();
        }

        /**
         * Reads in the order Builder.writeToParcel writes.
         */
        private Builder(Parcel in) {
            origin = ParcelUtils.readParcelable(in, FlightSearchAirportParams.CREATOR);
            destination = ParcelUtils.readParcelable(in, FlightSearchAirportParams.CREATOR);
            departureDate = ParcelUtils.readLocalDate(in);
            departureFlex = ParcelUtils.readEnum(in, DatePickerFlexibleDateOption.class);
        }
    }

}
