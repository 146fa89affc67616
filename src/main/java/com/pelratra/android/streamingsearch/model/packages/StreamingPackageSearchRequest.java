/*
 * Holds one package-search request (origin, destination, flex-date strategy, party size, currency
 * and an encoded initial filter state) and moves it between three forms: direct construction, an
 * Android Parcel and a JobAttributes bundle. Each serialized form has a writer and a matching
 * reading constructor, and each pair must agree on field order or key names. The date getters and
 * the desktop URL builder delegate to the flex-date strategy. The display summary joins the
 * strategy's reference dates with plural traveler strings from resources. Equality and hashing
 * cover every field except the encoded filter state.
 */
package com.pelratra.android.streamingsearch.model.packages;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.packages.model.ExactDatesStrategy;
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy;
import com.pelratra.android.search.packages.model.GermanFlexDaysStrategy;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.search.packages.model.FlexDateStrategyType;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

public class StreamingPackageSearchRequest implements Parcelable {

    /**
     * Every key carries the class-name prefix. The origin, destination and strategy objects write
     * into the same bundle, so these keys must stay distinct from theirs.
     */
    private static final String KEY_CURRENCY = "StreamingPackageSearchRequest.KEY_CURRENCY";
    private static final String KEY_ADULTS = "StreamingPackageSearchRequest.KEY_ADULTS";
    private static final String KEY_CHILD_1 = "StreamingPackageSearchRequest.KEY_CHILD_1";
    private static final String KEY_CHILD_2 = "StreamingPackageSearchRequest.KEY_CHILD_2";
    private static final String KEY_CHILD_3 = "StreamingPackageSearchRequest.KEY_CHILD_3";
    private static final String KEY_ORIGIN_AVAILABLE = "StreamingPackageSearchRequest.KEY_ORIGIN_AVAILABLE";
    private static final String KEY_DESTINATION_AVAILABLE = "StreamingPackageSearchRequest.KEY_DESTINATION_AVAILABLE";
    private static final String KEY_FLEX_DATE_STRATEGY_TYPE = "StreamingPackageSearchRequest.KEY_FLEX_DATE_STRATEGY_TYPE";
    private static final String KEY_INITIAL_FILTER_STATE = "StreamingPackageSearchRequest.KEY_INITIAL_FILTER_STATE";
    /**
     * These strings are what the bundle stores to name the strategy subtype. Changing one breaks
     * reading of bundles that were already persisted with the old value.
     */
    private static final String TYPE_GERMAN_FLEX_DAYS = "GERMAN_FLEX_DAYS";
    private static final String TYPE_FRENCH_FLEX_DAYS = "FRENCH_FLEX_DAYS";
    private static final String TYPE_EXACT_DATES = "EXACT_DATES";

    private final PackageSearchOriginParams origin;
    private final PackageSearchDestinationParams destination;
    private final PackageFlexDateStrategy flexDateStrategy;
    private final int adults;
    private final int child1;
    private final int child2;
    private final int child3;
    private final String currency;
    /**
     * This is the only non-final field, and it is left out of equals and hashCode. Two requests
     * that differ only in this value compare equal.
     */
    private String encodedInitialFilterState;

    public static final Creator<StreamingPackageSearchRequest> CREATOR = new Creator<StreamingPackageSearchRequest>() {
        @Override
        public StreamingPackageSearchRequest createFromParcel(Parcel in) {
            return new StreamingPackageSearchRequest(in);
        }

        @Override
        public StreamingPackageSearchRequest[] newArray(int size) {
            return new StreamingPackageSearchRequest[size];
        }
    };

    /**
     * adults is unboxed directly, so it must not be null. A null child slot becomes 0, which
     * getChildren does not count as a child.
     */
    public StreamingPackageSearchRequest(PackageSearchOriginParams origin, PackageSearchDestinationParams destination, PackageFlexDateStrategy flexDateStrategy, Integer adults, Integer child1, Integer child2, Integer child3, String currency) {
        this.origin = origin;
        this.destination = destination;
        this.flexDateStrategy = flexDateStrategy;
        this.adults = adults;
        this.child1 = child1 == null ? 0 : child1;
        this.child2 = child2 == null ? 0 : child2;
        this.child3 = child3 == null ? 0 : child3;
        this.currency = currency;
    }

    /**
     * Reads must follow the exact order of writeToParcel. The strategy comes back in two steps:
     * first its enum type is read, then that enum value reads the strategy body from the same
     * parcel.
     */
    protected StreamingPackageSearchRequest(Parcel in) {
        origin = ParcelUtils.readParcelable(in, PackageSearchOriginParams.CREATOR);
        destination = ParcelUtils.readParcelable(in, PackageSearchDestinationParams.CREATOR);
        flexDateStrategy = ParcelUtils.readEnum(in, FlexDateStrategyType.class).readStrategy(in);
        adults = in.readInt();
        child1 = in.readInt();
        child2 = in.readInt();
        child3 = in.readInt();
        currency = in.readString();
        encodedInitialFilterState = in.readString();
    }

    /**
     * Rebuilds a request from a bundle written by writeToPersistableBundle. The boolean presence
     * flags decide whether origin and destination are read or left null.
     */
    public StreamingPackageSearchRequest(JobAttributes bundle) {
        if (bundle.getBoolean(KEY_ORIGIN_AVAILABLE)) {
            origin = new PackageSearchOriginParams(bundle);
        } else {
            origin = null;
        }
        if (bundle.getBoolean(KEY_DESTINATION_AVAILABLE)) {
            destination = new PackageSearchDestinationParams(bundle);
        } else {
            destination = null;
        }
        adults = bundle.getInt(KEY_ADULTS);
        child1 = bundle.getInt(KEY_CHILD_1);
        child2 = bundle.getInt(KEY_CHILD_2);
        child3 = bundle.getInt(KEY_CHILD_3);
        currency = bundle.getString(KEY_CURRENCY);
        // A missing type key, or a value not among the three TYPE constants, leaves the strategy
        // null. The getters that delegate to the strategy then cannot be used.
        String strategy = bundle.getString(KEY_FLEX_DATE_STRATEGY_TYPE);
        if (strategy != null) {
            switch (strategy) {
                case TYPE_EXACT_DATES:
                    flexDateStrategy = new ExactDatesStrategy(bundle);
                    break;
                case TYPE_FRENCH_FLEX_DAYS:
                    flexDateStrategy = new FrenchFlexDaysStrategy(bundle);
                    break;
                case TYPE_GERMAN_FLEX_DAYS:
                    flexDateStrategy = new GermanFlexDaysStrategy(bundle);
                    break;
                default:
                    flexDateStrategy = null;
            }
        } else {
            flexDateStrategy = null;
        }
        encodedInitialFilterState = bundle.getString(KEY_INITIAL_FILTER_STATE);
    }

    /**
     * Uses plural resources so the wording follows the count. For example, 2 adults and 1 child
     * join through COMMA_SEPARATED; with 0 children only the adults string is returned.
     */
    private String buildDisplaySummaryLineTwo(Context context) {
        Resources resources = context.getResources();
        String adultsString = resources.getQuantityString(R.plurals.NUMBER_OF_ADULTS, adults, adults);
        int numberOfChildren = getChildren();
        if (numberOfChildren > 0) {
            String childrenString = resources.getQuantityString(R.plurals.NUMBER_OF_CHILDREN, numberOfChildren, numberOfChildren);
            return resources.getString(R.string.COMMA_SEPARATED, adultsString, childrenString);
        } else {
            return adultsString;
        }
    }

    public PackageSearchOriginParams getOrigin() {
        return origin;
    }

    public PackageSearchDestinationParams getDestination() {
        return destination;
    }

    public int getAdults() {
        return adults;
    }

    /**
     * Adults plus the non-zero child slots. For example, 2 adults with child slots 7, 0, 0 gives
     * 3.
     */
    public int getTotalTravelers() {
        return getAdults() + getChildren();
    }

    public int getChild1() {
        return child1;
    }

    public int getChild2() {
        return child2;
    }

    public int getChild3() {
        return child3;
    }

    /**
     * Requires a non-null origin, which the bundle constructor can leave null.
     */
    public String getDepartureAirport() {
        return origin.getAirportCode();
    }

    /**
     * This getter and the other strategy-delegating getters below require a non-null
     * flexDateStrategy.
     */
    public LocalDate getEarliestStartDate() {
        return flexDateStrategy.getEarliestStartDate();
    }

    public LocalDate getLatestEndDate() {
        return flexDateStrategy.getLatestEndDate();
    }

    public int getLengthOfStay() {
        return flexDateStrategy.getLengthOfStay();
    }

    public Integer getFlexDays() {
        return flexDateStrategy.getApiFlexDays();
    }

    public PackageFlexDateStrategy getFlexOption() {
        return flexDateStrategy;
    }

    /**
     * Counts occupied slots, not their values. Slots 5, 0 and 12 give 2 children.
     */
    private int getChildren() {
        return countChild(child1) + countChild(child2) + countChild(child3);
    }

    public String getCurrency() {
        return currency;
    }

    public String getEncodedInitialFilterState() {
        return encodedInitialFilterState;
    }

    public String getApiStartDate() {
        return flexDateStrategy.getApiStartDate();
    }

    public String getApiEndDate() {
        return flexDateStrategy.getApiEndDate();
    }

    public String getApiDuration() {
        return flexDateStrategy.getApiDuration();
    }

    /**
     * A request is flexible exactly when its strategy is not exact.
     */
    public boolean isFlexDate() {
        return !flexDateStrategy.isExact();
    }

    public LocalDate getReferenceStartDate() {
        return flexDateStrategy.getReferenceStartDate();
    }

    public LocalDate getReferenceEndDate() {
        return flexDateStrategy.getReferenceEndDate();
    }

    public PackageFlexDateStrategy getFlexDateStrategy() {
        return flexDateStrategy;
    }

    /**
     * Dates come from the reference start and end dates, not the earliest or latest ones. The
     * result is the dates, then the travelers line, joined by COMMA_SEPARATED.
     */
    public String buildDisplaySummary(Context context) {
        DateRangeFormatter formatter = new DateRangeFormatter(context, getReferenceStartDate(), getReferenceEndDate());
        String datesString = formatter.formatDates();
        String adultsString = buildDisplaySummaryLineTwo(context);
        return context.getString(R.string.COMMA_SEPARATED, datesString, adultsString);
    }

    /**
     * Any positive value marks the slot as a child; 0 and negatives mark it as empty.
     */
    private static int countChild(int age) {
        return age > 0 ? 1 : 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields, in the same set, that equals compares. This keeps equal requests
        // hashing alike.
        int code = HashUtils.hashCode(origin);
        code = HashUtils.updateHash(code, destination);
        code = HashUtils.updateHash(code, adults);
        code = HashUtils.updateHash(code, child1);
        code = HashUtils.updateHash(code, child2);
        code = HashUtils.updateHash(code, child3);
        code = HashUtils.updateHash(code, currency);
        code = HashUtils.updateHash(code, flexDateStrategy);
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // base instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StreamingPackageSearchRequest that = (StreamingPackageSearchRequest) o;

        return ObjectUtils.eq(origin, that.origin) &&
                ObjectUtils.eq(destination, that.destination) &&
                ObjectUtils.eq(adults, that.adults) &&
                ObjectUtils.eq(child1, that.child1) &&
                ObjectUtils.eq(child2, that.child2) &&
                ObjectUtils.eq(child3, that.child3) &&
                ObjectUtils.eq(currency, that.currency) &&
                ObjectUtils.eq(flexDateStrategy, that.flexDateStrategy);
    }

    /**
     * Requires non-null origin and destination. The destination segment uses the first non-empty
     * identifier in this order: airport, hotel, city, region, free region, country, neighborhood,
     * landmark. A letter prefix marks which one was used. For example, an empty airport code with
     * hotel id 123 gives H123.
     */
    public String generateDesktopUrl(String baseUrl) {
        String destinationString;
        if (!TextUtils.isEmpty(destination.getAirportCode())) {
            destinationString = "A" + destination.getAirportCode();
        } else if (!TextUtils.isEmpty(destination.getHotelId())) {
            destinationString = "H" + destination.getHotelId();
        } else if (!TextUtils.isEmpty(destination.getCityId())) {
            destinationString = "Z" + destination.getCityId();
        } else if (!TextUtils.isEmpty(destination.getRegionId())) {
            destinationString = "X" + destination.getRegionId();
        } else if (!TextUtils.isEmpty(destination.getFreeRegionId())) {
            destinationString = "Y" + destination.getFreeRegionId();
        } else if (!TextUtils.isEmpty(destination.getCountryId())) {
            destinationString = "U" + destination.getCountryId();
        } else if (!TextUtils.isEmpty(destination.getNeighborhoodId())) {
            destinationString = "S" + destination.getNeighborhoodId();
        } else if (!TextUtils.isEmpty(destination.getLandmarkId())) {
            destinationString = "L" + destination.getLandmarkId();
        } else {
            //default to destination id
            destinationString = "Z" + destination.getDestinationId();
        }
        // Spaces are removed from the origin's search-form text. The path then follows a fixed
        // order: origin-destination, start date, end date, duration, adults, the three child slots
        // joined by commas, and the origin airport code.
        return "https://" + baseUrl + "/packages/" + origin.getSearchFormPrimary().replace(" ", "") + "-" + destinationString +
                "/" + getApiStartDate() + "/" + getApiEndDate() + "/" + getApiDuration() + "/" + getAdults() + "/" + getChild1() + "," + getChild2() +
                "," + getChild3() + "/" + getOrigin().getAirportCode();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeParcelable(parcel, origin, flags);
        ParcelUtils.writeParcelable(parcel, destination, flags);
        // The strategy's enum type is written before its body so the parcel constructor can pick
        // the reader. This call requires a non-null strategy.
        ParcelUtils.writeEnum(parcel, flexDateStrategy.getType());
        ParcelUtils.writeParcelable(parcel, flexDateStrategy, flags);
        parcel.writeInt(adults);
        parcel.writeInt(child1);
        parcel.writeInt(child2);
        parcel.writeInt(child3);
        parcel.writeString(currency);
        parcel.writeString(encodedInitialFilterState);
    }

    public void writeToPersistableBundle(JobAttributes bundle) {
        // Each presence flag is written whether or not the object exists. The reading constructor
        // checks the flag before building the object.
        if (origin != null) {
            bundle.putBoolean(KEY_ORIGIN_AVAILABLE, true);
            origin.writeToPersistableBundle(bundle);
        } else {
            bundle.putBoolean(KEY_ORIGIN_AVAILABLE, false);
        }
        if (destination != null) {
            bundle.putBoolean(KEY_DESTINATION_AVAILABLE, true);
            destination.writeToPersistableBundle(bundle);
        } else {
            bundle.putBoolean(KEY_DESTINATION_AVAILABLE, false);
        }
        bundle.putInt(KEY_ADULTS, adults);
        bundle.putInt(KEY_CHILD_1, child1);
        bundle.putInt(KEY_CHILD_2, child2);
        bundle.putInt(KEY_CHILD_3, child3);
        bundle.putString(KEY_CURRENCY, currency);
        // A null strategy writes no type key, and the reading constructor turns that back into
        // null. A subtype other than the three handled here keeps the initial value, which matches
        // no case on reading, so it also comes back as null.
        if (flexDateStrategy != null) {
            String strategy = "";
            if (flexDateStrategy instanceof GermanFlexDaysStrategy) {
                strategy = TYPE_GERMAN_FLEX_DAYS;
            } else if (flexDateStrategy instanceof FrenchFlexDaysStrategy) {
                strategy = TYPE_FRENCH_FLEX_DAYS;
            } else if (flexDateStrategy instanceof ExactDatesStrategy) {
                strategy = TYPE_EXACT_DATES;
            }
            bundle.putString(KEY_FLEX_DATE_STRATEGY_TYPE, strategy);
            flexDateStrategy.writeToPersistableBundle(bundle);
        }
        bundle.putString(KEY_INITIAL_FILTER_STATE, encodedInitialFilterState);
    }
}
