package com.pelratra.android.search.hotels.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.StreamingProvider;

import java.util.List;

/**
 * One booking option of a hotel: a provider's rate for the stay, with its badges, cash back and
 * the room rate it is for.
 */
public class HotelProvider extends StreamingProvider {

    @SerializedName("badges")
    private final List<String> badgeKeys;

    @SerializedName("cashBack")
    private final HotelProviderCashBack cashBack;

    @SerializedName("mainRoomRate")
    private final HotelRoomRate mainRoomRate;

    @SerializedName("strikeThroughFullDisplay")
    private final String strikeThroughFullDisplay;

    /**
     * Built from the badge keys on first use; never parcelled.
     */
    private transient List<HotelBadge> badges;

    /**
     * Lets Gson build an instance and fill the serialized fields from JSON.
     */
    private HotelProvider() {
        super();
        badgeKeys = null;
        cashBack = null;
        mainRoomRate = null;
        strikeThroughFullDisplay = null;
    }

    private HotelProvider(Parcel in) {
        super(in);
        badgeKeys = in.createStringArrayList();
        cashBack = ParcelUtils.readParcelable(in, HotelProviderCashBack.CREATOR);
        mainRoomRate = ParcelUtils.readParcelable(in, HotelRoomRate.CREATOR);
        strikeThroughFullDisplay = in.readString();
    }

    /**
     * Never null, so callers can loop over it directly.
     */
    public List<HotelBadge> getBadges() {
        if (badges == null) {
            badges = HotelBadge.fromApiKeys(badgeKeys);
        }
        return badges;
    }

    public HotelProviderCashBack getCashBack() {
        return cashBack;
    }

    public HotelRoomRate getMainRoomRate() {
        return mainRoomRate;
    }

    public String getStrikeThroughFullDisplay() {
        return strikeThroughFullDisplay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(badgeKeys);
        ParcelUtils.writeParcelable(dest, cashBack, flags);
        ParcelUtils.writeParcelable(dest, mainRoomRate, flags);
        dest.writeString(strikeThroughFullDisplay);
    }

    public static final Parcelable.Creator<HotelProvider> CREATOR = new Parcelable.Creator<HotelProvider>() {
        @Override
        public HotelProvider createFromParcel(Parcel in) {
            return new HotelProvider(in);
        }

        @Override
        public HotelProvider[] newArray(int size) {
            return new HotelProvider[size];
        }
    };
}
