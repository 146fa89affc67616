/*
 * Holds one package search: origin, destination, date strategy, an adult count, three child slots
 * and an optional encoded filter state. It carries that search across Parcel and job-bundle
 * storage. Two public constructors build it from values and turn null child slots into 0. Two more
 * rebuild it from a Parcel or a JobBundle, each reading fields in the order the matching write
 * method stores them. Dates and API strings come from the strategy, so those getters need it
 * non-null. The request also yields a localized summary and a results-page URL, whose destination
 * id comes from the first non-empty destination field.
 */
package com.pelratra.android.search.packages.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.core.jobs.JobBundle;
import com.pelratra.android.core.util.EqualityUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;

import com.pelratra.android.swoodoo.R;
import java.time.LocalDate;

import kf.Triple;

public class StreamingPackageSearchRequest implements Parcelable {

    /**
     * Bundle keys. The two AVAILABLE flags record whether origin and destination were written, so
     * a null one can be restored as null.
     */
    private static final String KEY_ORIGIN_AVAILABLE = "StreamingPackageSearchRequest.KEY_ORIGIN_AVAILABLE";
    private static final String KEY_DESTINATION_AVAILABLE = "StreamingPackageSearchRequest.KEY_DESTINATION_AVAILABLE";
    private static final String KEY_ADULTS = "StreamingPackageSearchRequest.KEY_ADULTS";
    private static final String KEY_CHILD_1 = "StreamingPackageSearchRequest.KEY_CHILD_1";
    private static final String KEY_CHILD_2 = "StreamingPackageSearchRequest.KEY_CHILD_2";
    private static final String KEY_CHILD_3 = "StreamingPackageSearchRequest.KEY_CHILD_3";
    private static final String KEY_FLEX_DATE_STRATEGY_TYPE = "StreamingPackageSearchRequest.KEY_FLEX_DATE_STRATEGY_TYPE";
    private static final String KEY_INITIAL_FILTER_STATE = "StreamingPackageSearchRequest.KEY_INITIAL_FILTER_STATE";

    /**
     * Values stored under KEY_FLEX_DATE_STRATEGY_TYPE to tell the bundle constructor which
     * concrete strategy class to rebuild; writer and reader must use the same strings.
     */
    private static final String TYPE_GERMAN_FLEX_DAYS = "GERMAN_FLEX_DAYS";
    private static final String TYPE_FRENCH_FLEX_DAYS = "FRENCH_FLEX_DAYS";
    private static final String TYPE_EXACT_DATES = "EXACT_DATES";

    /**
     * Value stored for an empty child slot; getChildren counts only slots above zero.
     */
    private static final int NO_CHILD = 0;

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

    private final PackageSearchOriginParams origin;
    private final PackageSearchDestinationParams destination;
    private final int adults;
    private final PackageFlexDateStrategy flexDateStrategy;
    private final int child1;
    private final int child2;
    private final int child3;
    /**
     * Kept as given, but getResultsPageUrl passes null instead when it is empty.
     */
    private final String encodedInitialFilterState;

    public StreamingPackageSearchRequest(PackageSearchOriginParams origin, PackageSearchDestinationParams destination,
                                         PackageFlexDateStrategy dateStrategy, Integer adults, Integer child1, Integer child2, Integer child3) {
        this(origin, destination, dateStrategy, adults, child1, child2, child3, null);
    }

    public StreamingPackageSearchRequest(PackageSearchOriginParams origin, PackageSearchDestinationParams destination,
                                         PackageFlexDateStrategy dateStrategy, Integer adults, Integer child1, Integer child2, Integer child3, String encodedInitialFilterState) {
        this.origin = origin;
        this.destination = destination;
        this.flexDateStrategy = dateStrategy;
        // adults is unboxed here, so a null Integer throws NullPointerException, while null child
        // slots fall back to NO_CHILD.
        this.adults = adults;
        this.child1 = (child1 == null) ? NO_CHILD : child1;
        this.child2 = (child2 == null) ? NO_CHILD : child2;
        this.child3 = (child3 == null) ? NO_CHILD : child3;
        this.encodedInitialFilterState = encodedInitialFilterState;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the strategy's type enum is
     * read first and chooses how the strategy itself is read.
     */
    protected StreamingPackageSearchRequest(Parcel in) {
        origin = ParcelUtils.readParcelable(in, PackageSearchOriginParams.CREATOR);
        destination = ParcelUtils.readParcelable(in, PackageSearchDestinationParams.CREATOR);
        flexDateStrategy = ParcelUtils.readEnum(in, FlexDateStrategyType.class).readStrategy(in);
        adults = in.readInt();
        child1 = in.readInt();
        child2 = in.readInt();
        child3 = in.readInt();
        encodedInitialFilterState = in.readString();
    }

    /**
     * Rebuilds a request stored by writeToPersistableBundle. Origin and destination read their own
     * fields from the same bundle, but only when their flags are true.
     */
    public StreamingPackageSearchRequest(JobBundle bundle) {
        origin = bundle.getBoolean(KEY_ORIGIN_AVAILABLE) ? new PackageSearchOriginParams(bundle) : null;
        destination = bundle.getBoolean(KEY_DESTINATION_AVAILABLE) ? new PackageSearchDestinationParams(bundle) : null;
        adults = bundle.getInt(KEY_ADULTS);
        child1 = bundle.getInt(KEY_CHILD_1);
        child2 = bundle.getInt(KEY_CHILD_2);
        child3 = bundle.getInt(KEY_CHILD_3);
        // A missing or unrecognized type, including the empty string written for an unknown
        // strategy class, leaves the strategy null, after which the date and API getters cannot be
        // used.
        String flexDateStrategyType = bundle.getString(KEY_FLEX_DATE_STRATEGY_TYPE);
        if (flexDateStrategyType != null) {
            switch (flexDateStrategyType) {
                case TYPE_EXACT_DATES:
                    flexDateStrategy = new ExactDatesStrategy(bundle);
                    break;
                case TYPE_GERMAN_FLEX_DAYS:
                    flexDateStrategy = new GermanFlexDaysStrategy(bundle);
                    break;
                case TYPE_FRENCH_FLEX_DAYS:
                    flexDateStrategy = new FrenchFlexDaysStrategy(bundle);
                    break;
                default:
                    flexDateStrategy = null;
                    break;
            }
        } else {
            flexDateStrategy = null;
        }
        encodedInitialFilterState = bundle.getString(KEY_INITIAL_FILTER_STATE);
    }

    /**
     * Joins the formatted reference date range and the traveller line with the COMMA_SEPARATED
     * resource; the dates need a non-null strategy.
     */
    public String buildDisplaySummary(Context context) {
        DateRangeFormatter dateRangeFormatter = new DateRangeFormatter(context, getReferenceStartDate(), getReferenceEndDate());
        String dateSummary = dateRangeFormatter.formatDates();

        String lineTwo = buildDisplaySummaryLineTwo(context);

        return context.getString(R.string.COMMA_SEPARATED, dateSummary, lineTwo);
    }

    private String buildDisplaySummaryLineTwo(Context context) {
        Resources res = context.getResources();
        // Plural forms are picked by count. For example, 2 adults with children in slots 1 and 3
        // give the two-adults string and a two-children string, joined by a comma.
        String adultsPart = res.getQuantityString(R.plurals.NUMBER_OF_ADULTS, adults, adults);
        int numChildren = getChildren();
        if (numChildren > 0) {
            String childrenPart = res.getQuantityString(R.plurals.NUMBER_OF_CHILDREN, numChildren, numChildren);
            return res.getString(R.string.COMMA_SEPARATED, adultsPart, childrenPart);
        }
        return adultsPart;
    }

    public int getAdults() {
        return adults;
    }

    /**
     * The three API getters return the strategy's strings unchanged; getResultsPageUrl passes them
     * to the URL builder.
     */
    public String getApiDuration() {
        return flexDateStrategy.getApiDuration();
    }

    public String getApiEndDate() {
        return flexDateStrategy.getApiEndDate();
    }

    public String getApiStartDate() {
        return flexDateStrategy.getApiStartDate();
    }

    /**
     * Counts occupied slots, not their values: child1=5, child2=0, child3=12 gives 1+0+1 = 2.
     */
    private int getChildren() {
        return countChild(child1) + countChild(child2) + countChild(child3);
    }

    private static int countChild(int child) {
        return child > 0 ? 1 : 0;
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
     * Reads the origin's airport code, so the origin must be non-null.
     */
    public String getDepartureAirport() {
        return origin.getAirportCode();
    }

    /**
     * Checks destination fields in a fixed order and returns the first non-empty one behind its
     * own one-letter prefix. For example, an empty airport code and hotel id 123 give "H123".
     */
    private String getDestinationId() {
        if (!TextUtils.isEmpty(destination.getAirportCode())) {
            return "A" + destination.getAirportCode();
        } else if (!TextUtils.isEmpty(destination.getHotelId())) {
            return "H" + destination.getHotelId();
        } else if (!TextUtils.isEmpty(destination.getCityId())) {
            return "Z" + destination.getCityId();
        } else if (!TextUtils.isEmpty(destination.getRegionId())) {
            return "X" + destination.getRegionId();
        } else if (!TextUtils.isEmpty(destination.getFreeRegionId())) {
            return "Y" + destination.getFreeRegionId();
        } else if (!TextUtils.isEmpty(destination.getCountryId())) {
            return "U" + destination.getCountryId();
        } else if (!TextUtils.isEmpty(destination.getNeighborhoodId())) {
            return "S" + destination.getNeighborhoodId();
        } else if (!TextUtils.isEmpty(destination.getLandmarkId())) {
            return "L" + destination.getLandmarkId();
        }

        // Reached when all eight checked fields are empty; uses the same prefix as the city id.
        return "Z" + destination.getDestinationId();
    }

    public PackageSearchDestinationParams getDestination() {
        return destination;
    }

    public String getEncodedInitialFilterState() {
        return encodedInitialFilterState;
    }

    public PackageFlexDateStrategy getFlexDateStrategy() {
        return flexDateStrategy;
    }

    public PackageFlexDateStrategy getFlexOption() {
        return flexDateStrategy;
    }

    public PackageSearchOriginParams getOrigin() {
        return origin;
    }

    /**
     * The reference dates, not the earliest or latest bounds, feed buildDisplaySummary.
     */
    public LocalDate getReferenceEndDate() {
        return flexDateStrategy.getReferenceEndDate();
    }

    public LocalDate getReferenceStartDate() {
        return flexDateStrategy.getReferenceStartDate();
    }

    /**
     * Looks up the builder on every call; origin, destination and strategy must all be non-null.
     * Child slots are sent as strings, so an empty slot goes as "0". An empty or null filter state
     * is passed as null.
     */
    public String getResultsPageUrl() {
        final ResultsUrlBuilder resultsUrlBuilder = di.ServiceLocator.get(ResultsUrlBuilder.class);
        return resultsUrlBuilder.buildUrl(
            destination.getSearchFormPrimary(),
            getDestinationId(),
            getApiStartDate(),
            getApiEndDate(),
            getApiDuration(),
            String.valueOf(adults),
            new Triple<>(String.valueOf(child1), String.valueOf(child2), String.valueOf(child3)),
            origin.getAirportCode(),
            StringUtils.isEmpty(encodedInitialFilterState) ? null : encodedInitialFilterState);
    }

    /**
     * Compares origin, destination, the four traveller counts and the strategy. hashCode combines
     * the same fields in the same order, so equal requests hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamingPackageSearchRequest that = (StreamingPackageSearchRequest) o;

        if (!EqualityUtils.eq(origin, that.origin)) return false;
        if (!EqualityUtils.eq(destination, that.destination)) return false;
        if (!EqualityUtils.eq(adults, that.adults)) return false;
        if (!EqualityUtils.eq(child1, that.child1)) return false;
        if (!EqualityUtils.eq(child2, that.child2)) return false;
        if (!EqualityUtils.eq(child3, that.child3)) return false;
        return EqualityUtils.eq(flexDateStrategy, that.flexDateStrategy);
    }

    @Override
    public int hashCode() {
        int result = HashUtils.hashCode(origin);
        result = HashUtils.updateHash(result, destination);
        result = HashUtils.updateHash(result, adults);
        result = HashUtils.updateHash(result, child1);
        result = HashUtils.updateHash(result, child2);
        result = HashUtils.updateHash(result, child3);
        result = HashUtils.updateHash(result, flexDateStrategy);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strategy's type enum is written just before the strategy so the Parcel constructor can
     * choose how to read it, which needs a non-null strategy here. Any change to this order must
     * be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeParcelable(out, origin, flags);
        ParcelUtils.writeParcelable(out, destination, flags);
        ParcelUtils.writeEnum(out, flexDateStrategy.getType());
        ParcelUtils.writeParcelable(out, flexDateStrategy, flags);
        out.writeInt(adults);
        out.writeInt(child1);
        out.writeInt(child2);
        out.writeInt(child3);
        out.writeString(encodedInitialFilterState);
    }

    /**
     * Origin and destination write into the same bundle as this request's own keys, each preceded
     * by a flag so the reader knows whether to rebuild it.
     */
    public void writeToPersistableBundle(JobBundle bundle) {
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

        // A null strategy writes no type key, and the bundle constructor reads that back as null.
        // A strategy of any other class stores an empty type, which also reads back as null.
        if (flexDateStrategy != null) {
            String flexDateStrategyType = flexDateStrategy instanceof GermanFlexDaysStrategy ? TYPE_GERMAN_FLEX_DAYS :
                    flexDateStrategy instanceof FrenchFlexDaysStrategy ? TYPE_FRENCH_FLEX_DAYS :
                            flexDateStrategy instanceof ExactDatesStrategy ? TYPE_EXACT_DATES : "";
            bundle.putString(KEY_FLEX_DATE_STRATEGY_TYPE, flexDateStrategyType);
            flexDateStrategy.writeToPersistableBundle(bundle);
        }

        bundle.putString(KEY_INITIAL_FILTER_STATE, encodedInitialFilterState);
    }

}
