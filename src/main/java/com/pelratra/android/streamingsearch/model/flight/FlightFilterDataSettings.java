/*
 * Holds the selection logic for each flight filter, read by JSON key, exposed through getters and
 * carried across a Parcel. Every field is final and set only in a constructor. The public
 * constructor fills only the airline logic. The Parcel constructor reads the nine fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.FilterSetting;

/**
 * The selection logic of each flight option filter, as sent with the filter data. A missing entry
 * leaves that filter's logic null.
 */
public class FlightFilterDataSettings implements Parcelable {

    /**
     * Airline logic has its own type, unlike the other eight filters, which share FilterSetting,
     * so it is read back with AirlineFilterSetting.CREATOR rather than the shared creator.
     */
    @SerializedName("airlines")
    private final AirlineFilterSetting airlines;

    @SerializedName("airports")
    private final FilterSetting airports;

    @SerializedName("flexDepart")
    private final FilterSetting flexDepart;

    @SerializedName("flexReturn")
    private final FilterSetting flexReturn;

    @SerializedName("equipment")
    private final FilterSetting equipment;

    @SerializedName("cabins")
    private final FilterSetting cabins;

    @SerializedName("rangedStops")
    private final FilterSetting rangedStops;

    @SerializedName("rangedStopsByLeg")
    private final FilterSetting rangedStopsByLeg;

    @SerializedName("sites")
    private final FilterSetting sites;

    /**
     * No-argument constructor that gives all-null settings. The cast is required because a bare
     * null would match both one-argument constructors, the airline one and the Parcel one, and
     * would not compile.
     */
    private FlightFilterDataSettings() {
        this((AirlineFilterSetting) null);
    }

    /**
     * Settings that carry only the airline logic; every other filter's logic is null.
     */
    public FlightFilterDataSettings(AirlineFilterSetting airlines) {
        this.airlines = airlines;
        airports = null;
        flexDepart = null;
        flexReturn = null;
        equipment = null;
        cabins = null;
        rangedStops = null;
        rangedStopsByLeg = null;
        sites = null;
    }

    /**
     * Reads airlines first, then airports, flexDepart, flexReturn, equipment, cabins, rangedStops,
     * rangedStopsByLeg and sites, matching writeToParcel. Swapping two reads would hand one
     * filter's logic to another. Because airlines alone uses a different creator, a misplaced
     * airlines read would also misread the rest of the stream.
     */
    private FlightFilterDataSettings(Parcel in) {
        airlines = ParcelUtils.readParcelable(in, AirlineFilterSetting.CREATOR);
        airports = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        flexDepart = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        flexReturn = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        equipment = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        cabins = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        rangedStops = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        rangedStopsByLeg = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
        sites = ParcelUtils.readParcelable(in, FilterSetting.CREATOR);
    }

    public AirlineFilterSetting getAirlines() {
        return airlines;
    }

    public FilterSetting getAirports() {
        return airports;
    }

    public FilterSetting getFlexDepart() {
        return flexDepart;
    }

    public FilterSetting getFlexReturn() {
        return flexReturn;
    }

    public FilterSetting getEquipment() {
        return equipment;
    }

    public FilterSetting getCabins() {
        return cabins;
    }

    public FilterSetting getRangedStops() {
        return rangedStops;
    }

    public FilterSetting getRangedStopsByLeg() {
        return rangedStopsByLeg;
    }

    public FilterSetting getSites() {
        return sites;
    }

    /**
     * Reports no special contents; 0 is the value Parcelable uses for that.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine fields in the order the Parcel constructor reads them. When a filter is
        // added, it must go into both lists at the same position.
        ParcelUtils.writeParcelable(dest, airlines, flags);
        ParcelUtils.writeParcelable(dest, airports, flags);
        ParcelUtils.writeParcelable(dest, flexDepart, flags);
        ParcelUtils.writeParcelable(dest, flexReturn, flags);
        ParcelUtils.writeParcelable(dest, equipment, flags);
        ParcelUtils.writeParcelable(dest, cabins, flags);
        ParcelUtils.writeParcelable(dest, rangedStops, flags);
        ParcelUtils.writeParcelable(dest, rangedStopsByLeg, flags);
        ParcelUtils.writeParcelable(dest, sites, flags);
    }

    /**
     * Rebuilds settings through the private Parcel constructor, so the read order defined there
     * governs.
     */
    public static final Creator<FlightFilterDataSettings> CREATOR = new Creator<FlightFilterDataSettings>() {
        @Override
        public FlightFilterDataSettings createFromParcel(Parcel in) {
            return new FlightFilterDataSettings(in);
        }

        @Override
        public FlightFilterDataSettings[] newArray(int size) {
            return new FlightFilterDataSettings[size];
        }
    };
}
