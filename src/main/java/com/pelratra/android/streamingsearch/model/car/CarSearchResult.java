/*
 * Holds one car rental search result, read from JSON through the Gson-named fields and passed
 * between Android components as a Parcelable. Prices arrive as strings. Each is turned into a
 * two-decimal BigDecimal on first request and cached in a transient field; those fields are
 * neither serialized nor parcelled, so they are rebuilt after unparcelling. The result also
 * exposes its strikethrough prices as a second PriceSummary view, finds its cheapest provider in
 * the provider list when only a name is given, and carries a mutable list position set through
 * setIndex. Equality and hashing use the result id alone.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.appbase.PriceSummary;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.sharing.Shareable;
import com.pelratra.android.streamingsearch.model.Indexable;
import com.pelratra.android.streamingsearch.model.IndexedItem;
import com.pelratra.android.streamingsearch.model.common.PersonalizedRankingProvider;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CarSearchResult implements PriceSummary, Shareable, Parcelable, PersonalizedRankingProvider,
        Indexable<CarProvider>, IndexedItem {
    /**
     * Required by Parcelable; createFromParcel hands the parcel to the private constructor, which
     * must read fields in exactly the order writeToParcel wrote them.
     */
    public static final Creator<CarSearchResult> CREATOR =
            new Creator<CarSearchResult>() {
                @Override
                public CarSearchResult createFromParcel(Parcel source) {
                    return new CarSearchResult(source);
                }

                @Override
                public CarSearchResult[] newArray(int size) {
                    return new CarSearchResult[size];
                }
            };

    @SerializedName(value = "id")
    private final String resultId;

    @SerializedName(value = "urlSafeID")
    private final String sharingResultId;

    @SerializedName(value = "agency")
    private final CarAgency agency;

    @SerializedName(value = "car")
    private final CarData carData;

    @SerializedName(value = "carScore")
    private final CarScore carScore;

    @SerializedName(value = "badge")
    private final String badgeKey;

    /**
     * Kept as raw text so the decimal value is parsed lazily in getBasePrice; the other three
     * price strings below follow the same scheme.
     */
    @SerializedName(value = "basePrice")
    private final String basePriceString;

    @SerializedName(value = "totalPrice")
    private final String totalPriceString;

    @SerializedName(value = "strikethroughbase")
    private final String strikethroughBasePriceString;

    @SerializedName(value = "strikethroughtotal")
    private final String strikethroughTotalPriceString;

    @SerializedName(value = "providers")
    private final List<CarProvider> providers;

    @SerializedName(value = "filter")
    private final CarSearchResultFilterBuckets filterBuckets;

    @SerializedName(value = "shareURL")
    private final String sharingPath;

    @SerializedName(value = "enableSaveForLater")
    private final boolean enableSaveForLater;

    @SerializedName(value = "personalized")
    private final SearchResultPersonalizedRanking personalizedRanking;

    @SerializedName(value = "cheapestProviderName")
    private final String cheapestProviderName;

    /**
     * Read straight from the payload, not derived from providers.size(), so the two can differ.
     */
    @SerializedName(value = "numProviders")
    private final int providerCount;

    /**
     * May be absent while cheapestProviderName is set; getCheapestProvider then looks the provider
     * up by name.
     */
    @SerializedName(value = "cheapestProvider")
    private final CarProvider cheapestProvider;

    /**
     * Position of this result in its list; not final, set after construction through setIndex, and
     * carried through the parcel.
     */
    private Integer index;

    @SerializedName(value = "displayBadgesV2")
    private final List<CarDisplayBadge> displayBadgesV2;

    /**
     * Parse caches for the price strings and the badge key; transient keeps them out of Gson and
     * Java serialization, writeToParcel skips them, and each is rebuilt on first use.
     */
    private transient BigDecimal basePrice;
    private transient BigDecimal totalPrice;
    private transient BigDecimal strikethroughBasePrice;
    private transient BigDecimal strikethroughTotalPrice;
    private transient CarBadge badge;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CarSearchResult that = (CarSearchResult) o;

        // Only resultId is compared, so two results with the same id but different prices or
        // providers are equal; resultId must be non-null here and in hashCode.
        return resultId.equals(that.resultId);

    }

    @Override
    public int hashCode() {
        return resultId.hashCode();
    }

    public CarAgency getAgency() {
        return agency;
    }

    public CarBadge getBadge() {
        // Caches the mapped badge; if fromApiKey returns null, the lookup runs again on the next
        // call.
        if (badge == null) {
            badge = CarBadge.fromApiKey(badgeKey);
        }
        return badge;
    }

    @Override
    public BigDecimal getBasePrice() {
        // A missing price stays null on every call and is never cached.
        if (basePriceString == null) {
            return null;
        }
        if (basePrice == null) {
            // Scale 2 with RoundingMode.UP rounds away from zero: "19.991" becomes 20.00, "20"
            // becomes 20.00, "-1.001" becomes -1.01. Text that is not a number throws
            // NumberFormatException here on first access.
            basePrice = new BigDecimal(basePriceString).setScale(2, RoundingMode.UP);
        }
        return basePrice;
    }

    public CarData getCarData() {
        return carData;
    }

    public CarScore getCarScore() {
        return carScore;
    }

    public CarProvider getCheapestProvider() {
        // Fallback for when the payload gave only a name: the loop returns the first provider
        // whose getName equals cheapestProviderName. The match is not stored, so the scan repeats
        // on each call. With no match, or no providers, the null field is returned.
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

    public List<CarDisplayBadge> getDisplayBadgesV2() {
        return displayBadgesV2;
    }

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

    public String getPriceClass() {
        // Requires carData; the price class is the car class from CarData.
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
        // Same lazy, round-up-to-cents parse as getBasePrice, cached separately.
        if (strikethroughBasePrice == null) {
            strikethroughBasePrice = new BigDecimal(strikethroughBasePriceString).setScale(2, RoundingMode.UP);
        }
        return strikethroughBasePrice;
    }

    public PriceSummary getStrikethroughPriceable() {
        // A live view, not a snapshot: each call goes back to the strikethrough getters, so it
        // shares their caches and returns null where a strikethrough string is absent.
        return new PriceSummary() {
            @Override
            public BigDecimal getBasePrice() {
                return CarSearchResult.this.getStrikethroughBasePrice();
            }

            @Override
            public BigDecimal getTotalPrice() {
                return CarSearchResult.this.getStrikethroughTotalPrice();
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
            // Same parse and rounding as getBasePrice; for example, "123.4" becomes 123.40.
            totalPrice = new BigDecimal(totalPriceString).setScale(2, RoundingMode.UP);
        }
        return totalPrice;
    }

    public boolean isSaveForLaterEnabled() {
        return enableSaveForLater;
    }

    @Override
    public void setIndex(Integer index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor. Any field added, removed or moved
        // here must change there at the same position, or every later read gets the wrong value.
        dest.writeString(this.resultId);
        dest.writeString(this.sharingResultId);
        ParcelUtils.writeParcelable(dest, this.agency, flags);
        ParcelUtils.writeParcelable(dest, this.carData, flags);
        ParcelUtils.writeParcelable(dest, this.carScore, flags);
        dest.writeString(this.badgeKey);
        dest.writeString(this.basePriceString);
        dest.writeString(this.totalPriceString);
        dest.writeString(this.strikethroughBasePriceString);
        dest.writeString(this.strikethroughTotalPriceString);
        dest.writeTypedList(this.providers);
        ParcelUtils.writeParcelable(dest, this.filterBuckets, flags);
        dest.writeString(this.sharingPath);
        // The primitive goes through the boxed Boolean helper to match readBooleanObject on the
        // read side.
        ParcelUtils.writeBooleanObject(dest, this.enableSaveForLater);
        ParcelUtils.writeParcelable(dest, this.personalizedRanking, flags);
        dest.writeString(this.cheapestProviderName);
        dest.writeInt(this.providerCount);
        ParcelUtils.writeParcelable(dest, this.cheapestProvider, flags);
        // index is a nullable Integer, so it goes through the object helper rather than writeInt.
        ParcelUtils.writeInteger(dest, this.index);
        dest.writeTypedList(this.displayBadgesV2);
    }

    /**
     * When Gson creates the object through this no-arg constructor, any key missing from the JSON
     * keeps the value set here, so enableSaveForLater defaults to true and providerCount to 0.
     */
    private CarSearchResult() {
        resultId = null;
        sharingResultId = null;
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
    }

    private CarSearchResult(Parcel in) {
        this.resultId = in.readString();
        this.sharingResultId = in.readString();
        this.agency = ParcelUtils.readParcelable(in, CarAgency.CREATOR);
        this.carData = ParcelUtils.readParcelable(in, CarData.CREATOR);
        this.carScore = ParcelUtils.readParcelable(in, CarScore.CREATOR);
        this.badgeKey = in.readString();
        this.basePriceString = in.readString();
        this.totalPriceString = in.readString();
        this.strikethroughBasePriceString = in.readString();
        this.strikethroughTotalPriceString = in.readString();
        // createTypedArrayList builds new ArrayLists from the CREATORs, so the unparcelled result
        // shares no list instances with the original.
        this.providers = in.createTypedArrayList(CarProvider.CREATOR);
        this.filterBuckets = ParcelUtils.readParcelable(in, CarSearchResultFilterBuckets.CREATOR);
        this.sharingPath = in.readString();
        // Unboxes the Boolean read back, matching writeBooleanObject above.
        this.enableSaveForLater = ParcelUtils.readBooleanObject(in);
        this.personalizedRanking = ParcelUtils.readParcelable(in, SearchResultPersonalizedRanking.CREATOR);
        this.cheapestProviderName = in.readString();
        this.providerCount = in.readInt();
        this.cheapestProvider = ParcelUtils.readParcelable(in, CarProvider.CREATOR);
        this.index = ParcelUtils.readInteger(in);
        this.displayBadgesV2 = in.createTypedArrayList(CarDisplayBadge.CREATOR);
    }
}
