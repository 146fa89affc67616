package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.OptionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * An airline alliance of the airline filter: its name, the codes of its member airlines, and
 * whether the alliance header is checked. The header starts checked, like the airlines.
 */
public class AllianceSetting implements Parcelable {

    /**
     * True when the airline's value is a member code of any of the alliances. A null list holds
     * no airline.
     */
    public static boolean inAlliance(List<AllianceSetting> alliances, OptionFilter airline) {
        if (alliances == null || airline == null) {
            return false;
        }
        for (AllianceSetting alliance : alliances) {
            if (alliance.airlines != null && alliance.airlines.contains(airline.getValue())) {
                return true;
            }
        }
        return false;
    }

    public static AllianceSetting createFromIrisData(String name, List<String> airlineCodes) {
        return new AllianceSetting(name, airlineCodes);
    }

    @SerializedName("name")
    private final String name;

    @SerializedName("airlines")
    private final List<String> airlines;

    private boolean selected;

    private AllianceSetting() {
        name = null;
        airlines = null;
        selected = true;
    }

    private AllianceSetting(String name, List<String> airlines) {
        this.name = name;
        this.airlines = airlines == null ? null : new ArrayList<>(airlines);
        this.selected = true;
    }

    private AllianceSetting(Parcel in) {
        name = in.readString();
        airlines = in.createStringArrayList();
        selected = ParcelUtils.readBoolean(in);
    }

    public String getName() {
        return name;
    }

    /**
     * The member airline codes; never null.
     */
    public List<String> getAirlines() {
        return airlines == null ? new ArrayList<>() : airlines;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggle() {
        selected = !selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(airlines);
        ParcelUtils.writeBoolean(dest, selected);
    }

    public static final Creator<AllianceSetting> CREATOR = new Creator<AllianceSetting>() {
        @Override
        public AllianceSetting createFromParcel(Parcel in) {
            return new AllianceSetting(in);
        }

        @Override
        public AllianceSetting[] newArray(int size) {
            return new AllianceSetting[size];
        }
    };
}
