/*
 * Holds one hotel's rate response as Gson reads it from JSON and passes it through an Android
 * Parcel. Gson builds it through the private no-arg constructor and then fills the final fields by
 * reflection, so each key absent from the JSON keeps the null, or false, set there. The Parcel
 * constructor and writeToParcel handle the same fields in the same order, after the superclass
 * part, and CREATOR rebuilds instances through that constructor. assignLogosToProviders reads the
 * superclass logo map and changes the held providers in place.
 */
package com.pelratra.android.streamingsearch.model.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.streamingsearch.model.ProviderLogo;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularOverview;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;

import java.util.List;
import java.util.Map;

/**
 * The rates of one hotel of a search: the providers, how to show them, member rates, urgency
 * messages, and the hotel's modular details when they came along.
 */
public class HotelDetailsResponse extends StreamingDetailsResponse<HotelProvider> {

    /**
     * Some JSON keys differ from the field names, such as memberRateDetails and hasHackerStay, so
     * renaming a field leaves JSON reading as it is but editing a key string changes which value
     * is read.
     */
    @SerializedName("providers")
    private final List<HotelProvider> providers;
    @SerializedName("overview")
    private final HotelModularOverview overview;
    @SerializedName("modular")
    private final HotelModularResponse modularResponse;
    @SerializedName("urgencyMessages")
    private final List<HotelUrgencyMessage> urgencyMessages;
    @SerializedName("memberRateDetails")
    private final Map<String, HotelMemberRateDetails> memberRateDetailsMap;
    @SerializedName("hasHackerStay")
    private final boolean hackerStay;

    private HotelDetailsResponse() {
        super();
        providers = null;
        overview = null;
        modularResponse = null;
        urgencyMessages = null;
        memberRateDetailsMap = null;
        hackerStay = false;
    }

    /**
     * Reads in exactly the order writeToParcel writes: superclass part, providers, overview,
     * modular response, urgency messages, member rate map, flag; a change on one side needs the
     * same change on the other.
     */
    private HotelDetailsResponse(Parcel in) {
        super(in);
        providers = in.createTypedArrayList(HotelProvider.CREATOR);
        overview = ParcelUtils.readParcelable(in, HotelModularOverview.CREATOR);
        modularResponse = ParcelUtils.readParcelable(in, HotelModularResponse.CREATOR);
        urgencyMessages = in.createTypedArrayList(HotelUrgencyMessage.CREATOR);
        memberRateDetailsMap = ParcelUtils.createTypedStringHashMap(in, HotelMemberRateDetails.CREATOR);
        hackerStay = ParcelUtils.readBoolean(in);
    }

    @Override
    public List<HotelProvider> getProviders() {
        return providers;
    }

    public HotelModularOverview getOverview() {
        return overview;
    }

    public HotelModularResponse getModularResponse() {
        return modularResponse;
    }

    public List<HotelUrgencyMessage> getUrgencyMessages() {
        return urgencyMessages;
    }

    public Map<String, HotelMemberRateDetails> getMemberRateDetailsMap() {
        return memberRateDetailsMap;
    }

    public boolean hasHackerStay() {
        return hackerStay;
    }

    /**
     * Gives each provider without a logo the logo the response lists under its key.
     */
    public void assignLogosToProviders() {
        // With no providers there is nothing to label, so the method returns before touching the
        // logo map.
        if (providers == null) {
            return;
        }
        Map<String, ProviderLogo> logos = getProviderLogos();
        for (HotelProvider provider : providers) {
            // Looks up by the provider's logo key; a key with no entry yields null and leaves that
            // provider as it is.
            ProviderLogo logo = logos.get(provider.getLogoKey());
            // Only a blank logo is filled: for example, a provider with URL "" and a listed key
            // gets the map's URL, while one with "a.png" keeps it even when the map lists another.
            if ((provider.getLogoUrl() == null || provider.getLogoUrl().isEmpty()) && logo != null) {
                provider.setLogoUrl(logo.getWhiskyProviderLogo());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the constructor reads the superclass part first.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(providers);
        ParcelUtils.writeParcelable(dest, overview, flags);
        ParcelUtils.writeParcelable(dest, modularResponse, flags);
        dest.writeTypedList(urgencyMessages);
        ParcelUtils.writeTypedStringMap(dest, memberRateDetailsMap, flags);
        ParcelUtils.writeBoolean(dest, hackerStay);
    }

    public static final Parcelable.Creator<HotelDetailsResponse> CREATOR = new Parcelable.Creator<HotelDetailsResponse>() {
        @Override
        public HotelDetailsResponse createFromParcel(Parcel in) {
            return new HotelDetailsResponse(in);
        }

        @Override
        public HotelDetailsResponse[] newArray(int size) {
            return new HotelDetailsResponse[size];
        }
    };
}
