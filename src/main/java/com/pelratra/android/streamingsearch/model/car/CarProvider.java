/*
 * Extends the common provider data with car fields parsed from JSON: rate, fees, fuel and company
 * policy. Its Parcel form appends these fields after the superclass part, and the Parcel
 * constructor reads them back in the same order. The constructors are protected so subclasses can
 * extend the class, while CREATOR builds a plain CarProvider.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.streamingsearch.model.CompanyPreference;
import com.pelratra.android.streamingsearch.model.CompanyRestriction;
import com.pelratra.android.streamingsearch.model.StreamingProvider;

import java.util.List;

/**
 * A site renting out the car of a result: on top of the common provider data, its rate type, the
 * fees it may add, its fuel policy and how a company policy sees it.
 */
public class CarProvider extends StreamingProvider {

    /**
     * The kind of rate a car provider offers.
     */
    public enum RateType {
        /**
         * Each constant is matched to the JSON value of the same spelling through its serialized
         * name.
         */
        @SerializedName("STANDARD") STANDARD,
        @SerializedName("PRIVATE_DEAL") PRIVATE_DEAL,
        @SerializedName("MOBILE_RATE") MOBILE_RATE
    }

    @SerializedName("rateType")
    private final RateType rateType;

    /**
     * Read from "isMobileRate" on its own, apart from rateType; no code here links it to the
     * MOBILE_RATE constant.
     */
    @SerializedName("isMobileRate")
    private final boolean mobileRate;

    @SerializedName("fees")
    private final List<CarProviderFee> fees;

    @SerializedName("fuelPolicy")
    private final CarFuelPolicy fuelPolicy;

    @SerializedName("companyRestriction")
    private final CompanyRestriction companyRestriction;

    @SerializedName("companyPreference")
    private final CompanyPreference companyPreference;

    /**
     * Gson fills the fields after this constructor; every field starts null or false.
     */
    protected CarProvider() {
        super();
        rateType = null;
        mobileRate = false;
        fees = null;
        fuelPolicy = null;
        companyRestriction = null;
        companyPreference = null;
    }

    /**
     * Reads the superclass data first, then the rate type, mobile flag, fees, fuel policy, company
     * restriction and company preference, the order writeToParcel writes them.
     */
    protected CarProvider(Parcel in) {
        super(in);
        rateType = ParcelUtils.readEnum(in, RateType.class);
        mobileRate = ParcelUtils.readBoolean(in);
        fees = in.createTypedArrayList(CarProviderFee.CREATOR);
        fuelPolicy = ParcelUtils.readParcelable(in, CarFuelPolicy.CREATOR);
        companyRestriction = ParcelUtils.readParcelable(in, CompanyRestriction.CREATOR);
        companyPreference = ParcelUtils.readParcelable(in, CompanyPreference.CREATOR);
    }

    /**
     * A missing rate type counts as a standard rate.
     */
    public RateType getRateType() {
        // The stored value stays null and only this getter substitutes STANDARD, so a null rate
        // type also comes back from a Parcel round trip as null.
        return rateType == null ? RateType.STANDARD : rateType;
    }

    public boolean isMobileRate() {
        return mobileRate;
    }

    public List<CarProviderFee> getFees() {
        return fees;
    }

    public CarFuelPolicy getFuelPolicy() {
        return fuelPolicy;
    }

    public CompanyRestriction getCompanyRestriction() {
        return companyRestriction;
    }

    public CompanyPreference getCompanyPreference() {
        return companyPreference;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes rateType as stored, null included, rather than the value getRateType returns.
        ParcelUtils.writeEnum(dest, rateType);
        ParcelUtils.writeBoolean(dest, mobileRate);
        dest.writeTypedList(fees);
        ParcelUtils.writeParcelable(dest, fuelPolicy, flags);
        ParcelUtils.writeParcelable(dest, companyRestriction, flags);
        ParcelUtils.writeParcelable(dest, companyPreference, flags);
    }

    public static final Creator<CarProvider> CREATOR = new Creator<CarProvider>() {
        @Override
        public CarProvider createFromParcel(Parcel in) {
            return new CarProvider(in);
        }

        @Override
        public CarProvider[] newArray(int size) {
            return new CarProvider[size];
        }
    };
}
