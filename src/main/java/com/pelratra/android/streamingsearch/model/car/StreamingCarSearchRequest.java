/*
 * The nine-argument constructor, which the eight-argument one delegates to, replaces a null
 * drop-off place with the pickup place and a null page type with FRONT_DOOR. Two serialized forms
 * exist side by side, and each must stay in step with its own reader. writeToParcel pairs with the
 * private Parcel constructor by field order, and writeToPersistableBundle pairs with the
 * JobAttributes constructor by key. The encoded initial filter state is the only field that can
 * change, through clearEncodedInitialFilterState. The day count, default sort, round-trip check
 * and display summary are recomputed from the stored fields on each call.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.service.car.CarSortOption;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;

/**
 * Search request for rental cars: where and when the car is picked up and dropped off, the
 * driver's age, and the filter state the results start with. It travels by Parcel and is stored in
 * JobAttributes; the two formats are written and read separately.
 */
public class StreamingCarSearchRequest implements Parcelable {

    /**
     * Asks the server for the display badges that results read as displayBadgesV2.
     */
    private static final String DISPLAY_BADGES_VERSION = "v2";

    /**
     * The pickup and drop-off places are written and read through CarSearchLocationParams with
     * these two prefixes in the same JobAttributes. The writer and the reader must use the same
     * prefix for each place.
     */
    private static final String KEY_PICKUP_PREFIX = "_pickup";
    private static final String KEY_DROPOFF_PREFIX = "_dropoff";
    /**
     * These are the keys of the JobAttributes form. Renaming a date or time key leaves requests
     * stored under the old name unreadable, because those values are parsed with no fallback.
     */
    private static final String KEY_PICKUP_DATE = "StreamingCarSearchRequest.pickupDate";
    private static final String KEY_PICKUP_TIME = "StreamingCarSearchRequest.pickupTime";
    private static final String KEY_DROPOFF_DATE = "StreamingCarSearchRequest.dropoffDate";
    private static final String KEY_DROPOFF_TIME = "StreamingCarSearchRequest.dropoffTime";
    private static final String KEY_DRIVER_AGE = "StreamingCarSearchRequest.driverAge";
    private static final String KEY_ENCODED_INITIAL_FILTER_STATE = "StreamingCarSearchRequest.encodedInitialFilterState";
    private static final String KEY_PAGE_TYPE = "StreamingCarSearchRequest.pageType";

    private final CarSearchLocationParams pickupLocation;
    private final LocalDate pickupDate;
    private final LocalTime pickupTime;
    private final CarSearchLocationParams dropoffLocation;
    private final LocalDate dropoffDate;
    private final LocalTime dropoffTime;
    private final Integer driverAge;
    /**
     * Not final, unlike the other fields, because clearEncodedInitialFilterState sets it to null.
     */
    private String encodedInitialFilterState;
    private final SearchPageType pageType;

    /**
     * A request at the default dates with no places, for screens restored without one.
     */
    public StreamingCarSearchRequest() {
        CarDateTimesData dates = new CarDateTimesData();
        pickupLocation = null;
        pickupDate = dates.getPickupLocalDateTime().toLocalDate();
        pickupTime = dates.getPickupLocalDateTime().toLocalTime();
        dropoffLocation = null;
        dropoffDate = dates.getDropoffLocalDateTime().toLocalDate();
        dropoffTime = dates.getDropoffLocalDateTime().toLocalTime();
        driverAge = null;
        encodedInitialFilterState = null;
        pageType = SearchPageType.FRONT_DOOR;
    }

    /**
     * Delegates with a null initial filter state, so the full constructor's handling of a null
     * drop-off place and a null page type applies here too.
     */
    public StreamingCarSearchRequest(CarSearchLocationParams pickupLocation, LocalDate pickupDate, LocalTime pickupTime,
                                     CarSearchLocationParams dropoffLocation, LocalDate dropoffDate, LocalTime dropoffTime,
                                     Integer driverAge, SearchPageType pageType) {
        this(pickupLocation, pickupDate, pickupTime, dropoffLocation, dropoffDate, dropoffTime, driverAge, null, pageType);
    }

    public StreamingCarSearchRequest(CarSearchLocationParams pickupLocation, LocalDate pickupDate, LocalTime pickupTime,
                                     CarSearchLocationParams dropoffLocation, LocalDate dropoffDate, LocalTime dropoffTime,
                                     Integer driverAge, String encodedInitialFilterState, SearchPageType pageType) {
        this.pickupLocation = pickupLocation;
        this.pickupDate = pickupDate;
        this.pickupTime = pickupTime;
        // A null drop-off place means the car comes back where it was picked up. Storing the
        // pickup place here makes isRoundTrip compare the pickup place with itself.
        this.dropoffLocation = dropoffLocation == null ? pickupLocation : dropoffLocation;
        this.dropoffDate = dropoffDate;
        this.dropoffTime = dropoffTime;
        this.driverAge = driverAge;
        this.encodedInitialFilterState = encodedInitialFilterState;
        // Keeps the page type non-null, with the same default that the no-argument constructor and
        // the JobAttributes constructor use.
        this.pageType = pageType == null ? SearchPageType.FRONT_DOOR : pageType;
    }

    /**
     * Reads in the order writeToParcel writes: pickup place, date, time, then drop-off place,
     * date, time, then age, filter state and page type. Changing the order or a read call in only
     * one of the two methods misreads every later field.
     */
    private StreamingCarSearchRequest(Parcel in) {
        pickupLocation = ParcelUtils.readParcelable(in, CarSearchLocationParams.CREATOR);
        pickupDate = ParcelUtils.readLocalDate(in);
        pickupTime = (LocalTime) in.readSerializable();
        dropoffLocation = ParcelUtils.readParcelable(in, CarSearchLocationParams.CREATOR);
        dropoffDate = ParcelUtils.readLocalDate(in);
        dropoffTime = (LocalTime) in.readSerializable();
        driverAge = ParcelUtils.readInteger(in);
        encodedInitialFilterState = in.readString();
        pageType = ParcelUtils.readEnum(in, SearchPageType.class);
    }

    /**
     * Reverses writeToPersistableBundle.
     */
    public StreamingCarSearchRequest(JobAttributes attributes) {
        // Both places are rebuilt unconditionally, and writeToPersistableBundle calls a method on
        // each place. This form is therefore only for requests whose pickup and drop-off places
        // are non-null.
        pickupLocation = new CarSearchLocationParams(attributes, KEY_PICKUP_PREFIX);
        dropoffLocation = new CarSearchLocationParams(attributes, KEY_DROPOFF_PREFIX);
        // LocalDate.parse and LocalTime.parse throw on a missing or malformed value, so all four
        // date and time keys must be present.
        pickupDate = LocalDate.parse(attributes.getString(KEY_PICKUP_DATE));
        pickupTime = LocalTime.parse(attributes.getString(KEY_PICKUP_TIME));
        dropoffDate = LocalDate.parse(attributes.getString(KEY_DROPOFF_DATE));
        dropoffTime = LocalTime.parse(attributes.getString(KEY_DROPOFF_TIME));
        // The age key is written only when an age is set, so its absence restores null rather than
        // a number.
        driverAge = attributes.containsKey(KEY_DRIVER_AGE) ? attributes.getInt(KEY_DRIVER_AGE) : null;
        encodedInitialFilterState = attributes.getString(KEY_ENCODED_INITIAL_FILTER_STATE);
        String pageTypeName = attributes.getString(KEY_PAGE_TYPE);
        // A missing name falls back to FRONT_DOOR. A name that matches no SearchPageType constant
        // makes valueOf throw IllegalArgumentException.
        pageType = pageTypeName == null ? SearchPageType.FRONT_DOOR : SearchPageType.valueOf(pageTypeName);
    }

    public void writeToPersistableBundle(JobAttributes attributes) {
        pickupLocation.writeToPersistableBundle(attributes, KEY_PICKUP_PREFIX);
        dropoffLocation.writeToPersistableBundle(attributes, KEY_DROPOFF_PREFIX);
        // toString writes ISO-8601 text, the form that LocalDate.parse and LocalTime.parse read
        // back in the JobAttributes constructor.
        attributes.putString(KEY_PICKUP_DATE, pickupDate.toString());
        attributes.putString(KEY_PICKUP_TIME, pickupTime.toString());
        attributes.putString(KEY_DROPOFF_DATE, dropoffDate.toString());
        attributes.putString(KEY_DROPOFF_TIME, dropoffTime.toString());
        if (driverAge != null) {
            attributes.putInt(KEY_DRIVER_AGE, driverAge);
        }
        attributes.putString(KEY_ENCODED_INITIAL_FILTER_STATE, encodedInitialFilterState);
        attributes.putString(KEY_PAGE_TYPE, pageType.name());
    }

    public CarSearchLocationParams getPickupLocation() {
        return pickupLocation;
    }

    public CarSearchLocationParams getDropoffLocation() {
        return dropoffLocation;
    }

    public LocalDate getPickupDate() {
        return pickupDate;
    }

    public LocalTime getPickupTime() {
        return pickupTime;
    }

    public LocalDate getDropoffDate() {
        return dropoffDate;
    }

    public LocalTime getDropoffTime() {
        return dropoffTime;
    }

    public CarDateTimesData getDates() {
        // Builds a new CarDateTimesData on each call by joining each stored date with its time.
        return new CarDateTimesData(LocalDateTime.of(pickupDate, pickupTime), LocalDateTime.of(dropoffDate, dropoffTime));
    }

    public Integer getDriverAge() {
        return driverAge;
    }

    public SearchPageType getPageType() {
        return pageType;
    }

    public String getEncodedInitialFilterState() {
        return encodedInitialFilterState;
    }

    public void clearEncodedInitialFilterState() {
        // Clearing it does not affect equals or hashCode, because both leave the filter state out.
        encodedInitialFilterState = null;
    }

    public String getDisplayBadges() {
        return DISPLAY_BADGES_VERSION;
    }

    /**
     * The car is returned where it is picked up.
     */
    public boolean isRoundTrip() {
        return ObjectUtils.eq(pickupLocation, dropoffLocation);
    }

    public boolean isAirportSearch() {
        // Only the pickup place is checked, so an airport drop-off with a non-airport pickup does
        // not count.
        return pickupLocation != null && pickupLocation.getAirportCode() != null;
    }

    public boolean isAddressSearch() {
        return pickupLocation != null && pickupLocation.isAddressSearch();
    }

    /**
     * Coordinates searched around, for an address or current location pickup.
     */
    public Double getLatitude() {
        return pickupLocation == null ? null : pickupLocation.getLatitude();
    }

    public Double getLongitude() {
        return pickupLocation == null ? null : pickupLocation.getLongitude();
    }

    /**
     * Rental days, counting a started day as a whole one; at least one.
     */
    public int getDaysCount() {
        LocalDateTime pickup = LocalDateTime.of(pickupDate, pickupTime);
        LocalDateTime dropoff = LocalDateTime.of(dropoffDate, dropoffTime);
        long minutes = ChronoUnit.MINUTES.between(pickup, dropoff);
        // Rounds partial days up by ceiling division. A pickup at 10:00 with a drop-off two days
        // later at 10:01 gives 2881 minutes, and (2881 + 1439) / 1440 = 3. Exactly 48 hours gives
        // (2880 + 1439) / 1440 = 2. A drop-off at or before pickup gives 0 or less, which Math.max
        // raises to 1.
        long days = (minutes + 24 * 60 - 1) / (24 * 60);
        return (int) Math.max(days, 1);
    }

    /**
     * Address and current location searches sort by distance; others by recommendation.
     */
    public CarSortOption getDefaultSortForSearch() {
        // isTargetLocation on the pickup place also selects CLOSEST. A null pickup place falls
        // through to RECOMMENDED.
        return isAddressSearch() || (pickupLocation != null && pickupLocation.isTargetLocation())
                ? CarSortOption.CLOSEST : CarSortOption.RECOMMENDED;
    }

    public String buildDisplaySummary(Context context) {
        return new DateRangeFormatter(context, LocalDateTime.of(pickupDate, pickupTime),
                LocalDateTime.of(dropoffDate, dropoffTime)).formatDatesAndTimes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StreamingCarSearchRequest that = (StreamingCarSearchRequest) o;
        // Compares seven fields and leaves out pageType and encodedInitialFilterState. Two
        // requests that differ only in page type or initial filters are therefore equal.
        return ObjectUtils.eq(pickupLocation, that.pickupLocation)
                && ObjectUtils.eq(pickupDate, that.pickupDate)
                && ObjectUtils.eq(pickupTime, that.pickupTime)
                && ObjectUtils.eq(dropoffLocation, that.dropoffLocation)
                && ObjectUtils.eq(dropoffDate, that.dropoffDate)
                && ObjectUtils.eq(dropoffTime, that.dropoffTime)
                && ObjectUtils.eq(driverAge, that.driverAge);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields as equals, in the same order, starting from 1. A field
        // added to equals must be added here too, or equal requests could hash differently.
        int result = 1;
        result = HashUtils.updateHash(result, pickupLocation);
        result = HashUtils.updateHash(result, pickupDate);
        result = HashUtils.updateHash(result, pickupTime);
        result = HashUtils.updateHash(result, dropoffLocation);
        result = HashUtils.updateHash(result, dropoffDate);
        result = HashUtils.updateHash(result, dropoffTime);
        result = HashUtils.updateHash(result, driverAge);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Times go through writeSerializable and dates through ParcelUtils, matching the
        // readSerializable and readLocalDate calls in the Parcel constructor. Both sides must
        // change together.
        ParcelUtils.writeParcelable(dest, pickupLocation, flags);
        ParcelUtils.writeLocalDate(dest, pickupDate);
        dest.writeSerializable(pickupTime);
        ParcelUtils.writeParcelable(dest, dropoffLocation, flags);
        ParcelUtils.writeLocalDate(dest, dropoffDate);
        dest.writeSerializable(dropoffTime);
        ParcelUtils.writeInteger(dest, driverAge);
        dest.writeString(encodedInitialFilterState);
        ParcelUtils.writeEnum(dest, pageType);
    }

    public static final Creator<StreamingCarSearchRequest> CREATOR = new Creator<StreamingCarSearchRequest>() {
        @Override
        public StreamingCarSearchRequest createFromParcel(Parcel in) {
            return new StreamingCarSearchRequest(in);
        }

        @Override
        public StreamingCarSearchRequest[] newArray(int size) {
            return new StreamingCarSearchRequest[size];
        }
    };
}
