/*
 * Immutable value of a loyalty program's name, number and provider code that Gson fills from JSON
 * and Android passes between components as a Parcelable. Equality and hashing both cover all three
 * fields, any of which may be null.
 */
package com.pelratra.android.trips.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A loyalty program number stored on a traveler of the account.
 */
public class AccountLoyaltyProgram implements Parcelable {

    @SerializedName("name")
    private final String name;

    @SerializedName("number")
    private final String number;

    @SerializedName("providerCode")
    private final String providerCode;

    /**
     * Gives Gson a no-argument constructor; Gson then writes the final fields reflectively from
     * the JSON, leaving null any key the JSON lacks.
     */
    private AccountLoyaltyProgram() {
        this(null, null, null);
    }

    public AccountLoyaltyProgram(String name, String number, String providerCode) {
        this.name = name;
        this.number = number;
        this.providerCode = providerCode;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other swaps the fields.
     */
    protected AccountLoyaltyProgram(Parcel in) {
        this.name = in.readString();
        this.number = in.readString();
        this.providerCode = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getProviderCode() {
        return providerCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObjectUtils.differentClasses(this, o)) return false;

        AccountLoyaltyProgram program = (AccountLoyaltyProgram) o;
        return ObjectUtils.eq(name, program.name) && ObjectUtils.eq(number, program.number)
                && ObjectUtils.eq(providerCode, program.providerCode);
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, so equal programs hash alike and
        // behave as HashMap keys or HashSet members.
        int result = HashUtils.updateHash(0, name);
        result = HashUtils.updateHash(result, number);
        return HashUtils.updateHash(result, providerCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(providerCode);
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<AccountLoyaltyProgram> CREATOR = new Creator<AccountLoyaltyProgram>() {
        @Override
        public AccountLoyaltyProgram createFromParcel(Parcel source) {
            return new AccountLoyaltyProgram(source);
        }

        @Override
        public AccountLoyaltyProgram[] newArray(int size) {
            return new AccountLoyaltyProgram[size];
        }
    };
}
