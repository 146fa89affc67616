/*
 * Holds the car-specific part of a streaming details response, namely the providers, the rental
 * agency and the rental day count. Gson fills these fields from JSON, and the Parcel code writes
 * them after the fields the parent class writes.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;

import java.util.List;

public class CarDetailsResponse extends StreamingDetailsResponse<CarProvider> {

    @SerializedName("providers")
    private final List<CarProvider> providers;
    @SerializedName("agency")
    private final CarAgency agency;
    /**
     * The JSON key "nights" is stored as daysCount.
     */
    @SerializedName("nights")
    private final int daysCount;

    private CarDetailsResponse() {
        super();
        providers = null;
        agency = null;
        daysCount = 0;
    }

    private CarDetailsResponse(Parcel in) {
        // The parent's fields are read first, matching writeToParcel, which calls super before
        // writing its own; the order that follows (providers, agency, day count) must also mirror
        // the write side.
        super(in);
        providers = in.createTypedArrayList(CarProvider.CREATOR);
        agency = ParcelUtils.readParcelable(in, CarAgency.CREATOR);
        daysCount = in.readInt();
    }

    public CarAgency getAgency() {
        return agency;
    }

    public int getDaysCount() {
        return daysCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<CarProvider> getProviders() {
        // Overrides the parent accessor, so StreamingProviderList gets these car providers; the
        // value is null unless deserialization or the Parcel set it.
        return providers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(providers);
        ParcelUtils.writeParcelable(dest, agency, flags);
        dest.writeInt(daysCount);
    }

    public static final Parcelable.Creator<CarDetailsResponse> CREATOR = new Parcelable.Creator<CarDetailsResponse>() {
        @Override
        public CarDetailsResponse createFromParcel(Parcel in) {
            return new CarDetailsResponse(in);
        }

        @Override
        public CarDetailsResponse[] newArray(int size) {
            return new CarDetailsResponse[size];
        }
    };
}
