/*
 * Holds one car-rental search result parsed by Gson from the JSON keys named on each field, and
 * passed between Android components as a Parcelable. Prices arrive as strings and are turned into
 * BigDecimal values only when first read, then cached in transient fields that neither Gson nor
 * the parcel carries. Booking id, travel policy, company restriction and company preference come
 * from the nested cheapest-provider object when it exists, and otherwise from the flat
 * cheapestProvider* fields. Equality and hashing use only the result id, so two results with the
 * same id but different prices count as the same result.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.appbase.Priceable;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.k4b.network.model.TripApprovalDetails;
import com.pelratra.android.streamingsearch.model.CompanyRestriction;
import com.pelratra.android.streamingsearch.model.ProviderSearchResult;
import com.pelratra.android.streamingsearch.model.TravelBookable;
import com.pelratra.android.streamingsearch.model.TravelPolicy;
import com.pelratra.android.streamingsearch.model.common.SearchResultItem;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import display.Displayable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CarSearchResultDto implements Priceable, Displayable, Parcelable, SearchResultItem, ProviderSearchResult<CarProvider>, TravelBookable, IndexedResult {

    @SerializedName("id")
    private final String resultId;

    @SerializedName("urlSafeID")
    private final String sharingResultId;

    @SerializedName("addressOverrideText")
    private final String addressOverrideText;

    @SerializedName("agency")
    private final CarAgency agency;

    @SerializedName("car")
    private final CarData carData;

    @SerializedName("carScore")
    private final CarScore carScore;

    @SerializedName("badge")
    private final String badgeKey;

    /**
     * Cache filled by getBadge from badgeKey; transient, so it is rebuilt after unparceling.
     */
    private transient CarBadge badge;

    @SerializedName("basePrice")
    private final String basePriceString;

    /**
     * Cache for basePriceString parsed at scale 2; the other transient BigDecimal fields below
     * follow the same pattern for their strings.
     */
    private transient BigDecimal basePrice;

    @SerializedName("totalPrice")
    private final String totalPriceString;

    private transient BigDecimal totalPrice;

    @SerializedName("strikethroughbase")
    private final String strikethroughBasePriceString;

    private transient BigDecimal strikethroughBasePrice;

    @SerializedName("strikethroughtotal")
    private final String strikethroughTotalPriceString;

    private transient BigDecimal strikethroughTotalPrice;

    @SerializedName("providers")
    private final List<CarProvider> providers;

    @SerializedName("filter")
    private final CarSearchResultFilterBuckets filterBuckets;

    @SerializedName("shareURL")
    private final String sharingPath;

    @SerializedName("enableSaveForLater")
    private final boolean enableSaveForLater;

    @SerializedName("personalized")
    private final SearchResultPersonalizedRanking personalizedRanking;

    @SerializedName("cheapestProviderName")
    private final String cheapestProviderName;

    @SerializedName("numProviders")
    private final int providerCount;

    @SerializedName("cheapestProvider")
    private final CarProvider cheapestProvider;

    /**
     * Not final, so it can be changed after parsing through setIndex; it is parceled as a nullable
     * Integer.
     */
    private Integer index;

    @SerializedName("displayBadgesV2")
    private final List<CarDisplayBadgeV8> displayBadgesV2;

    @SerializedName("cheapestProviderCompanyPolicy")
    private final TravelPolicy cheapestProviderTravelPolicy;

    /**
     * Not final, unlike most fields, so setApprovalDetails can replace it after the result is
     * built.
     */
    @SerializedName("approvalDetails")
    private TripApprovalDetails approvalDetails;

    @SerializedName("cheapestProviderBookingId")
    private final String cheapestProviderBookingId;

    @SerializedName("cheapestProviderCompanyRestriction")
    private final CompanyRestriction cheapestProviderCompanyRestriction;

    @SerializedName("cheapestProviderCompanyPreference")
    private final com.pelratra.android.streamingsearch.model.CompanyPreference cheapestProviderCompanyPreference;

    @SerializedName("ariaDescription")
    private final String ariaDescription;

    @Override
    public int hashCode() {
        // Only resultId is hashed, which matches equals below.
        return resultId.hashCode();
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final CarSearchResultDto that = (CarSearchResultDto) obj;
        return resultId.equals(that.resultId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Every write here has a matching read, in the same position, in the Parcel constructor;
        // adding, removing or reordering a field on one side only breaks the stream for every
        // field after it. Only the raw price strings are written, never the cached BigDecimals.
        dest.writeString(resultId);
        dest.writeString(sharingResultId);
        dest.writeString(addressOverrideText);
        ParcelUtils.writeParcelable(dest, agency, flags);
        ParcelUtils.writeParcelable(dest, carData, flags);
        ParcelUtils.writeParcelable(dest, carScore, flags);
        dest.writeString(badgeKey);
        dest.writeString(basePriceString);
        dest.writeString(totalPriceString);
        dest.writeString(strikethroughBasePriceString);
        dest.writeString(strikethroughTotalPriceString);
        // writeTypedList pairs with createTypedArrayList in the constructor for the provider list,
        // and likewise for displayBadgesV2 below.
        dest.writeTypedList(providers);
        ParcelUtils.writeParcelable(dest, filterBuckets, flags);
        dest.writeString(sharingPath);
        ParcelUtils.writeBooleanObject(dest, enableSaveForLater);
        ParcelUtils.writeParcelable(dest, personalizedRanking, flags);
        dest.writeString(cheapestProviderName);
        dest.writeInt(providerCount);
        ParcelUtils.writeParcelable(dest, cheapestProvider, flags);
        // index may be null, so it goes through ParcelUtils.writeInteger rather than writeInt.
        ParcelUtils.writeInteger(dest, index);
        dest.writeTypedList(displayBadgesV2);
        ParcelUtils.writeParcelable(dest, cheapestProviderTravelPolicy, flags);
        ParcelUtils.writeParcelable(dest, approvalDetails, flags);
        dest.writeString(cheapestProviderBookingId);
        ParcelUtils.writeParcelable(dest, cheapestProviderCompanyRestriction, flags);
        ParcelUtils.writeParcelable(dest, cheapestProviderCompanyPreference, flags);
        dest.writeString(ariaDescription);
    }

    public static final Parcelable.Creator<CarSearchResultDto> CREATOR = new Parcelable.Creator<CarSearchResultDto>() {
        public CarSearchResultDto createFromParcel(final Parcel source) {
            return new CarSearchResultDto(source);
        }

        public CarSearchResultDto[] newArray(final int size) {
            return new CarSearchResultDto[size];
        }
    };

    /**
     * Gson calls a no-arg constructor when one exists and then fills the fields by reflection, so
     * the value set here stays when the JSON omits its key; for example, enableSaveForLater stays
     * true and providerCount stays 0.
     */
    @SuppressWarnings("unused")
    private CarSearchResultDto() {
        resultId = null;
        sharingResultId = null;
        addressOverrideText = null;
        agency = null;
        carData = null;
        carScore = null;
        badgeKey = null;
        basePriceString = null;
        totalPriceString = null;
        strikethroughBasePriceString = null;
        strikethroughTotalPriceString = null;
        providers = null;
        filterBuckets = null;
        sharingPath = null;
        enableSaveForLater = true;
        personalizedRanking = null;
        cheapestProviderName = null;
        providerCount = 0;
        cheapestProvider = null;
        index = null;
        displayBadgesV2 = null;
        cheapestProviderTravelPolicy = null;
        approvalDetails = null;
        cheapestProviderBookingId = null;
        cheapestProviderCompanyRestriction = null;
        cheapestProviderCompanyPreference = null;
        ariaDescription = null;
    }

    private CarSearchResultDto(final Parcel in) {
        resultId = in.readString();
        sharingResultId = in.readString();
        addressOverrideText = in.readString();
        agency = ParcelUtils.readParcelable(in, CarAgency.CREATOR);
        carData = ParcelUtils.readParcelable(in, CarData.CREATOR);
        carScore = ParcelUtils.readParcelable(in, CarScore.CREATOR);
        badgeKey = in.readString();
        basePriceString = in.readString();
        totalPriceString = in.readString();
        strikethroughBasePriceString = in.readString();
        strikethroughTotalPriceString = in.readString();
        providers = in.createTypedArrayList(CarProvider.CREATOR);
        filterBuckets = ParcelUtils.readParcelable(in, CarSearchResultFilterBuckets.CREATOR);
        sharingPath = in.readString();
        // Read with ParcelUtils.readBooleanObject to match the writeBooleanObject call in
        // writeToParcel.
        enableSaveForLater = ParcelUtils.readBooleanObject(in);
        personalizedRanking = ParcelUtils.readParcelable(in, SearchResultPersonalizedRanking.CREATOR);
        cheapestProviderName = in.readString();
        providerCount = in.readInt();
        cheapestProvider = ParcelUtils.readParcelable(in, CarProvider.CREATOR);
        index = ParcelUtils.readInteger(in);
        displayBadgesV2 = in.createTypedArrayList(CarDisplayBadgeV8.CREATOR);
        cheapestProviderTravelPolicy = ParcelUtils.readParcelable(in, TravelPolicy.CREATOR);
        approvalDetails = ParcelUtils.readParcelable(in, TripApprovalDetails.CREATOR);
        cheapestProviderBookingId = in.readString();
        cheapestProviderCompanyRestriction = ParcelUtils.readParcelable(in, CompanyRestriction.CREATOR);
        cheapestProviderCompanyPreference = ParcelUtils.readParcelable(in, com.pelratra.android.streamingsearch.model.CompanyPreference.CREATOR);
        ariaDescription = in.readString();
    }

    public String getAddressOverrideText() {
        return addressOverrideText;
    }

    public CarAgency getAgency() {
        return agency;
    }

    public TripApprovalDetails getApprovalDetails() {
        return approvalDetails;
    }

    public String getAriaDescription() {
        return ariaDescription;
    }

    public CarBadge getBadge() {
        // Lazy lookup; if CarBadge.fromApiKey returns null, the cache stays empty and the lookup
        // runs again on the next call.
        if (badge == null) {
            badge = CarBadge.fromApiKey(badgeKey);
        }
        return badge;
    }

    @Override
    public BigDecimal getBasePrice() {
        // A missing price gives null and leaves the cache untouched.
        if (basePriceString == null) {
            return null;
        }
        if (basePrice == null) {
            // setScale(2, RoundingMode.UP) rounds away from zero, so "12.341" becomes 12.35 and
            // "12.3" becomes 12.30. A string that is not a valid number makes the BigDecimal
            // constructor throw NumberFormatException.
            basePrice = new BigDecimal(basePriceString).setScale(2, RoundingMode.UP);
        }
        return basePrice;
    }

    public String getBookingId() {
        // Prefers the nested provider's booking id and falls back to the flat field only when that
        // object is absent. It reads the cheapestProvider field directly, not getCheapestProvider,
        // so a provider found only by name does not supply the value; getCompanyPreference,
        // getCompanyRestriction and getTravelPolicy behave the same way.
        return cheapestProvider != null ? cheapestProvider.getBookingId() : cheapestProviderBookingId;
    }

    public CarData getCarData() {
        return carData;
    }

    public CarScore getCarScore() {
        return carScore;
    }

    public CarProvider getCheapestProvider() {
        // With no cheapest-provider object, searches the provider list for the first entry whose
        // name equals cheapestProviderName. The match is returned but not stored, and if nothing
        // matches, the null field is returned.
        if (cheapestProvider == null && cheapestProviderName != null && !CollectionUtils.isEmpty(providers)) {
            for (CarProvider provider : providers) {
                if (cheapestProviderName.equals(provider.getName())) {
                    return provider;
                }
            }
        }

        return cheapestProvider;
    }

    public String getCheapestProviderName() {
        return cheapestProviderName;
    }

    public com.pelratra.android.streamingsearch.model.CompanyPreference getCompanyPreference() {
        return cheapestProvider != null ? cheapestProvider.getCompanyPreference() : cheapestProviderCompanyPreference;
    }

    public CompanyRestriction getCompanyRestriction() {
        return cheapestProvider != null ? cheapestProvider.getCompanyRestriction() : cheapestProviderCompanyRestriction;
    }

    public List<CarDisplayBadgeV8> getDisplayBadgesV2() {
        return displayBadgesV2;
    }

    @Override
    public CarSearchResultFilterBuckets getFilterBuckets() {
        return filterBuckets;
    }

    @Override
    public Integer getIndex() {
        return index;
    }

    @Override
    public SearchResultPersonalizedRanking getPersonalizedRanking() {
        return personalizedRanking;
    }

    @Override
    public String getPriceClass() {
        // Delegates to carData's class.
        return carData.getCarClass();
    }

    public int getProviderCount() {
        return providerCount;
    }

    @Override
    public List<CarProvider> getProviders() {
        return providers;
    }

    public String getResultId() {
        return resultId;
    }

    @Override
    public String getSharingPath() {
        return sharingPath;
    }

    public String getSharingResultId() {
        return sharingResultId;
    }

    public BigDecimal getStrikethroughBasePrice() {
        if (strikethroughBasePriceString == null) {
            return null;
        }
        if (strikethroughBasePrice == null) {
            strikethroughBasePrice = new BigDecimal(strikethroughBasePriceString).setScale(2, RoundingMode.UP);
        }
        return strikethroughBasePrice;
    }

    /**
     * Returns a wrapper that calls the strikethrough getters each time it is asked, so it shows
     * this result's strikethrough prices, including null when one is missing, rather than a copy
     * taken at creation.
     */
    public Priceable getStrikethroughPriceable() {
        return new Priceable() {
            @Override
            public BigDecimal getBasePrice() {
                return getStrikethroughBasePrice();
            }

            @Override
            public BigDecimal getTotalPrice() {
                return getStrikethroughTotalPrice();
            }
        };
    }

    public BigDecimal getStrikethroughTotalPrice() {
        if (strikethroughTotalPriceString == null) {
            return null;
        }
        if (strikethroughTotalPrice == null) {
            strikethroughTotalPrice = new BigDecimal(strikethroughTotalPriceString).setScale(2, RoundingMode.UP);
        }
        return strikethroughTotalPrice;
    }

    @Override
    public BigDecimal getTotalPrice() {
        if (totalPriceString == null) {
            return null;
        }
        if (totalPrice == null) {
            totalPrice = new BigDecimal(totalPriceString).setScale(2, RoundingMode.UP);
        }
        return totalPrice;
    }

    public TravelPolicy getTravelPolicy() {
        return cheapestProvider != null ? cheapestProvider.getTravelPolicy() : cheapestProviderTravelPolicy;
    }

    public boolean isAddressTextOverridden() {
        // True only when the override text is non-empty according to StringUtils.isEmpty.
        return !StringUtils.isEmpty(addressOverrideText);
    }

    public boolean isSaveForLaterEnabled() {
        return enableSaveForLater;
    }

    /**
     * Changes the state of an object that is otherwise mostly fixed; the new value is carried in
     * later parcels, but it does not affect equals or hashCode.
     */
    public void setApprovalDetails(TripApprovalDetails approvalDetails) {
        this.approvalDetails = approvalDetails;
    }

    @Override
    public void setIndex(final Integer index) {
        this.index = index;
    }

}
