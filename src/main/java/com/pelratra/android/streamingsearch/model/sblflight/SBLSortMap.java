/*
 * Holds precomputed orderings as lists of integers keyed by sort name. Per-leg orderings live
 * under the JSON name "leg" and whole-trip orderings under "trip". Gson fills both maps; the
 * private no-argument constructor leaves them null until then. Parceling writes and reads the two
 * maps in the same order.
 */
package com.pelratra.android.streamingsearch.model.sblflight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SBLSortMap implements Parcelable {

    public static final Parcelable.Creator<SBLSortMap> CREATOR = new Parcelable.Creator<SBLSortMap>() {
        @Override
        public SBLSortMap createFromParcel(Parcel source) {
            return new SBLSortMap(source);
        }

        @Override
        public SBLSortMap[] newArray(int size) {
            return new SBLSortMap[size];
        }
    };

    @SerializedName("leg")
    private final Map<String, List<List<Integer>>> legSorts;
    @SerializedName("trip")
    private final Map<String, List<Integer>> tripSorts;

    /**
     * Returns a fresh copy of the ordering for one sort key and leg index, so callers may reorder
     * or trim it without altering the stored map.
     */
    public List<Integer> getLegSort(String sortKey, int legIndex) {
        return new ArrayList<>(legSorts.get(sortKey).get(legIndex));
    }

    public List<Integer> getTripSort(String sortKey) {
        return new ArrayList<>(tripSorts.get(sortKey));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The leg map is written before the trip map, matching the read order in the Parcel
        // constructor.
        ParcelUtils.writeStringListListIntegerMap(out, legSorts);
        ParcelUtils.writeStringListIntegerMap(out, tripSorts);
    }

    public SBLSortMap(Parcel in) {
        this.legSorts = ParcelUtils.createStringListListIntegerHashMap(in);
        this.tripSorts = ParcelUtils.createStringListIntegerHashMap(in);
    }

    private SBLSortMap() {
        legSorts = null;
        tripSorts = null;
    }
}
