/*
 * Holds one hotel from a search poll response, filled from JSON by Gson and passed between Android
 * components as a Parcel. The private no-argument constructor exists only so Gson can create an
 * instance and set fields by reflection. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, ending with index and ctid. Displayed prices are worked out on
 * every call from the hotel price option currently stored in ApplicationSettings. Badge objects
 * are built lazily from the raw badge keys and kept in a transient cache, which is neither
 * serialized nor parceled.
 */
package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.search.hotels.model.freebies.PrivateDealBadge;
import com.pelratra.android.search.hotels.model.freebies.PrivateLockedBadge;
import com.pelratra.android.streamingsearch.model.Indexable;
import com.pelratra.android.streamingsearch.model.TravelPolicy;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * One hotel of a hotel poll response: the stay, its cheapest prices, its booking options
 * (providers) and the buckets the filters compare against. Prices are shown in the user's hotel
 * price option: the base price is per room and night, the total price is for the whole stay.
 */
public class HotelSearchResult implements StayResult, Indexable<HotelProvider>, Parcelable {

    /**
     * A hotel's review score as sent with the result.
     */
    private static final class Rating implements HotelReviewSummary, Parcelable {

        /**
         * A primitive, so a missing rating in the JSON reads as 0 rather than null.
         */
        @SerializedName("rating")
        private final double rating;

        @SerializedName("evaluation")
        private final String evaluation;

        /**
         * Boxed so that a missing review count stays null instead of reading as zero; the
         * ParcelUtils Integer helpers carry it through a Parcel.
         */
        @SerializedName("reviewCount")
        private final Integer reviewCount;

        @SerializedName("reviewsText")
        private final String reviewsText;

        @SerializedName("reviewsSentiment")
        private final String reviewsSentiment;

        /**
         * Final fields need a value in every constructor; these placeholders stand only until Gson
         * writes the JSON values over them.
         */
        private Rating() {
            rating = 0;
            evaluation = null;
            reviewCount = null;
            reviewsText = null;
            reviewsSentiment = null;
        }

        /**
         * Reads in the same order writeToParcel writes: rating, evaluation, review count, review
         * text, sentiment. Changing only one side shifts every later value.
         */
        private Rating(Parcel in) {
            rating = in.readDouble();
            evaluation = in.readString();
            reviewCount = ParcelUtils.readInteger(in);
            reviewsText = in.readString();
            reviewsSentiment = in.readString();
        }

        @Override
        public double getRating() {
            return rating;
        }

        @Override
        public String getEvaluation() {
            return evaluation;
        }

        @Override
        public Integer getReviewCount() {
            return reviewCount;
        }

        @Override
        public String getReviewsText() {
            return reviewsText;
        }

        @Override
        public String getReviewsSentiment() {
            return reviewsSentiment;
        }

        /**
         * No file descriptors are written, so the contents mask is 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(rating);
            dest.writeString(evaluation);
            ParcelUtils.writeInteger(dest, reviewCount);
            dest.writeString(reviewsText);
            dest.writeString(reviewsSentiment);
        }

        /**
         * Passed to ParcelUtils.readParcelable when the outer result restores its ratingData.
         */
        public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
            @Override
            public Rating createFromParcel(Parcel in) {
                return new Rating(in);
            }

            @Override
            public Rating[] newArray(int size) {
                return new Rating[size];
            }
        };
    }

    @SerializedName("id")
    private final String hotelId;

    @SerializedName("brandId")
    private final String brandId;

    @SerializedName("brandGroupId")
    private final String brandGroupId;

    @SerializedName("name")
    private final String name;

    @SerializedName("localName")
    private final String localName;

    /**
     * Primitive, so a result without stars has a count of 0.
     */
    @SerializedName("stars")
    private final int starCount;

    @SerializedName("starsProhibited")
    private final boolean starsProhibited;

    /**
     * Boxed with longitude so that a missing coordinate stays null, which is the case
     * getCoordinates checks.
     */
    @SerializedName("latitude")
    private final Double latitude;

    @SerializedName("longitude")
    private final Double longitude;

    @SerializedName("city")
    private final String city;

    @SerializedName("neighborhood")
    private final String neighborhood;

    @SerializedName("locationText")
    private final String locationText;

    /**
     * Primitive, so a missing distance reads as 0.0.
     */
    @SerializedName("distance")
    private final double distance;

    @SerializedName("phoneNumber")
    private final String phoneNumber;

    @SerializedName("thumbnailPath")
    private final String thumbnailPath;

    @SerializedName("sleepsText")
    private final String sleepsText;

    @SerializedName("propertyType")
    private final String propertyType;

    @SerializedName("propertyTypeText")
    private final String propertyTypeText;

    /**
     * May be null when the response has no rating; getRatingData returns it unchanged.
     */
    @SerializedName("rating")
    private final Rating ratingData;

    @SerializedName("noRatingMessage")
    private final String noRatingMessage;

    /**
     * generatePrice passes this and totalPrice together to the selected price option, which
     * chooses which one to show.
     */
    @SerializedName("basePrice")
    private final BigDecimal basePrice;

    @SerializedName("totalPrice")
    private final BigDecimal totalPrice;

    /**
     * This field and strikeThroughTotalPrice are the pair used by generateStrikeThroughPrice, in
     * the same way generatePrice uses the base and total prices.
     */
    @SerializedName("strikeThroughBasePrice")
    private final BigDecimal strikeThroughBasePrice;

    @SerializedName("strikeThroughTotalPrice")
    private final BigDecimal strikeThroughTotalPrice;

    @SerializedName("localizedPriceBeforeDiscount")
    private final String localizedPriceBeforeDiscount;

    @SerializedName("priceHistoryHiLocal")
    private final String priceHistoryHiLocal;

    @SerializedName("cashBackPrice")
    private final BigDecimal cashBackPrice;

    @SerializedName("cashBackStrikeThroughPrice")
    private final BigDecimal cashBackStrikeThroughPrice;

    @SerializedName("cashBackLocalizedPriceText")
    private final String cashBackLocalizedPriceText;

    /**
     * Boxed like reviewCount so that an absent value stays null across Gson and Parcel.
     */
    @SerializedName("cashBackPoints")
    private final Integer cashBackPoints;

    @SerializedName("cashBackSavingsPercentage")
    private final Double cashBackSavingsPercentage;

    @SerializedName("cheapestProviderUrl")
    private final String cheapestProviderUrl;

    @SerializedName("cheapestProviderCode")
    private final String cheapestProviderCode;

    @SerializedName("cheapestProviderName")
    private final String cheapestProviderName;

    @SerializedName("providerBookingId")
    private final String providerBookingId;

    /**
     * May be null after parsing; getProviders and getProviderCount replace null with an empty
     * list.
     */
    @SerializedName("providers")
    private final List<HotelProvider> providers;

    /**
     * Raw badge keys from the API; getBadges turns them into HotelBadge objects.
     */
    @SerializedName("badges")
    private final List<String> badgeKeys;

    @SerializedName("approvalDetails")
    private final TripApprovalDetails approvalDetails;

    @SerializedName("travelPolicy")
    private final TravelPolicy travelPolicy;

    @SerializedName("trustYouBadges")
    private final List<String> trustYouBadgeList;

    @SerializedName("topAmenities")
    private final List<String> topAmenities;

    @SerializedName("explodedBookingOptions")
    private final boolean explodedBookingOptions;

    @SerializedName("shareURL")
    private final String sharingPath;

    /**
     * The id of the hotel's city.
     */
    @SerializedName("ctid")
    private String ctid;

    /**
     * Unlike most fields, ctid is not final and the no-argument constructor does not set it, so it
     * stays null until JSON or a Parcel supplies it.
     */
    public String getCtid() {
        return ctid;
    }

    /**
     * Restored from a Parcel through ParcelUtils.readParcelable, so it can be null when the
     * response omits it.
     */
    @SerializedName("filterBuckets")
    private final HotelSearchResultFilterBuckets filterBuckets;

    /**
     * The position of the result in the response's result list, set when the list is sorted.
     */
    private Integer index;

    /**
     * Gson skips it because it is transient, and writeToParcel leaves it out, so every parsed or
     * unparceled instance starts with null and getBadges rebuilds it.
     */
    private transient List<HotelBadge> badges;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private HotelSearchResult() {
        // Every final field is given a default here, while index and ctid are left null.
        hotelId = null;
        brandId = null;
        brandGroupId = null;
        name = null;
        localName = null;
        starCount = 0;
        starsProhibited = false;
        latitude = null;
        longitude = null;
        city = null;
        neighborhood = null;
        locationText = null;
        distance = 0;
        phoneNumber = null;
        thumbnailPath = null;
        sleepsText = null;
        propertyType = null;
        propertyTypeText = null;
        ratingData = null;
        noRatingMessage = null;
        basePrice = null;
        totalPrice = null;
        strikeThroughBasePrice = null;
        strikeThroughTotalPrice = null;
        localizedPriceBeforeDiscount = null;
        priceHistoryHiLocal = null;
        cashBackPrice = null;
        cashBackStrikeThroughPrice = null;
        cashBackLocalizedPriceText = null;
        cashBackPoints = null;
        cashBackSavingsPercentage = null;
        cheapestProviderUrl = null;
        cheapestProviderCode = null;
        cheapestProviderName = null;
        providerBookingId = null;
        providers = null;
        badgeKeys = null;
        approvalDetails = null;
        travelPolicy = null;
        trustYouBadgeList = null;
        topAmenities = null;
        explodedBookingOptions = false;
        sharingPath = null;
        filterBuckets = null;
    }

    /**
     * Each read matches one write in writeToParcel, in the same position; adding a field means
     * adding it at the same place in both methods.
     */
    private HotelSearchResult(Parcel in) {
        hotelId = in.readString();
        brandId = in.readString();
        brandGroupId = in.readString();
        name = in.readString();
        localName = in.readString();
        starCount = in.readInt();
        starsProhibited = ParcelUtils.readBoolean(in);
        // readValue pairs with writeValue, which records a type tag, so a null coordinate comes
        // back as null rather than 0.0.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        city = in.readString();
        neighborhood = in.readString();
        locationText = in.readString();
        distance = in.readDouble();
        phoneNumber = in.readString();
        thumbnailPath = in.readString();
        sleepsText = in.readString();
        propertyType = in.readString();
        propertyTypeText = in.readString();
        // Reads through the nested Rating CREATOR, matching the ParcelUtils.writeParcelable call
        // in writeToParcel.
        ratingData = ParcelUtils.readParcelable(in, Rating.CREATOR);
        noRatingMessage = in.readString();
        basePrice = ParcelUtils.readBigDecimal(in);
        totalPrice = ParcelUtils.readBigDecimal(in);
        strikeThroughBasePrice = ParcelUtils.readBigDecimal(in);
        strikeThroughTotalPrice = ParcelUtils.readBigDecimal(in);
        localizedPriceBeforeDiscount = in.readString();
        priceHistoryHiLocal = in.readString();
        cashBackPrice = ParcelUtils.readBigDecimal(in);
        cashBackStrikeThroughPrice = ParcelUtils.readBigDecimal(in);
        cashBackLocalizedPriceText = in.readString();
        cashBackPoints = ParcelUtils.readInteger(in);
        cashBackSavingsPercentage = (Double) in.readValue(Double.class.getClassLoader());
        cheapestProviderUrl = in.readString();
        cheapestProviderCode = in.readString();
        cheapestProviderName = in.readString();
        providerBookingId = in.readString();
        // Pairs with writeTypedList; a null providers list is written as a length of -1 and comes
        // back as null, so getProviders still has to handle null.
        providers = in.createTypedArrayList(HotelProvider.CREATOR);
        // Pairs with writeStringList, which also keeps a null list as null.
        badgeKeys = in.createStringArrayList();
        approvalDetails = ParcelUtils.readParcelable(in, TripApprovalDetails.CREATOR);
        travelPolicy = ParcelUtils.readParcelable(in, TravelPolicy.CREATOR);
        trustYouBadgeList = in.createStringArrayList();
        topAmenities = in.createStringArrayList();
        explodedBookingOptions = ParcelUtils.readBoolean(in);
        sharingPath = in.readString();
        filterBuckets = ParcelUtils.readParcelable(in, HotelSearchResultFilterBuckets.CREATOR);
        index = ParcelUtils.readInteger(in);
        ctid = in.readString();
    }

    /**
     * Looks up ApplicationSettings through Koin on every call and turns the stored name into an
     * enum constant. Because nothing is cached, a change to the setting affects the next price
     * call. Enum valueOf throws IllegalArgumentException when the stored name matches no constant.
     */
    private static HotelPriceOption getSelectedPriceOption() {
        return HotelPriceOption.valueOf(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getSelectedHotelsPriceOption());
    }

    public HotelSearchResultFilterBuckets getFilterBuckets() {
        return filterBuckets;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandGroupId() {
        return brandGroupId;
    }

    public BigDecimal getBasePrice() {
        return basePrice;
    }

    @Override
    public List<HotelProvider> getProviders() {
        // When providers is not null, the stored list itself is returned. The empty substitute is
        // the immutable shared list, so callers must not add to it.
        return providers == null ? Collections.emptyList() : providers;
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    @Override
    public void setIndex(Integer index) {
        // The only field besides ctid that can change after construction; writeToParcel includes
        // it, so the position survives being parceled.
        this.index = index;
    }

    @Override
    public boolean isExplodedBookingOptions() {
        return explodedBookingOptions;
    }

    @Override
    public String getHotelId() {
        return hotelId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getStarCount() {
        return starCount;
    }

    /**
     * Results of a poll response are not watched; the search state tracks watched hotels.
     */
    @Override
    public WatchState getWatchState() {
        return WatchState.UNDETERMINED;
    }

    @Override
    public String getLocationText() {
        return locationText;
    }

    @Override
    public HotelReviewSummary getRatingData() {
        return ratingData;
    }

    @Override
    public HotelDatedEntry getRankingData() {
        // Always null for a poll result; callers must allow for a missing value.
        return null;
    }

    /**
     * A locked private deal comes first, then an unlocked one; every other result is a deal.
     */
    @Override
    public HotelDealType getPriceType() {
        // The checks run in order, so a result carrying both the locked and the unlocked private
        // badge is reported as PV. A result with neither, for example with no badge keys at all,
        // falls through to DEAL.
        List<HotelBadge> resultBadges = getBadges();
        if (resultBadges.contains(PrivateLockedBadge.INSTANCE)) {
            return HotelDealType.PV;
        }
        if (resultBadges.contains(PrivateDealBadge.INSTANCE)) {
            return HotelDealType.PV_UNLOCKED;
        }
        return HotelDealType.DEAL;
    }

    @Override
    public BigDecimal generatePrice(int roomCount, int dayCount) {
        // Gives both the per-room-per-night price and the whole-stay price, together with the
        // counts, to the selected option, and returns whatever that option computes from them.
        return getSelectedPriceOption().getDisplayPrice(basePrice, totalPrice, roomCount, dayCount);
    }

    @Override
    public BigDecimal generateStrikeThroughPrice(int roomCount, int dayCount) {
        // Uses the same option lookup as generatePrice, so the strike-through price and the main
        // price are always shown on the same basis.
        return getSelectedPriceOption().getDisplayPrice(strikeThroughBasePrice, strikeThroughTotalPrice, roomCount, dayCount);
    }

    @Override
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    @Override
    public String getLocalizedPriceBeforeDiscount() {
        return localizedPriceBeforeDiscount;
    }

    @Override
    public BigDecimal getCashBackPrice() {
        return cashBackPrice;
    }

    @Override
    public BigDecimal getCashBackStrikeThroughPrice() {
        return cashBackStrikeThroughPrice;
    }

    @Override
    public String getCashBackLocalizedPriceText() {
        return cashBackLocalizedPriceText;
    }

    @Override
    public Integer getCashBackPoints() {
        return cashBackPoints;
    }

    @Override
    public Double getCashBackSavingsPercentage() {
        return cashBackSavingsPercentage;
    }

    /**
     * Null unless both coordinates came with the result.
     */
    @Override
    public LatLng getCoordinates() {
        // Builds a new LatLng on each call. For example, latitude 48.1 with a null longitude gives
        // null, not a point.
        return latitude == null || longitude == null ? null : new LatLng(latitude, longitude);
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
    }

    @Override
    public String getCheapestProviderUrl() {
        return cheapestProviderUrl;
    }

    @Override
    public String getCheapestProviderCode() {
        return cheapestProviderCode;
    }

    @Override
    public String getCheapestProviderName() {
        return cheapestProviderName;
    }

    @Override
    public String getProviderBookingId() {
        return providerBookingId;
    }

    @Override
    public int getProviderCount() {
        // Counts through getProviders, so a null providers list gives 0 instead of throwing.
        return getProviders().size();
    }

    /**
     * Never null, so callers can loop over it directly.
     */
    @Override
    public List<HotelBadge> getBadges() {
        // The first call converts badgeKeys and caches the result. Later calls return the same
        // list until the object is recreated from JSON or a Parcel.
        if (badges == null) {
            badges = HotelBadge.fromApiKeys(badgeKeys);
        }
        return badges;
    }

    @Override
    public TripApprovalDetails getApprovalDetails() {
        return approvalDetails;
    }

    @Override
    public TravelPolicy getTravelPolicy() {
        return travelPolicy;
    }

    @Override
    public String getSleepsText() {
        return sleepsText;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public String getNoRatingMessage() {
        return noRatingMessage;
    }

    @Override
    public String getThumbnailPath() {
        return thumbnailPath;
    }

    @Override
    public String getPropertyType() {
        return propertyType;
    }

    @Override
    public String getPropertyTypeText() {
        return propertyTypeText;
    }

    @Override
    public String getNeighborhood() {
        return neighborhood;
    }

    @Override
    public String getPriceHistoryHiLocal() {
        return priceHistoryHiLocal;
    }

    @Override
    public HotelResultDebugFilterInfo getDebugFilterInfo() {
        // Always null for this type.
        return null;
    }

    @Override
    public HotelAmenitiesSection getFeaturedAmenities() {
        // Always null for this type.
        return null;
    }

    @Override
    public boolean getStarsProhibited() {
        return starsProhibited;
    }

    @Override
    public List<String> getTrustYouBadgeList() {
        // Returned as stored and possibly null, unlike getProviders.
        return trustYouBadgeList;
    }

    @Override
    public List<String> getTopAmenities() {
        return topAmenities;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public HotelVerdict getPredictionData() {
        // Always null for this type.
        return null;
    }

    @Override
    public int describeContents() {
        // Nothing written contains file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order.
        dest.writeString(hotelId);
        dest.writeString(brandId);
        dest.writeString(brandGroupId);
        dest.writeString(name);
        dest.writeString(localName);
        dest.writeInt(starCount);
        ParcelUtils.writeBoolean(dest, starsProhibited);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(city);
        dest.writeString(neighborhood);
        dest.writeString(locationText);
        dest.writeDouble(distance);
        dest.writeString(phoneNumber);
        dest.writeString(thumbnailPath);
        dest.writeString(sleepsText);
        dest.writeString(propertyType);
        dest.writeString(propertyTypeText);
        // Passes the caller's flags down so the nested Rating is written under the same flags.
        ParcelUtils.writeParcelable(dest, ratingData, flags);
        dest.writeString(noRatingMessage);
        ParcelUtils.writeBigDecimal(dest, basePrice);
        ParcelUtils.writeBigDecimal(dest, totalPrice);
        ParcelUtils.writeBigDecimal(dest, strikeThroughBasePrice);
        ParcelUtils.writeBigDecimal(dest, strikeThroughTotalPrice);
        dest.writeString(localizedPriceBeforeDiscount);
        dest.writeString(priceHistoryHiLocal);
        ParcelUtils.writeBigDecimal(dest, cashBackPrice);
        ParcelUtils.writeBigDecimal(dest, cashBackStrikeThroughPrice);
        dest.writeString(cashBackLocalizedPriceText);
        ParcelUtils.writeInteger(dest, cashBackPoints);
        dest.writeValue(cashBackSavingsPercentage);
        dest.writeString(cheapestProviderUrl);
        dest.writeString(cheapestProviderCode);
        dest.writeString(cheapestProviderName);
        dest.writeString(providerBookingId);
        // A null list is written as -1, which createTypedArrayList turns back into null.
        dest.writeTypedList(providers);
        dest.writeStringList(badgeKeys);
        ParcelUtils.writeParcelable(dest, approvalDetails, flags);
        ParcelUtils.writeParcelable(dest, travelPolicy, flags);
        dest.writeStringList(trustYouBadgeList);
        dest.writeStringList(topAmenities);
        ParcelUtils.writeBoolean(dest, explodedBookingOptions);
        dest.writeString(sharingPath);
        ParcelUtils.writeParcelable(dest, filterBuckets, flags);
        // index and ctid come last here, as in the Parcel constructor; the badges cache is not
        // written because getBadges rebuilds it from badgeKeys.
        ParcelUtils.writeInteger(dest, index);
        dest.writeString(ctid);
    }

    /**
     * Used by Android to recreate results, and arrays of results, from a Parcel through the
     * private Parcel constructor.
     */
    public static final Parcelable.Creator<HotelSearchResult> CREATOR = new Parcelable.Creator<HotelSearchResult>() {
        @Override
        public HotelSearchResult createFromParcel(Parcel in) {
            return new HotelSearchResult(in);
        }

        @Override
        public HotelSearchResult[] newArray(int size) {
            return new HotelSearchResult[size];
        }
    };
}
