/*
 * Models one fare family read by Gson, with its included items held as FareFamilyFeature rows and
 * its sellers held as integer positions. The list getters hand back a fresh empty list when the
 * JSON left a list out, so callers can iterate without null checks, but that empty list is not
 * stored. Equality compares only code, display name and provider indices. The parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A branded fare of a flight (basic, standard, flexible ...): its name, what it includes, and the
 * positions of the providers selling it.
 */
public class FareFamily implements Parcelable {

    @SerializedName("code")
    private final String code;

    @SerializedName("displayName")
    private final String displayName;

    @SerializedName("features")
    private final List<FareFamilyFeature> features;

    @SerializedName("providerIndices")
    private final List<Integer> providerIndices;

    /**
     * A primitive, so a JSON object without the basicEconomy key reads as false.
     */
    @SerializedName("basicEconomy")
    private final boolean basicEconomy;

    private FareFamily() {
        code = null;
        displayName = null;
        features = null;
        providerIndices = null;
        basicEconomy = false;
    }

    private FareFamily(Parcel in) {
        code = in.readString();
        displayName = in.readString();
        // Rebuilds each row with FareFamilyFeature.CREATOR, which pairs with writeTypedList in
        // writeToParcel.
        features = in.createTypedArrayList(FareFamilyFeature.CREATOR);
        providerIndices = ParcelUtils.createIntegerArrayList(in);
        basicEconomy = ParcelUtils.readBoolean(in);
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<FareFamilyFeature> getFeatures() {
        // A new list on each call when the field is null, so adding to the result changes nothing
        // stored in this object.
        return features == null ? new ArrayList<>() : features;
    }

    public List<Integer> getProviderIndices() {
        return providerIndices == null ? new ArrayList<>() : providerIndices;
    }

    public boolean isBasicEconomy() {
        return basicEconomy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FareFamily that = (FareFamily) o;
        // Features and the basic economy flag are not compared, so two families with the same
        // code, name and provider indices are equal even when their rows differ.
        return ObjectUtils.eq(code, that.code) && ObjectUtils.eq(displayName, that.displayName)
                && ObjectUtils.eq(providerIndices, that.providerIndices);
    }

    @Override
    public int hashCode() {
        // Hashes code and display name only; equals compares these too, so equal families hash
        // alike, while families that differ only in provider indices share a hash.
        int result = code == null ? 0 : code.hashCode();
        result = 31 * result + (displayName == null ? 0 : displayName.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(displayName);
        dest.writeTypedList(features);
        ParcelUtils.writeIntegerList(dest, providerIndices);
        ParcelUtils.writeBoolean(dest, basicEconomy);
    }

    public static final Creator<FareFamily> CREATOR = new Creator<FareFamily>() {
        @Override
        public FareFamily createFromParcel(Parcel in) {
            return new FareFamily(in);
        }

        @Override
        public FareFamily[] newArray(int size) {
            return new FareFamily[size];
        }
    };
}
