/*
 * Holds a loyalty program (provider code, name, program type and id), mapped from JSON through
 * Gson's SerializedName annotations and passed between Android components as a Parcelable.
 * Equality and hashing cover all four fields, while ordering uses the name alone. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them, or a round
 * trip breaks.
 */
package com.pelratra.android.account.traveler.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A reward program.
 */
public class RewardProgram implements Comparable<RewardProgram>, Parcelable {

    /**
     * The loyalty program type.
     */
    public enum LoyaltyProgramType {
        @SerializedName("CAR")
        CAR,
        @SerializedName("FLIGHT")
        FLIGHT,
        @SerializedName("HOTEL")
        HOTEL
    }

    @SerializedName("providerCode")
    private final String providerCode;

    @SerializedName("name")
    private final String name;

    @SerializedName("loyaltyProgramType")
    private final LoyaltyProgramType loyaltyProgramType;

    @SerializedName("id")
    private final String id;

    /**
     * Leaves every final field null; as the only no-argument constructor, it gives Gson an
     * instance whose fields Gson then assigns during deserialization.
     */
    private RewardProgram() {
        this.providerCode = null;
        this.name = null;
        this.loyaltyProgramType = null;
        this.id = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ObjectUtils.differentClasses(this, o)) return false;

        RewardProgram program = (RewardProgram) o;

        if (!ObjectUtils.eq(providerCode, program.providerCode)) return false;
        if (!ObjectUtils.eq(name, program.name)) return false;
        if (!ObjectUtils.eq(loyaltyProgramType, program.loyaltyProgramType)) return false;
        return ObjectUtils.eq(id, program.id);
    }

    public String getId() {
        return id;
    }

    public LoyaltyProgramType getLoyaltyProgramType() {
        return loyaltyProgramType;
    }

    public String getName() {
        return name;
    }

    public String getProviderCode() {
        return providerCode;
    }

    @Override
    public int hashCode() {
        // Starts from providerCode's hash, or 0 when it is null, then folds in the other three
        // fields, the same set that equals compares, so equal objects hash alike.
        int result = providerCode != null ? providerCode.hashCode() : 0;
        result = HashUtils.updateHash(result, name);
        result = HashUtils.updateHash(result, loyaltyProgramType);
        result = HashUtils.updateHash(result, id);
        return result;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerCode);
        dest.writeString(this.name);
        // The enum is written as its name string, or as null when it is absent, and the Parcel
        // constructor turns it back into a constant.
        dest.writeString(this.loyaltyProgramType != null ? this.loyaltyProgramType.name() : null);
        dest.writeString(this.id);
    }

    protected RewardProgram(Parcel in) {
        this.providerCode = in.readString();
        this.name = in.readString();
        String type = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no LoyaltyProgramType
        // constant.
        this.loyaltyProgramType = type != null ? LoyaltyProgramType.valueOf(type) : null;
        this.id = in.readString();
    }

    @Override
    public int compareTo(RewardProgram o) {
        // Orders by name only, so two programs with the same name compare as 0 even when equals is
        // false. A null name on either side throws NullPointerException.
        return name.compareTo(o.name);
    }

    public static final Creator<RewardProgram> CREATOR = new Creator<RewardProgram>() {
        @Override
        public RewardProgram createFromParcel(Parcel source) {
            return new RewardProgram(source);
        }

        @Override
        public RewardProgram[] newArray(int size) {
            return new RewardProgram[size];
        }
    };
}
