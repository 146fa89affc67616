/*
 * Holds a parsed Explore response (destinations, origin, price cap, activity blacklist and travel
 * advisory), mapped from JSON field names by Gson and passed around as a Parcelable. A Parcel
 * carries no field names, so writeToParcel and the private Parcel constructor must handle the
 * fields in the same order.
 */
package com.pelratra.android.explore.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.common.ParcelCreators;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.explore.model.ExplorePlace;
import com.pelratra.android.explore.model.ExploreResult;

import java.util.ArrayList;
import java.util.List;

public class ExploreResponse implements Parcelable {

    @SerializedName("destinations")
    private final List<ExploreResult> results;

    @SerializedName("origin")
    private final ExplorePlace origin;

    @SerializedName("priceFilterCap")
    private final Float priceFilterCap;

    @SerializedName("activityBlacklist")
    private List<String> activityBlacklist;

    @SerializedName("travelAdvisory")
    private ExploreTravelAdvisory travelAdvisory;

    public List<String> getActivityBlacklist() {
        return activityBlacklist;
    }

    public ExplorePlace getOrigin() {
        return origin;
    }

    public Float getPriceFilterCap() {
        return priceFilterCap;
    }

    public List<ExploreResult> getResults() {
        return results;
    }

    public ExploreTravelAdvisory getTravelAdvisory() {
        return travelAdvisory;
    }

    /**
     * Starts activityBlacklist as an empty list rather than null, so it stays empty when the JSON
     * omits the field, since Gson fills fields after this constructor runs.
     */
    public ExploreResponse() {
        results = null;
        origin = null;
        priceFilterCap = null;
        activityBlacklist = new ArrayList<>();
        travelAdvisory = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (results, origin, price cap, blacklist, advisory) is the order the Parcel
        // constructor reads them back; a new field must go in the same position in both methods.
        dest.writeTypedList(this.results);
        ParcelUtils.writeParcelable(dest, this.origin, flags);
        ParcelUtils.writeFloat(dest, this.priceFilterCap);
        dest.writeStringList(this.activityBlacklist);
        ParcelUtils.writeParcelable(dest, this.travelAdvisory, flags);
    }

    private ExploreResponse(Parcel in) {
        // A null results list written by writeTypedList comes back as null here.
        this.results = in.createTypedArrayList(ExploreResult.CREATOR);
        this.origin = ParcelUtils.readParcelable(in, ExplorePlace.CREATOR);
        this.priceFilterCap = ParcelUtils.readFloat(in);
        // readStringList fills an existing list, so a fresh one is made first; a null blacklist on
        // the writing side therefore arrives as an empty list.
        this.activityBlacklist = new ArrayList<>();
        in.readStringList(this.activityBlacklist);
        this.travelAdvisory = ParcelUtils.readParcelable(in, ParcelCreators.getExploreTravelAdvisoryCreator());
    }

    public static final Parcelable.Creator<ExploreResponse> CREATOR = new Parcelable.Creator<ExploreResponse>() {
        @Override
        public ExploreResponse createFromParcel(Parcel source) {
            return new ExploreResponse(source);
        }

        @Override
        public ExploreResponse[] newArray(int size) {
            return new ExploreResponse[size];
        }
    };
}
