/*
 * Holds one saved traveler, made by Gson through the private no-argument constructor, by the
 * Builder, or from a Parcel. Loyalty data lives in two places: the server's list of
 * AccountLoyaltyProgram entries and a map from provider code to number that
 * addLoyaltyProgramNumber fills, and hasLoyaltyProgram and removeLoyaltyProgram look at both. The
 * two collections are the only mutable fields, and their getters replace a null collection with an
 * empty one, so the methods that go through them never see null. builder() hands back the current
 * values, and build() copies the collections into a new traveler.
 */
package com.pelratra.android.trips.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A traveler saved on the user's account. Loyalty program numbers added in the app are kept by
 * provider code until the traveler is sent back to the server.
 */
public class AccountTraveler implements Parcelable {

    @SerializedName("savedTravelerId")
    private final String travelerId;

    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("middleName")
    private final String middleName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("emailAddress")
    private final String emailAddress;

    @SerializedName("phoneNumber")
    private final String phoneNumber;

    @SerializedName("gender")
    private final String gender;

    @SerializedName("dateOfBirth")
    private final Long dateOfBirth;

    @SerializedName("preferred")
    private final boolean preferred;

    /**
     * Not final because getLoyaltyPrograms swaps in an empty list when this holds null.
     */
    @SerializedName("loyaltyPrograms")
    private List<AccountLoyaltyProgram> loyaltyPrograms;

    /**
     * Keyed by provider code, one number per code, so adding a code again replaces its number.
     */
    @SerializedName("loyaltyProgramNumbers")
    private Map<String, String> loyaltyProgramNumbers;

    /**
     * Starts from an empty Builder, so the collections are empty rather than null when Gson finds
     * no key for them in the JSON.
     */
    private AccountTraveler() {
        this(new Builder());
    }

    private AccountTraveler(Builder builder) {
        this.travelerId = builder.travelerId;
        this.firstName = builder.firstName;
        this.middleName = builder.middleName;
        this.lastName = builder.lastName;
        this.emailAddress = builder.emailAddress;
        this.phoneNumber = builder.phoneNumber;
        this.gender = builder.gender;
        this.dateOfBirth = builder.dateOfBirth;
        this.preferred = builder.preferred;
        // Copies the builder's collections so a traveler made with builder() and build() does not
        // share the list or map of the traveler it came from.
        this.loyaltyPrograms = new ArrayList<>(builder.loyaltyPrograms);
        this.loyaltyProgramNumbers = new HashMap<>(builder.loyaltyProgramNumbers);
    }

    protected AccountTraveler(Parcel in) {
        this.travelerId = in.readString();
        this.firstName = in.readString();
        this.middleName = in.readString();
        this.lastName = in.readString();
        this.emailAddress = in.readString();
        this.phoneNumber = in.readString();
        this.gender = in.readString();
        // readValue pairs with writeValue so a null date of birth survives the round trip, which a
        // plain long could not carry.
        this.dateOfBirth = (Long) in.readValue(Long.class.getClassLoader());
        this.preferred = in.readByte() != 0;
        this.loyaltyPrograms = in.createTypedArrayList(AccountLoyaltyProgram.CREATOR);
        // The map is read as a count followed by that many key, value pairs, matching
        // writeToParcel.
        this.loyaltyProgramNumbers = new HashMap<>();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            loyaltyProgramNumbers.put(in.readString(), in.readString());
        }
    }

    public String getTravelerId() {
        return travelerId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getGender() {
        return gender;
    }

    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public boolean isPreferredTraveler() {
        return preferred;
    }

    /**
     * Lazily replaces null with an empty list and returns the live list, so changes made by the
     * caller change this traveler.
     */
    public List<AccountLoyaltyProgram> getLoyaltyPrograms() {
        if (loyaltyPrograms == null) {
            loyaltyPrograms = new ArrayList<>();
        }
        return loyaltyPrograms;
    }

    public Map<String, String> getLoyaltyProgramNumbers() {
        if (loyaltyProgramNumbers == null) {
            loyaltyProgramNumbers = new HashMap<>();
        }
        return loyaltyProgramNumbers;
    }

    public void addLoyaltyProgramNumber(String providerCode, String number) {
        getLoyaltyProgramNumbers().put(providerCode, number);
    }

    /**
     * Removes the code from the map, then every list entry with that provider code. A null code
     * can only remove a null map key and leaves the list as is. Example: code "AB" with one map
     * entry and two list entries leaves both collections without it.
     */
    public void removeLoyaltyProgram(String providerCode) {
        getLoyaltyProgramNumbers().remove(providerCode);
        Iterator<AccountLoyaltyProgram> iterator = getLoyaltyPrograms().iterator();
        while (iterator.hasNext()) {
            if (providerCode != null && providerCode.equals(iterator.next().getProviderCode())) {
                iterator.remove();
            }
        }
    }

    /**
     * True when any list entry has the provider code or the map holds it as a key; for a null code
     * only the map is checked.
     */
    public boolean hasLoyaltyProgram(String providerCode) {
        for (AccountLoyaltyProgram program : getLoyaltyPrograms()) {
            if (providerCode != null && providerCode.equals(program.getProviderCode())) {
                return true;
            }
        }
        return getLoyaltyProgramNumbers().containsKey(providerCode);
    }

    /**
     * @return a builder holding this traveler's values.
     */
    public Builder builder() {
        // The builder gets the live collections rather than copies, but build() copies them, so
        // the new traveler and this one stay independent.
        Builder builder = new Builder();
        builder.travelerId = travelerId;
        builder.firstName = firstName;
        builder.middleName = middleName;
        builder.lastName = lastName;
        builder.emailAddress = emailAddress;
        builder.phoneNumber = phoneNumber;
        builder.gender = gender;
        builder.dateOfBirth = dateOfBirth;
        builder.preferred = preferred;
        builder.loyaltyPrograms = getLoyaltyPrograms();
        builder.loyaltyProgramNumbers = getLoyaltyProgramNumbers();
        return builder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(travelerId);
        dest.writeString(firstName);
        dest.writeString(middleName);
        dest.writeString(lastName);
        dest.writeString(emailAddress);
        dest.writeString(phoneNumber);
        dest.writeString(gender);
        dest.writeValue(dateOfBirth);
        dest.writeByte((byte) (preferred ? 1 : 0));
        // The getter hands writeTypedList a list rather than null, so createTypedArrayList in the
        // Parcel constructor reads a list back.
        dest.writeTypedList(getLoyaltyPrograms());
        Map<String, String> numbers = getLoyaltyProgramNumbers();
        // Writes the map size first so the Parcel constructor knows how many key, value pairs
        // follow.
        dest.writeInt(numbers.size());
        for (Map.Entry<String, String> entry : numbers.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<AccountTraveler> CREATOR = new Creator<AccountTraveler>() {
        @Override
        public AccountTraveler createFromParcel(Parcel source) {
            return new AccountTraveler(source);
        }

        @Override
        public AccountTraveler[] newArray(int size) {
            return new AccountTraveler[size];
        }
    };

    /**
     * Fills an AccountTraveler field by field; it has no setter for the traveler id or the loyalty
     * collections, so those carry values only when the builder comes from builder() on an existing
     * traveler.
     */
    public static class Builder {
        private String travelerId;
        private String firstName;
        private String middleName;
        private String lastName;
        private String emailAddress;
        private String phoneNumber;
        private String gender;
        private Long dateOfBirth;
        private boolean preferred;
        private List<AccountLoyaltyProgram> loyaltyPrograms = new ArrayList<>();
        private Map<String, String> loyaltyProgramNumbers = new HashMap<>();

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setMiddleName(String middleName) {
            this.middleName = middleName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setPreferred(boolean preferred) {
            this.preferred = preferred;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setDateOfBirth(Long dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public AccountTraveler build() {
            return new AccountTraveler(this);
        }
    }
}
