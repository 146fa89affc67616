/*
 * Holds the fields that every kind of smarty suggestion shares: location type, localized display
 * name, the two search form lines, short display name, time zone id, place id and index id.
 * Subclasses call one of the three constructors and add their own fields on top. Each subclass
 * shown runs equals, hashCode and writeToParcel through super first, so the shared fields lead
 * both the comparison and the Parcel. Because equals rejects objects of different classes, two
 * kinds never compare equal, even when every shared field matches.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * One suggestion of the smarty autocomplete. Every kind has a display name and the two search
 * form lines; the subclasses add the ids of their kind. SmartyResultDeserializer picks the
 * subclass from the location type.
 */
public abstract class SmartyResultBase implements Parcelable {

    /**
     * The key must match KEY_LOCATION_TYPE in SmartyResultDeserializer, which reads the same JSON
     * key to pick the subclass.
     */
    @SerializedName("loctype")
    private final String locationType;

    @SerializedName("displayname")
    private final String localizedDisplayName;

    @SerializedName("searchFormPrimary")
    private final String searchFormPrimary;

    @SerializedName("searchFormSecondary")
    private final String searchFormSecondary;

    @SerializedName("shortdisplayname")
    private final String shortDisplayName;

    @SerializedName("timezone")
    private final String timeZoneId;

    @SerializedName("placeID")
    private final String placeID;

    @SerializedName("indexId")
    private final String indexId;

    /**
     * Leaves every shared field null; Gson then sets the ones present in the answer.
     */
    protected SmartyResultBase() {
        this(null, null, null, null, null, null, null, null);
    }

    /**
     * Subclasses that build a result on the device pass the wire name of their SmartyType as
     * locationType, so getLocationType matches what an answer of that kind carries.
     */
    protected SmartyResultBase(String locationType, String localizedDisplayName, String searchFormPrimary, String searchFormSecondary,
                               String shortDisplayName, String timeZoneId, String placeID, String indexId) {
        this.locationType = locationType;
        this.localizedDisplayName = localizedDisplayName;
        this.searchFormPrimary = searchFormPrimary;
        this.searchFormSecondary = searchFormSecondary;
        this.shortDisplayName = shortDisplayName;
        this.timeZoneId = timeZoneId;
        this.placeID = placeID;
        this.indexId = indexId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected SmartyResultBase(Parcel in) {
        this.locationType = in.readString();
        this.localizedDisplayName = in.readString();
        this.searchFormPrimary = in.readString();
        this.searchFormSecondary = in.readString();
        this.shortDisplayName = in.readString();
        this.timeZoneId = in.readString();
        this.placeID = in.readString();
        this.indexId = in.readString();
    }

    /**
     * The id of the result within its kind (airport code, city id, hotel id ...).
     */
    public abstract String getId();

    public String getLocationType() {
        return locationType;
    }

    public String getLocalizedDisplayName() {
        return localizedDisplayName;
    }

    /**
     * The name shown for the result; the localized display name unless a kind has its own.
     */
    public String getDisplayName() {
        return localizedDisplayName;
    }

    public String getSearchFormPrimary() {
        return searchFormPrimary;
    }

    public String getSearchFormSecondary() {
        return searchFormSecondary;
    }

    public String getShortDisplayName() {
        return shortDisplayName;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getPlaceId() {
        return placeID;
    }

    public String getIndexId() {
        return indexId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares runtime classes, not instanceof, so an airport and a city with the same display
        // name and ids are unequal; the subclass casts rely on this.
        if (o == null || ObjectUtils.differentClasses(this, o)) {
            return false;
        }
        SmartyResultBase that = (SmartyResultBase) o;
        return ObjectUtils.eq(locationType, that.locationType) &&
                ObjectUtils.eq(localizedDisplayName, that.localizedDisplayName) &&
                ObjectUtils.eq(searchFormPrimary, that.searchFormPrimary) &&
                ObjectUtils.eq(searchFormSecondary, that.searchFormSecondary) &&
                ObjectUtils.eq(shortDisplayName, that.shortDisplayName) &&
                ObjectUtils.eq(timeZoneId, that.timeZoneId) &&
                ObjectUtils.eq(placeID, that.placeID) &&
                ObjectUtils.eq(indexId, that.indexId);
    }

    @Override
    public int hashCode() {
        // Folds in the same eight fields that equals compares; a field added to one must be added
        // to the other, or equal results could get different hashes.
        int result = HashUtils.hashCode(locationType);
        result = HashUtils.updateHash(result, localizedDisplayName);
        result = HashUtils.updateHash(result, searchFormPrimary);
        result = HashUtils.updateHash(result, searchFormSecondary);
        result = HashUtils.updateHash(result, shortDisplayName);
        result = HashUtils.updateHash(result, timeZoneId);
        result = HashUtils.updateHash(result, placeID);
        result = HashUtils.updateHash(result, indexId);
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors, which fits a class that writes only
        // strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these in exactly this order, and subclasses append their
        // own fields after them.
        dest.writeString(locationType);
        dest.writeString(localizedDisplayName);
        dest.writeString(searchFormPrimary);
        dest.writeString(searchFormSecondary);
        dest.writeString(shortDisplayName);
        dest.writeString(timeZoneId);
        dest.writeString(placeID);
        dest.writeString(indexId);
    }
}
