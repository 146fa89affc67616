/*
 * Extends the shared streaming details response with flight data read by Gson: the selling
 * providers, detail legs, fare families, an HBOProvider, airline policies, a display message, a
 * government approval warning, several trip flags and an optional seat count. getPrimaryProvider
 * pairs the provider list with getPrimaryProviderIndex from the base class and falls back to the
 * first provider when that index is out of range. The base class fields are parcelled first
 * through super, then this class's fields in one fixed order that the parcel constructor must
 * follow. Some getters replace a null with an empty value and others return the raw field.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.common.model.SearchDisplayMessage;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of one flight result: the sites selling it with their fares, the legs and segments
 * in detail, and the notes the details screen shows about the trip.
 */
public class FlightDetailsResponse extends StreamingDetailsResponse<FlightProvider> implements StreamingFlightResults<FlightProvider> {

    /**
     * Returned raw by getProviders, so it can be null when the JSON has no providers;
     * getPrimaryProvider checks for that.
     */
    @SerializedName("providers")
    private final List<FlightProvider> providers;
    @SerializedName("legs")
    private final List<FlightDetailLeg> legs;
    @SerializedName("fareFamilies")
    private final List<FareFamily> fareFamilies;
    @SerializedName("hboProvider")
    private final HBOProvider hboProvider;
    @SerializedName("airlinePolicies")
    private final List<AirlinePolicy> airlinePolicies;
    @SerializedName("displayMessage")
    private final SearchDisplayMessage displayMessage;
    @SerializedName("governmentApprovalWarning")
    private final String governmentApprovalWarning;
    /**
     * Read from the key hasBasicEconomy; the basicEconomy flag of each FareFamily is a separate
     * value.
     */
    @SerializedName("hasBasicEconomy")
    private final boolean basicEconomy;
    @SerializedName("basicEconomyOnly")
    private final boolean basicEconomyOnly;
    @SerializedName("hackerFaresOnly")
    private final boolean hackerFaresOnly;
    @SerializedName("cheapestOptionPrivateRate")
    private final boolean cheapestOptionPrivateRate;
    @SerializedName("cubaLayover")
    private final boolean cubaLayover;
    @SerializedName("enableSaveForLater")
    private final boolean saveForLaterEnabled;
    /**
     * Boxed, so a missing count stays null instead of reading as 0.
     */
    @SerializedName("seatsRemaining")
    private final Integer seatsRemaining;

    /**
     * Gson-only; each key missing from the JSON keeps the null or false set here, and super() runs
     * the base no-argument constructor.
     */
    private FlightDetailsResponse() {
        super();
        providers = null;
        legs = null;
        fareFamilies = null;
        hboProvider = null;
        airlinePolicies = null;
        displayMessage = null;
        governmentApprovalWarning = null;
        basicEconomy = false;
        basicEconomyOnly = false;
        hackerFaresOnly = false;
        cheapestOptionPrivateRate = false;
        cubaLayover = false;
        saveForLaterEnabled = false;
        seatsRemaining = null;
    }

    private FlightDetailsResponse(Parcel in) {
        super(in);
        providers = in.createTypedArrayList(FlightProvider.CREATOR);
        legs = in.createTypedArrayList(FlightDetailLeg.CREATOR);
        fareFamilies = in.createTypedArrayList(FareFamily.CREATOR);
        // Pairs with writeParcelable in writeToParcel, which records the class and handles null,
        // so a null provider comes back as null.
        hboProvider = in.readParcelable(HBOProvider.class.getClassLoader());
        airlinePolicies = in.createTypedArrayList(AirlinePolicy.CREATOR);
        // The display message goes through ParcelUtils with an explicit creator and pairs with
        // ParcelUtils.writeParcelable in writeToParcel; the two calls must stay matched.
        displayMessage = ParcelUtils.readParcelable(in, new SearchDisplayMessage.SearchDisplayMessageCreator());
        governmentApprovalWarning = in.readString();
        basicEconomy = ParcelUtils.readBoolean(in);
        basicEconomyOnly = ParcelUtils.readBoolean(in);
        hackerFaresOnly = ParcelUtils.readBoolean(in);
        cheapestOptionPrivateRate = ParcelUtils.readBoolean(in);
        cubaLayover = ParcelUtils.readBoolean(in);
        saveForLaterEnabled = ParcelUtils.readBoolean(in);
        // readValue returns the boxed Integer written by writeValue, or null when null was
        // written, so a missing count stays missing after parcelling.
        seatsRemaining = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public List<FlightProvider> getProviders() {
        return providers;
    }

    /**
     * The provider shown first, as the response ranks them.
     */
    public FlightProvider getPrimaryProvider() {
        // A null or empty provider list gives null before any index lookup.
        if (providers == null || providers.isEmpty()) {
            return null;
        }
        int index = getPrimaryProviderIndex();
        // An index outside the list falls back to the first provider; with three providers, an
        // index of 1 picks the second, while -1 or 3 picks the first.
        return index >= 0 && index < providers.size() ? providers.get(index) : providers.get(0);
    }

    public List<FlightDetailLeg> getLegs() {
        return legs == null ? new ArrayList<>() : legs;
    }

    public List<FareFamily> getFareFamilies() {
        // Unlike getLegs, this returns the raw list, which may be null; hasBrandedFares handles
        // both null and empty.
        return fareFamilies;
    }

    public boolean hasBrandedFares() {
        return fareFamilies != null && !fareFamilies.isEmpty();
    }

    public HBOProvider getHboProvider() {
        return hboProvider;
    }

    public List<AirlinePolicy> getAirlinePolicies() {
        return airlinePolicies;
    }

    public SearchDisplayMessage getDisplayMessage() {
        return displayMessage;
    }

    public String getGovernmentApprovalWarning() {
        return governmentApprovalWarning;
    }

    public boolean requiresGovernmentApproval() {
        // Null and empty both count as no approval needed; this test does not look at the
        // per-segment flags.
        return governmentApprovalWarning != null && !governmentApprovalWarning.isEmpty();
    }

    public boolean hasBasicEconomy() {
        return basicEconomy;
    }

    public boolean isBasicEconomyOnly() {
        return basicEconomyOnly;
    }

    public boolean isHackerFaresOnly() {
        return hackerFaresOnly;
    }

    public boolean isCheapestOptionPrivateRate() {
        return cheapestOptionPrivateRate;
    }

    public boolean isCubaLayover() {
        return cubaLayover;
    }

    public boolean isSaveForLaterEnabled() {
        return saveForLaterEnabled;
    }

    /**
     * Null when the response gives no count.
     */
    @Override
    public Integer seatsRemaining() {
        return seatsRemaining;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, to match the super(in) call at the start of the parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(providers);
        dest.writeTypedList(legs);
        dest.writeTypedList(fareFamilies);
        dest.writeParcelable(hboProvider, flags);
        dest.writeTypedList(airlinePolicies);
        ParcelUtils.writeParcelable(dest, displayMessage, flags);
        dest.writeString(governmentApprovalWarning);
        ParcelUtils.writeBoolean(dest, basicEconomy);
        ParcelUtils.writeBoolean(dest, basicEconomyOnly);
        ParcelUtils.writeBoolean(dest, hackerFaresOnly);
        ParcelUtils.writeBoolean(dest, cheapestOptionPrivateRate);
        ParcelUtils.writeBoolean(dest, cubaLayover);
        ParcelUtils.writeBoolean(dest, saveForLaterEnabled);
        // The last value, read by readValue at the end of the parcel constructor.
        dest.writeValue(seatsRemaining);
    }

    public static final Parcelable.Creator<FlightDetailsResponse> CREATOR = new Parcelable.Creator<FlightDetailsResponse>() {
        @Override
        public FlightDetailsResponse createFromParcel(Parcel in) {
            return new FlightDetailsResponse(in);
        }

        @Override
        public FlightDetailsResponse[] newArray(int size) {
            return new FlightDetailsResponse[size];
        }
    };
}
