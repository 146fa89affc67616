/*
 * Describes one streaming hotel search (location, stay dates, rooms, guests, child ages and
 * options such as result source, page type, pinned result and free-cancellation promotion) and
 * carries it through three forms: a Parcel, a JobAttributes key-value store, and the
 * HotelSearchRequest interface views. Each convenience constructor delegates, directly or through
 * another, to the thirteen-argument one, which fills in defaults for null location and dates and
 * copies the child ages. The Parcel and JobAttributes constructors read back what writeToParcel
 * and writeToPersistableBundle write and apply the same defaults. getDates and getPtc build their
 * view objects lazily and cache them.
 */
package com.pelratra.android.search.hotels.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.appbase.DateRangeFormatter;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.res.hotels.R;
import com.pelratra.android.search.common.model.SearchPageType;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StreamingHotelSearchRequest implements Parcelable, HotelSearchRequest {

    /**
     * Keys for writeToPersistableBundle; the JobAttributes constructor looks up these same
     * strings, so renaming one makes values written earlier under the old key unreadable.
     */
    private static final String KEY_CHECKIN_DATE = "StreamingHotelSearchRequest.checkinDate";
    private static final String KEY_CHECKOUT_DATE = "StreamingHotelSearchRequest.checkoutDate";
    private static final String KEY_ROOMS_COUNT = "StreamingHotelSearchRequest.roomsCount";
    private static final String KEY_ADULTS_COUNT = "StreamingHotelSearchRequest.adultsCount";
    private static final String KEY_CHILDREN_COUNT = "StreamingHotelSearchRequest.childrenCount";
    private static final String KEY_ENCODED_INITIAL_FILTER_STATE = "StreamingHotelSearchRequest.encodedInitialFilterState";
    private static final String KEY_CHILD_AGES = "StreamingHotelSearchRequest.childAges";
    private static final String KEY_TARGET = "StreamingHotelSearchRequest.target";
    private static final String KEY_REQUEST_PRIVATE_LOCKED_BOOKING_OPTIONS = "StreamingHotelSearchRequest.requestPrivateLockedBookingOptions";
    private static final String KEY_PAGE_TYPE = "StreamingHotelSearchRequest.pageType";
    private static final String KEY_PINNED_RESULT_ID = "StreamingHotelSearchRequest.pinnedResultId";
    private static final String KEY_PROMOTE_FREE_CANCELLATION = "StreamingHotelSearchRequest.promoteFreeCancellation";

    private final HotelSearchLocationParams location;
    private final LocalDate checkinDate;
    private final LocalDate checkoutDate;
    private final int roomsCount;
    /**
     * Not final because clearEncodedInitialFilterState resets it; it is left out of equals and
     * hashCode.
     */
    private String encodedInitialFilterState;
    private final int adultsCount;
    private final int childrenCount;
    /**
     * Returned as-is by getChildAges, so callers share this list; after unparceling with no list
     * it is an immutable empty list and adding to it throws UnsupportedOperationException.
     */
    private final List<String> childAges;
    private final boolean requestPrivateLockedBookingOptions;
    private HotelResultSource target;
    private SearchPageType pageType;
    private String pinnedResultId;
    private boolean promoteFreeCancellation;
    /**
     * Views built on first getDates or getPtc call; transient and not parceled, so a copy from a
     * Parcel or JobAttributes rebuilds them on demand.
     */
    private transient HotelSearchRequestDates streamingDates = null;
    private transient HotelSearchRequestPTC streamingPTC = null;

    /**
     * Defaults: no filter state, no child ages, USER source, FRONT_DOOR page, no free-cancellation
     * promotion; the private-locked-options flag then comes from AppConfig through the
     * eleven-argument constructor.
     */
    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate) {
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, null, null, HotelResultSource.USER, SearchPageType.FRONT_DOOR, false);
    }

    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, List<String> childAges) {
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, null, childAges, HotelResultSource.USER, SearchPageType.FRONT_DOOR, false);
    }

    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, HotelResultSource hotelResultSource, boolean isLowestPriceFreeCancellation) {
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, null, null, hotelResultSource, SearchPageType.FRONT_DOOR, isLowestPriceFreeCancellation);
    }

    /**
     * The page type argument becomes pageType and the source is fixed to USER.
     */
    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, String encodedInitialFilterState, List<String> childAges, SearchPageType hsresType, String pinnedResultId) {
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, encodedInitialFilterState, childAges, HotelResultSource.USER, hsresType, pinnedResultId);
    }

    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, String encodedInitialFilterState, List<String> childAges, HotelResultSource hotelResultSource, SearchPageType hsresType, String pinnedResultId) {
        // Reads the secret-deals flag from AppConfig through Koin at construction time, so an
        // AppConfig definition must already be available there; the flag is frozen into this
        // request.
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, encodedInitialFilterState, childAges, hotelResultSource, hsresType, org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Reveal_Secret_Deals(), pinnedResultId, false);
    }

    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, String encodedInitialFilterState, List<String> childAges, HotelResultSource target, SearchPageType pageType, boolean promoteFreeCancellation) {
        this(location, roomsCount, adultsCount, childrenCount, checkinDate, checkoutDate, encodedInitialFilterState, childAges, target, pageType, org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Reveal_Secret_Deals(), null, promoteFreeCancellation);
    }

    /**
     * Main constructor that every convenience constructor reaches. Counts are stored unchecked,
     * and childrenCount is not compared with the size of childAges.
     */
    public StreamingHotelSearchRequest(HotelSearchLocationParams location, int roomsCount, int adultsCount, int childrenCount, LocalDate checkinDate, LocalDate checkoutDate, String encodedInitialFilterState, List<String> childAges, HotelResultSource target, SearchPageType pageType, boolean requestPrivateLockedBookingOptions, String pinnedResultId, boolean promoteFreeCancellation) {
        this.location = locationParamsOrDefault(location);
        this.checkinDate = checkinDateOrDefault(checkinDate);
        // Must run after the check-in line because it uses the already defaulted this.checkinDate:
        // with both dates null the stay becomes today to today plus three days.
        this.checkoutDate = checkoutDateOrDefault(this.checkinDate, checkoutDate);
        this.roomsCount = roomsCount;
        this.encodedInitialFilterState = encodedInitialFilterState;
        this.adultsCount = adultsCount;
        this.childrenCount = childrenCount;
        // A fresh list, so later changes to the caller's list do not reach this request; null
        // input gives an empty list.
        this.childAges = new ArrayList<>();
        if (childAges != null) {
            this.childAges.addAll(childAges);
        }
        this.requestPrivateLockedBookingOptions = requestPrivateLockedBookingOptions;
        this.target = target;
        this.pageType = pageType;
        this.pinnedResultId = pinnedResultId;
        this.promoteFreeCancellation = promoteFreeCancellation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the dates shorthand, a room count and a guest count, each pluralized by its own
     * quantity, and fills the comma-separated summary resource. For example, 1 room with 2 adults
     * and 1 child selects the plural forms for 1 and for 3.
     */
    public String buildDisplaySummary(Context context) {
        Resources resources = context.getResources();
        String datesShorthand = new DateRangeFormatter(context, checkinDate, checkoutDate).formatDates();
        String roomsAbbreviation = resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS_LOWERCASE, roomsCount,
                roomsCount);
        String haveCountString = resources.getQuantityString(R.plurals.NUMBER_OF_GUESTS_LOWERCASE, getGuestCount(), getGuestCount());
        return context.getString(R.string.HOTEL_DETAILS_HEADER_SEARCH_SUMMARY_COMMA_SEPARATED,
                datesShorthand, roomsAbbreviation, haveCountString);
    }

    /**
     * Same three pieces as buildDisplaySummary, but the pattern is fetched unformatted and filled
     * with String.format in the default locale.
     */
    public String buildDisplaySummaryLine(Context context) {
        String datesShorthand = new DateRangeFormatter(context, checkinDate, checkoutDate).formatDates();
        Resources resources = context.getResources();
        String roomsAbbreviation = resources.getQuantityString(R.plurals.NUMBER_OF_ROOMS_LOWERCASE, roomsCount,
                roomsCount);
        String haveCountString = resources.getQuantityString(R.plurals.NUMBER_OF_GUESTS_LOWERCASE, getGuestCount(), getGuestCount());
        String formatString = context.getString(R.string.HOTEL_SEARCH_RESULTS_SEARCH_CRITERIA_TEXT);
        return String.format(Locale.getDefault(), formatString, datesShorthand, roomsAbbreviation, haveCountString);
    }

    /**
     * Also changes what getDeepLinkFilterState returns; equality and hash are unaffected.
     */
    public void clearEncodedInitialFilterState() {
        encodedInitialFilterState = null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof HotelSearchRequest)) {
            return false;
        }

        HotelSearchRequest request = (HotelSearchRequest) object;
        // Copies the other side's child ages into an array so Arrays.equals can compare them
        // element by element in order: ages 5,8 and 8,5 differ.
        final String[] childAges = new String[request.getPtc().getChildAges().size()];
        request.getPtc().getChildAges().toArray(childAges);
        if (!ObjectUtils.eq(location, request.getLocation())
                || !ObjectUtils.eq(checkinDate, request.getDates().getCheckIn())
                || !ObjectUtils.eq(checkoutDate, request.getDates().getCheckOut())
                || !ObjectUtils.eq(roomsCount, request.getPtc().getRoomCount())
                || !ObjectUtils.eq(adultsCount, request.getPtc().getAdultCount())
                || !ObjectUtils.eq(childrenCount, request.getPtc().getChildCount())
                || !Arrays.equals(getChildAgesArray(), childAges)
                || !ObjectUtils.eq(requestPrivateLockedBookingOptions, request.getRequestPrivateLockedBookingOption())
                || !ObjectUtils.eq(target, request.getTarget())
                || !ObjectUtils.eq(promoteFreeCancellation, request.getPromoteFreeCancellation())) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Chains the ten fields compared in equals, in the same order, each folded into the
        // running result.
        int result = HashUtils.hashCode(location);
        result = HashUtils.updateHash(result, checkinDate);
        result = HashUtils.updateHash(result, checkoutDate);
        result = HashUtils.updateHash(result, roomsCount);
        result = HashUtils.updateHash(result, adultsCount);
        result = HashUtils.updateHash(result, childrenCount);
        result = HashUtils.updateHash(result, getChildAgesArray());
        result = HashUtils.updateHash(result, requestPrivateLockedBookingOptions);
        result = HashUtils.updateHash(result, target);
        result = HashUtils.updateHash(result, promoteFreeCancellation);
        return result;
    }

    public int getAdults() {
        return adultsCount;
    }

    public LocalDate getCheckInDate() {
        return checkinDate;
    }

    public LocalDate getCheckOutDate() {
        return checkoutDate;
    }

    public List<String> getChildAges() {
        return childAges;
    }

    public int getChildren() {
        return childrenCount;
    }

    /**
     * Check-in and check-out are final, so the cached view never goes stale.
     */
    @Override
    public HotelSearchRequestDates getDates() {
        if (streamingDates == null) {
            streamingDates = new HotelsDatesData(checkinDate, checkoutDate);
        }
        return streamingDates;
    }

    @Override
    public String getDeepLinkFilterState() {
        return encodedInitialFilterState;
    }

    public String getEncodedInitialFilterState() {
        return encodedInitialFilterState;
    }

    public int getGuestCount() {
        return adultsCount + childrenCount;
    }

    @Override
    public HotelSearchLocationParams getLocation() {
        return location;
    }

    public HotelSearchLocationParams getLocationParams() {
        return location;
    }

    /**
     * Whole days from check-in to check-out: check-in on the 10th and check-out on the 13th gives
     * 3; a check-out before check-in gives a negative count.
     */
    public int getNightsCount() {
        return (int) ChronoUnit.DAYS.between(checkinDate, checkoutDate);
    }

    @Override
    public SearchPageType getPageType() {
        return pageType;
    }

    @Override
    public String getPinnedResultId() {
        return pinnedResultId;
    }

    @Override
    public boolean getPromoteFreeCancellation() {
        return promoteFreeCancellation;
    }

    /**
     * Built once from the counts and the child ages list, then reused on later calls.
     */
    @Override
    public HotelSearchRequestPTC getPtc() {
        if (streamingPTC == null) {
            streamingPTC = new HotelsPTCData(roomsCount, adultsCount, childrenCount, childAges);
        }
        return streamingPTC;
    }

    @Override
    public boolean getRequestPrivateLockedBookingOption() {
        return requestPrivateLockedBookingOptions;
    }

    public int getRoomCount() {
        return roomsCount;
    }

    @Override
    public HotelResultSource getTarget() {
        return target;
    }

    /**
     * True when any of country, region or free-region id is set; a city-only location gives false.
     */
    public boolean isRegionOrCountrySearch() {
        return location.getCountryId() != null || location.getRegionId() != null || location.getFreeRegionId() != null;
    }

    /**
     * Check-in must be strictly after today by the device clock, so a search starting today gives
     * false, and a city id must be present.
     */
    public boolean supportsPriceAlerts() {
        return checkinDate.isAfter(LocalDate.now()) && (location.getCityId() != null);
    }

    /**
     * The Parcel constructor reads in exactly this order, so a new field must be added at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, location, flags);
        ParcelUtils.writeLocalDate(dest, checkinDate);
        ParcelUtils.writeLocalDate(dest, checkoutDate);
        dest.writeInt(roomsCount);
        dest.writeString(encodedInitialFilterState);
        dest.writeInt(adultsCount);
        dest.writeInt(childrenCount);
        dest.writeStringList(childAges);
        // Written as a boxed value with a type tag, matching the readValue and Boolean cast in the
        // Parcel constructor.
        dest.writeValue(requestPrivateLockedBookingOptions);
        ParcelUtils.writeEnum(dest, target);
        ParcelUtils.writeEnum(dest, pageType);
        dest.writeString(pinnedResultId);
        ParcelUtils.writeBoolean(dest, promoteFreeCancellation);
    }

    /**
     * Stores each field under its key constant; the location writes its own entries into the same
     * attributes first, so its keys must differ from these. Dates go in as DateParser strings and
     * child ages as an array.
     */
    public void writeToPersistableBundle(JobAttributes jobAttributes) {
        location.writeToPersistableBundle(jobAttributes);
        jobAttributes.putString(KEY_CHECKIN_DATE, DateParser.toString(checkinDate));
        jobAttributes.putString(KEY_CHECKOUT_DATE, DateParser.toString(checkoutDate));
        jobAttributes.putInt(KEY_ROOMS_COUNT, roomsCount);
        jobAttributes.putString(KEY_ENCODED_INITIAL_FILTER_STATE, encodedInitialFilterState);
        jobAttributes.putInt(KEY_ADULTS_COUNT, adultsCount);
        jobAttributes.putInt(KEY_CHILDREN_COUNT, childrenCount);
        jobAttributes.putStringArray(KEY_CHILD_AGES, getChildAgesArray());
        jobAttributes.putBoolean(KEY_REQUEST_PRIVATE_LOCKED_BOOKING_OPTIONS, requestPrivateLockedBookingOptions);
        jobAttributes.putEnum(KEY_TARGET, target);
        jobAttributes.putEnum(KEY_PAGE_TYPE, pageType);
        jobAttributes.putString(KEY_PINNED_RESULT_ID, pinnedResultId);
        jobAttributes.putBoolean(KEY_PROMOTE_FREE_CANCELLATION, promoteFreeCancellation);
    }

    /**
     * Uses the device clock at construction time, so a request built without a check-in date
     * depends on when it was created.
     */
    private LocalDate checkinDateOrDefault(LocalDate checkinDate) {
        return (checkinDate != null) ? checkinDate : LocalDate.now();
    }

    private LocalDate checkoutDateOrDefault(LocalDate checkinDate, LocalDate checkoutDate) {
        // Defaults to a three-night stay after the given check-in, which callers pass already
        // defaulted.
        return (checkoutDate != null) ? checkoutDate : checkinDate.plusDays(3);
    }

    /**
     * Copies the list into an array for array comparison, hashing and JobAttributes storage; an
     * empty list gives a zero-length array.
     */
    private String[] getChildAgesArray() {
        String[] array = new String[childAges.size()];
        childAges.toArray(array);
        return array;
    }

    /**
     * A null location is replaced by one built from an untouched builder, so the location getters
     * and isRegionOrCountrySearch always have an object to query.
     */
    private HotelSearchLocationParams locationParamsOrDefault(HotelSearchLocationParams location) {
        return (location != null) ? location : new HotelSearchLocationParams.HotelSearchLocationParamsBuilder().build();
    }

    /**
     * Reads in writeToParcel order and applies the same date and location defaults as the main
     * constructor.
     */
    private StreamingHotelSearchRequest(Parcel in) {
        location = locationParamsOrDefault(ParcelUtils.readParcelable(in, HotelSearchLocationParams.CREATOR));
        checkinDate = checkinDateOrDefault(ParcelUtils.readLocalDate(in));
        checkoutDate = checkoutDateOrDefault(checkinDate, ParcelUtils.readLocalDate(in));
        roomsCount = in.readInt();
        encodedInitialFilterState = in.readString();
        adultsCount = in.readInt();
        childrenCount = in.readInt();
        List<String> createdChildAges = in.createStringArrayList();
        // Unlike the other constructors, a missing list leaves an immutable empty list here.
        childAges = (createdChildAges != null) ? createdChildAges : Collections.<String>emptyList();
        requestPrivateLockedBookingOptions = (Boolean) in.readValue(Boolean.class.getClassLoader());
        HotelResultSource hotelResultSource = ParcelUtils.readEnum(in, HotelResultSource.class);
        // A missing or unreadable source falls back to USER, and a missing page type to
        // FRONT_DOOR, the same defaults the convenience constructors use.
        target = (hotelResultSource != null) ? hotelResultSource : HotelResultSource.USER;
        SearchPageType searchPageType = ParcelUtils.readEnum(in, SearchPageType.class);
        pageType = (searchPageType != null) ? searchPageType : SearchPageType.FRONT_DOOR;
        pinnedResultId = in.readString();
        promoteFreeCancellation = ParcelUtils.readBoolean(in);
    }

    /**
     * Rebuilds a request from writeToPersistableBundle output. The location reads its own keys
     * from the same attributes, and dates are parsed only when their key is present, otherwise
     * defaulted.
     */
    public StreamingHotelSearchRequest(JobAttributes jobAttributes) {
        location = new HotelSearchLocationParams(jobAttributes);
        if (jobAttributes.containsKey(KEY_CHECKIN_DATE)) {
            checkinDate = DateParser.fromString(jobAttributes.getString(KEY_CHECKIN_DATE));
        } else {
            checkinDate = checkinDateOrDefault(null);
        }
        if (jobAttributes.containsKey(KEY_CHECKOUT_DATE)) {
            checkoutDate = DateParser.fromString(jobAttributes.getString(KEY_CHECKOUT_DATE));
        } else {
            checkoutDate = checkoutDateOrDefault(checkinDate, null);
        }
        roomsCount = jobAttributes.getInt(KEY_ROOMS_COUNT);
        encodedInitialFilterState = jobAttributes.getString(KEY_ENCODED_INITIAL_FILTER_STATE);
        adultsCount = jobAttributes.getInt(KEY_ADULTS_COUNT);
        childrenCount = jobAttributes.getInt(KEY_CHILDREN_COUNT);
        // Always a fresh mutable list, filled only when a child ages array was stored.
        childAges = new ArrayList<>();
        String[] jobAttributesChildAges = jobAttributes.getStringArray(KEY_CHILD_AGES);
        if (jobAttributesChildAges != null) {
            childAges.addAll(Arrays.asList(jobAttributesChildAges));
        }
        requestPrivateLockedBookingOptions = jobAttributes.getBoolean(KEY_REQUEST_PRIVATE_LOCKED_BOOKING_OPTIONS);
        // A missing enum entry gives USER and FRONT_DOOR, matching the Parcel path.
        HotelResultSource hotelResultSource = jobAttributes.getEnum(KEY_TARGET, HotelResultSource.class);
        target = (hotelResultSource != null) ? hotelResultSource : HotelResultSource.USER;
        SearchPageType searchPageType = jobAttributes.getEnum(KEY_PAGE_TYPE, SearchPageType.class);
        pageType = (searchPageType != null) ? searchPageType : SearchPageType.FRONT_DOOR;
        pinnedResultId = jobAttributes.getString(KEY_PINNED_RESULT_ID);
        promoteFreeCancellation = jobAttributes.getBoolean(KEY_PROMOTE_FREE_CANCELLATION);
    }

    public static final Parcelable.Creator<StreamingHotelSearchRequest> CREATOR = new Parcelable.Creator<StreamingHotelSearchRequest>() {
        public StreamingHotelSearchRequest createFromParcel(Parcel source) {
            return new StreamingHotelSearchRequest(source);
        }

        public StreamingHotelSearchRequest[] newArray(int size) {
            return new StreamingHotelSearchRequest[size];
        }
    };

}
