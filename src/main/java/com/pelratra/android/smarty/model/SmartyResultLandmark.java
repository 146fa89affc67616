/*
 * Holds a landmark suggestion read from the JSON keys "lmid" and "landmarkname", on top of the
 * location fields of SmartyLatLonResultBase. getId returns the landmark id, so generic id-based
 * handling of suggestions sees that value. Equality, hashing and the parcel form each run the base
 * class first and then add the two landmark fields, and the parcel constructor reads them in the
 * order writeToParcel writes them.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.ObjectUtils;

/**
 * A landmark suggestion. Its id is the landmark id.
 */
public class SmartyResultLandmark extends SmartyLatLonResultBase {

    @SerializedName("lmid")
    private final String landmarkId;

    @SerializedName("landmarkname")
    private final String landmarkName;

    /**
     * Gson calls this constructor and then sets the final fields from the JSON, so each stays null
     * only when its key is missing.
     */
    public SmartyResultLandmark() {
        super();
        this.landmarkId = null;
        this.landmarkName = null;
    }

    /**
     * The base fields are read first, then landmarkId, then landmarkName, which mirrors
     * writeToParcel; a swapped pair would hand the name back as the id.
     */
    private SmartyResultLandmark(Parcel in) {
        super(in);
        this.landmarkId = in.readString();
        this.landmarkName = in.readString();
    }

    @Override
    public String getId() {
        return landmarkId;
    }

    public String getLandmarkId() {
        return landmarkId;
    }

    public String getLandmarkName() {
        return landmarkName;
    }

    @Override
    public boolean equals(Object o) {
        // The landmark fields are compared only once super.equals has accepted o.
        if (!super.equals(o)) {
            return false;
        }
        SmartyResultLandmark that = (SmartyResultLandmark) o;
        return ObjectUtils.eq(landmarkId, that.landmarkId) &&
                ObjectUtils.eq(landmarkName, that.landmarkName);
    }

    @Override
    public int hashCode() {
        // Folds in the same two fields that equals compares, so equal landmarks hash alike.
        int result = super.hashCode();
        result = HashUtils.updateHash(result, landmarkId);
        result = HashUtils.updateHash(result, landmarkName);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(landmarkId);
        dest.writeString(landmarkName);
    }

    public static final Parcelable.Creator<SmartyResultLandmark> CREATOR = new Parcelable.Creator<SmartyResultLandmark>() {
        @Override
        public SmartyResultLandmark createFromParcel(Parcel source) {
            return new SmartyResultLandmark(source);
        }

        @Override
        public SmartyResultLandmark[] newArray(int size) {
            return new SmartyResultLandmark[size];
        }
    };
}
