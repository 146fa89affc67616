/*
 * Models one hotel the user clicked within a past hotel search, as read from JSON: the nested
 * Detail holds the hotel name and city, and priceDisplay holds ready-made price text. The name
 * serves as both brand text and search-form primary line, and the city serves as the secondary
 * line; AccountHistoryLocation reads these when it builds hotel location params.
 * getResultDetailsIntent has the owning search rebuild a request around this click, persists it,
 * then opens the hotel details screen for it.
 */
package com.pelratra.android.account.history.model;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;

import org.koin.java.KoinJavaComponent;

public class AccountHistoryHotelClick extends AccountHistoryClickBase {

    @SerializedName(value = "hotelDetail")
    private final Detail detail;

    @SerializedName(value = "priceDisplay")
    private final String priceDisplay;

    @Override
    public String getBrandText() {
        // Requires detail to be present, as do the two search-form getters below.
        return detail.hotelName;
    }

    @Override
    public String getPriceText() {
        return priceDisplay;
    }

    @Override
    public Intent getResultDetailsIntent(AccountHistorySearchBase search, Context context) {
        // The cast requires the search passed in to be an AccountHistoryHotelSearch; passing this
        // click makes the request's location point at this hotel rather than at the search's own
        // location.
        HotelSearchRequest staleRequest = ((AccountHistoryHotelSearch) search).buildHotelSearchRequest(this);
        // The request is persisted through the Koin-provided SearchRequestListener before the
        // intent is built, with the same arguments as the unexpired path in
        // AccountHistoryHotelSearch.
        KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).persistHotelRequest(context, staleRequest, false, null);
        return HotelResultDetailsActivity.buildIntent(context, staleRequest);
    }

    public String getSearchFormPrimary() {
        return detail.hotelName;
    }

    public String getSearchFormSecondary() {
        return detail.cityDisplay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base-class fields go first, matching super(in), then detail and priceDisplay in the
        // order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeParcelable(dest, this.detail, flags);
        dest.writeString(this.priceDisplay);
    }

    private AccountHistoryHotelClick(Parcel in) {
        super(in);
        this.detail = ParcelUtils.readParcelable(in, Detail.CREATOR);
        this.priceDisplay = in.readString();
    }

    public static final Parcelable.Creator<AccountHistoryHotelClick> CREATOR = new Parcelable.Creator<AccountHistoryHotelClick>() {
        @Override
        public AccountHistoryHotelClick createFromParcel(Parcel source) {
            return new AccountHistoryHotelClick(source);
        }

        @Override
        public AccountHistoryHotelClick[] newArray(int size) {
            return new AccountHistoryHotelClick[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    private static class Detail implements Parcelable {
        @SerializedName(value = "name")
        private final String hotelName;
        @SerializedName(value = "city")
        private final String cityDisplay;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.hotelName);
            dest.writeString(this.cityDisplay);
        }

        private Detail(Parcel in) {
            this.hotelName = in.readString();
            this.cityDisplay = in.readString();
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
