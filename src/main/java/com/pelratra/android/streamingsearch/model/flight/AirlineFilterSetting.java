/*
 * Extends the generic filter setting with the airline alliances, while the selection type stays in
 * the base class. Instances come from the factory method, the public constructor, Gson or a
 * Parcel, and each way sets just a type string and a list of alliances.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.search.filters.model.FilterSetting;

import java.util.List;

/**
 * The selection logic of the airline filter, with the alliances its airlines are grouped under.
 */
public class AirlineFilterSetting extends FilterSetting {

    /**
     * Airlines come checked, so a result shows while any of its airlines is still checked.
     */
    public static AirlineFilterSetting createFromIrisData(List<AllianceSetting> alliances) {
        // The selection logic is passed as the constant's name string, since the constructor takes
        // a string.
        return new AirlineFilterSetting(SelectionLogic.CHECKED_OR.name(), alliances);
    }

    @SerializedName("alliances")
    private final List<AllianceSetting> alliances;

    private AirlineFilterSetting() {
        super();
        // Left null when the JSON has no alliances field, so getAlliances can return null.
        alliances = null;
    }

    public AirlineFilterSetting(String type, List<AllianceSetting> alliances) {
        super(type);
        this.alliances = alliances;
    }

    private AirlineFilterSetting(Parcel in) {
        super(in);
        alliances = in.createTypedArrayList(AllianceSetting.CREATOR);
    }

    public List<AllianceSetting> getAlliances() {
        return alliances;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, then the alliances. The Parcel constructor reads them in this
        // order, and a null list comes back as null.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(alliances);
    }

    public static final Creator<AirlineFilterSetting> CREATOR = new Creator<AirlineFilterSetting>() {
        @Override
        public AirlineFilterSetting createFromParcel(Parcel in) {
            return new AirlineFilterSetting(in);
        }

        @Override
        public AirlineFilterSetting[] newArray(int size) {
            return new AirlineFilterSetting[size];
        }
    };
}
