/*
 * Holds the module data of a hotel's details page as Gson reads it, and passes it through an
 * Android Parcel. Gson builds it through the private no-arg constructor and fills the final fields
 * by reflection, so each module absent from the JSON stays null. The Parcel constructor and
 * writeToParcel handle the superclass part first, then the lists and objects in one fixed order,
 * with nested types rebuilt through their own CREATORs. assignLogosToProviders uses the superclass
 * logo map to fill blank provider logos in place.
 */
package com.pelratra.android.streamingsearch.model.hotel.modular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelMemberRateDetails;
import com.pelratra.android.search.hotels.model.HotelProvider;
import com.pelratra.android.streamingsearch.model.ProviderLogo;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.modular.topsflops.TopsFlopsResponse;

import java.util.List;
import java.util.Map;

/**
 * The modules of a hotel's details page: overview, photos, amenities, reviews, similar hotels,
 * promoted details, and the providers with their rates.
 */
public class HotelModularResponse extends StreamingDetailsResponse<HotelProvider> {

    /**
     * The module holding what reviews praise and criticise.
     */
    public static class TopsFlopsModule {

        /**
         * Holds the payload under the JSON key "response"; it stays null when that key is absent.
         */
        @SerializedName("response")
        private final TopsFlopsResponse response;

        /**
         * This type has no other constructor, so only reflection-based creation such as Gson's
         * builds it.
         */
        private TopsFlopsModule() {
            response = null;
        }

        public TopsFlopsResponse getResponse() {
            return response;
        }
    }

    @SerializedName("providers")
    private final List<HotelProvider> providers;
    @SerializedName("overview")
    private final HotelModularOverview overview;
    @SerializedName("photos")
    private final List<HotelModularPhoto> photos;
    @SerializedName("amenities")
    private final List<HotelModularAmenity> amenities;
    @SerializedName("groupedAmenities")
    private final List<HotelModularAmenitiesGroup> groupedAmenities;
    @SerializedName("reviews")
    private final List<HotelModularReview> reviews;
    @SerializedName("similarHotels")
    private final List<HotelModularSimilarHotel> similarHotels;
    @SerializedName("topsFlops")
    private final TopsFlopsModule topsFlops;
    @SerializedName("promotedHotelDetails")
    private final HotelModularPromotedHotelDetails promotedHotelDetails;
    @SerializedName("memberRateDetails")
    private final Map<String, HotelMemberRateDetails> memberRateDetailsMap;
    @SerializedName("providerCode")
    private final String providerCode;
    @SerializedName("noReviewsMessage")
    private final HotelModularNoReviewsMessage noReviewsMessage;

    private HotelModularResponse() {
        super();
        providers = null;
        overview = null;
        photos = null;
        amenities = null;
        groupedAmenities = null;
        reviews = null;
        similarHotels = null;
        topsFlops = null;
        promotedHotelDetails = null;
        memberRateDetailsMap = null;
        providerCode = null;
        noReviewsMessage = null;
    }

    /**
     * Each read here matches the write at the same position in writeToParcel; a new field needs a
     * read and a write added at the same point, after the superclass part.
     */
    private HotelModularResponse(Parcel in) {
        super(in);
        providers = in.createTypedArrayList(HotelProvider.CREATOR);
        overview = ParcelUtils.readParcelable(in, HotelModularOverview.CREATOR);
        photos = in.createTypedArrayList(HotelModularPhoto.CREATOR);
        amenities = in.createTypedArrayList(HotelModularAmenity.CREATOR);
        groupedAmenities = in.createTypedArrayList(HotelModularAmenitiesGroup.CREATOR);
        reviews = in.createTypedArrayList(HotelModularReview.CREATOR);
        similarHotels = in.createTypedArrayList(HotelModularSimilarHotel.CREATOR);
        topsFlops = null;
        // Reads with HotelModularPromotedHotelDetails' class loader and pairs with the plain
        // writeParcelable in writeToParcel rather than with ParcelUtils; both sides must keep
        // using the same pair of methods.
        promotedHotelDetails = in.readParcelable(HotelModularPromotedHotelDetails.class.getClassLoader());
        // Rebuilds the member rate map with string keys, each value through
        // HotelMemberRateDetails.CREATOR.
        memberRateDetailsMap = ParcelUtils.createTypedStringHashMap(in, HotelMemberRateDetails.CREATOR);
        providerCode = in.readString();
        noReviewsMessage = ParcelUtils.readParcelable(in, HotelModularNoReviewsMessage.CREATOR);
    }

    @Override
    public List<HotelProvider> getProviders() {
        return providers;
    }

    public HotelModularNoReviewsMessage getNoReviewsMessage() {
        return noReviewsMessage;
    }

    public HotelModularOverview getOverview() {
        return overview;
    }

    public List<HotelModularPhoto> getPhotos() {
        return photos;
    }

    public List<HotelModularAmenity> getAmenities() {
        return amenities;
    }

    public List<HotelModularAmenitiesGroup> getGroupedAmenities() {
        return groupedAmenities;
    }

    public List<HotelModularReview> getReviews() {
        return reviews;
    }

    public List<HotelModularSimilarHotel> getSimilarHotels() {
        return similarHotels;
    }

    public TopsFlopsModule getTopsFlops() {
        return topsFlops;
    }

    public HotelModularPromotedHotelDetails getPromotedHotelDetails() {
        return promotedHotelDetails;
    }

    public Map<String, HotelMemberRateDetails> getMemberRateDetailsMap() {
        return memberRateDetailsMap;
    }

    public String getProviderCode() {
        return providerCode;
    }

    /**
     * Gives each provider without a logo the logo the response lists under its key.
     */
    public void assignLogosToProviders() {
        if (providers == null) {
            return;
        }
        // The logo map comes from the superclass and is read once, before the loop.
        Map<String, ProviderLogo> logos = getProviderLogos();
        for (HotelProvider provider : providers) {
            ProviderLogo logo = logos.get(provider.getLogoKey());
            // A provider keeps a URL that is not blank; a null or empty one is replaced only when
            // its key has a map entry, so a provider with no match stays blank.
            if ((provider.getLogoUrl() == null || provider.getLogoUrl().isEmpty()) && logo != null) {
                provider.setLogoUrl(logo.getWhiskyProviderLogo());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first because the constructor reads it first.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(providers);
        ParcelUtils.writeParcelable(dest, overview, flags);
        dest.writeTypedList(photos);
        dest.writeTypedList(amenities);
        dest.writeTypedList(groupedAmenities);
        dest.writeTypedList(reviews);
        dest.writeTypedList(similarHotels);
        // Written with the platform method so that readParcelable in the constructor can read it
        // back.
        dest.writeParcelable(promotedHotelDetails, flags);
        ParcelUtils.writeTypedStringMap(dest, memberRateDetailsMap, flags);
        dest.writeString(providerCode);
        ParcelUtils.writeParcelable(dest, noReviewsMessage, flags);
    }

    public static final Parcelable.Creator<HotelModularResponse> CREATOR = new Parcelable.Creator<HotelModularResponse>() {
        @Override
        public HotelModularResponse createFromParcel(Parcel in) {
            return new HotelModularResponse(in);
        }

        @Override
        public HotelModularResponse[] newArray(int size) {
            return new HotelModularResponse[size];
        }
    };
}
