/*
 * Pairs a fee type with its status, both enums read from JSON by their serialized names and sent
 * as a Parcel. Each enum keeps a string resource id and turns it into display text only when
 * asked, through the Context passed in, so the text comes from that context's resources.
 */
package com.pelratra.android.streamingsearch.model.car;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.swoodoo.R;

/**
 * A fee a car provider may charge, and whether it is included in the price.
 */
public class CarProviderFee implements Parcelable {

    /**
     * Which fee applies; each constant carries the string resource its name is shown with.
     */
    public enum Type {
        @SerializedName("YOUNG_DRIVER") YOUNG_DRIVER(R.string.CAR_FEE_YOUNG_DRIVER),
        @SerializedName("SENIOR_DRIVER") SENIOR_DRIVER(R.string.CAR_FEE_SENIOR_DRIVER),
        @SerializedName("ONE_WAY") ONE_WAY(R.string.CAR_FEE_ONE_WAY),
        @SerializedName("AFTER_HOURS") AFTER_HOURS(R.string.CAR_FEE_AFTER_HOURS);

        @StringRes
        private final int displayNameId;

        Type(@StringRes int displayNameId) {
            this.displayNameId = displayNameId;
        }

        /**
         * Looks the resource up on every call rather than caching it, so every call needs a
         * Context.
         */
        public String getDisplayName(Context context) {
            return context.getString(displayNameId);
        }
    }

    /**
     * Whether the fee is in the price, charged extra or may apply, each with its own label
     * resource.
     */
    public enum Status {
        @SerializedName("INCLUDED") INCLUDED(R.string.CAR_FEE_STATUS_INCLUDED),
        @SerializedName("EXTRA") EXTRA(R.string.CAR_FEE_STATUS_EXTRA),
        @SerializedName("MAY_APPLY") MAY_APPLY(R.string.CAR_FEE_STATUS_MAY_APPLY);

        @StringRes
        private final int displayNameId;

        Status(@StringRes int displayNameId) {
            this.displayNameId = displayNameId;
        }

        public String getDisplayName(Context context) {
            return context.getString(displayNameId);
        }
    }

    @SerializedName("type")
    private final Type type;

    @SerializedName("status")
    private final Status status;

    /**
     * Both values stay null unless Gson finds them in the JSON.
     */
    private CarProviderFee() {
        type = null;
        status = null;
    }

    /**
     * Reads the type and then the status, the order writeToParcel writes them.
     */
    private CarProviderFee(Parcel in) {
        type = ParcelUtils.readEnum(in, Type.class);
        status = ParcelUtils.readEnum(in, Status.class);
    }

    public Type getType() {
        return type;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, type);
        ParcelUtils.writeEnum(dest, status);
    }

    public static final Creator<CarProviderFee> CREATOR = new Creator<CarProviderFee>() {
        @Override
        public CarProviderFee createFromParcel(Parcel in) {
            return new CarProviderFee(in);
        }

        @Override
        public CarProviderFee[] newArray(int size) {
            return new CarProviderFee[size];
        }
    };
}
