/*
 * Holds the values one flight result is compared against by the filters. They arrive from JSON
 * under the @SerializedName keys and move between Android components as a Parcelable. Every field
 * is final and may be null, and neither constructor takes values, so outside this class instances
 * come only through reflection, such as Gson, or through CREATOR. writeToParcel and the Parcel
 * constructor handle the same 23 fields in the same order. The three nested-list fields go through
 * a private pair of helpers that write a count and then each inner list.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one flight result that the filters compare against: its price, times and
 * durations per leg, its quality flags, and the airlines, airports, cabins, sites and stops it
 * belongs to. Per-leg lists hold one entry per leg.
 */
public class FlightSearchResultFilterBuckets implements Parcelable {

    /**
     * Each field's JSON key is fixed by its annotation, so the Java field can be renamed without
     * changing the key it reads.
     */
    @SerializedName("price")
    private final Integer price;

    /**
     * Nested lists such as this one are parcelled with readIntegerListList and
     * writeIntegerListList instead of the flat-list ParcelUtils calls.
     */
    @SerializedName("layover")
    private final List<List<Integer>> layover;

    @SerializedName("legLength")
    private final List<Integer> legLength;

    @SerializedName("departures")
    private final List<Integer> departures;

    @SerializedName("arrivals")
    private final List<Integer> arrivals;

    /**
     * The flags are Boolean objects, so each may be null when the JSON leaves it out. A caller
     * that unboxes one straight into a boolean throws NullPointerException on null.
     */
    @SerializedName("redEye")
    private final Boolean redEye;

    @SerializedName("wifi")
    private final Boolean wifi;

    @SerializedName("codeShare")
    private final Boolean codeShare;

    @SerializedName("badItin")
    private final Boolean badItin;

    @SerializedName("hackFares")
    private final Boolean hackFares;

    @SerializedName("flexOption")
    private final Boolean flexOption;

    @SerializedName("flexChanges")
    private final Boolean flexChanges;

    @SerializedName("flexRefund")
    private final Boolean flexRefund;

    @SerializedName("multiAirlines")
    private final Boolean multiAirlines;

    @SerializedName("flexDepart")
    private final List<Integer> flexDepart;

    @SerializedName("flexReturn")
    private final List<Integer> flexReturn;

    @SerializedName("airports")
    private final List<List<Integer>> airports;

    @SerializedName("airlines")
    private final List<Integer> airlines;

    @SerializedName("equipment")
    private final List<Integer> equipment;

    @SerializedName("cabins")
    private final List<Integer> cabins;

    @SerializedName("sites")
    private final List<Integer> sites;

    @SerializedName("rangedStops")
    private final List<Integer> rangedStops;

    @SerializedName("rangedStopsByLeg")
    private final List<List<Integer>> rangedStopsByLeg;

    /**
     * Sets every field to null so the final fields are assigned. A reflective deserializer such as
     * Gson can use this no-argument constructor and then write the final fields from the JSON,
     * leaving null any field whose key is absent.
     */
    private FlightSearchResultFilterBuckets() {
        price = null;
        layover = null;
        legLength = null;
        departures = null;
        arrivals = null;
        redEye = null;
        wifi = null;
        codeShare = null;
        badItin = null;
        hackFares = null;
        flexOption = null;
        flexChanges = null;
        flexRefund = null;
        multiAirlines = null;
        flexDepart = null;
        flexReturn = null;
        airports = null;
        airlines = null;
        equipment = null;
        cabins = null;
        sites = null;
        rangedStops = null;
        rangedStopsByLeg = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so moving, adding or dropping one read without the matching write shifts every later
     * field onto the wrong bytes.
     */
    private FlightSearchResultFilterBuckets(Parcel in) {
        price = ParcelUtils.readInteger(in);
        layover = readIntegerListList(in);
        legLength = ParcelUtils.createIntegerArrayList(in);
        departures = ParcelUtils.createIntegerArrayList(in);
        arrivals = ParcelUtils.createIntegerArrayList(in);
        redEye = ParcelUtils.readBooleanObject(in);
        wifi = ParcelUtils.readBooleanObject(in);
        codeShare = ParcelUtils.readBooleanObject(in);
        badItin = ParcelUtils.readBooleanObject(in);
        hackFares = ParcelUtils.readBooleanObject(in);
        flexOption = ParcelUtils.readBooleanObject(in);
        flexChanges = ParcelUtils.readBooleanObject(in);
        flexRefund = ParcelUtils.readBooleanObject(in);
        multiAirlines = ParcelUtils.readBooleanObject(in);
        flexDepart = ParcelUtils.createIntegerArrayList(in);
        flexReturn = ParcelUtils.createIntegerArrayList(in);
        airports = readIntegerListList(in);
        airlines = ParcelUtils.createIntegerArrayList(in);
        equipment = ParcelUtils.createIntegerArrayList(in);
        cabins = ParcelUtils.createIntegerArrayList(in);
        sites = ParcelUtils.createIntegerArrayList(in);
        rangedStops = ParcelUtils.createIntegerArrayList(in);
        rangedStopsByLeg = readIntegerListList(in);
    }

    public Integer getPrice() {
        return price;
    }

    public List<List<Integer>> getLayover() {
        return layover;
    }

    public List<Integer> getLegLength() {
        return legLength;
    }

    public List<Integer> getDepartures() {
        return departures;
    }

    public List<Integer> getArrivals() {
        return arrivals;
    }

    public Boolean getRedEye() {
        return redEye;
    }

    public Boolean getWifi() {
        return wifi;
    }

    public Boolean getCodeShare() {
        return codeShare;
    }

    public Boolean getBadItin() {
        return badItin;
    }

    public Boolean getHackFares() {
        return hackFares;
    }

    public Boolean getFlexOption() {
        return flexOption;
    }

    public Boolean getFlexChanges() {
        return flexChanges;
    }

    public Boolean getFlexRefund() {
        return flexRefund;
    }

    public Boolean getMultiAirlines() {
        return multiAirlines;
    }

    public List<Integer> getFlexDepart() {
        return flexDepart;
    }

    public List<Integer> getFlexReturn() {
        return flexReturn;
    }

    public List<List<Integer>> getAirports() {
        return airports;
    }

    public List<Integer> getAirlines() {
        return airlines;
    }

    public List<Integer> getEquipment() {
        return equipment;
    }

    public List<Integer> getCabins() {
        return cabins;
    }

    public List<Integer> getSites() {
        return sites;
    }

    public List<Integer> getRangedStops() {
        return rangedStops;
    }

    public List<List<Integer>> getRangedStopsByLeg() {
        return rangedStopsByLeg;
    }

    /**
     * Reads what writeIntegerListList wrote: a count, then that many inner lists. A count of -1
     * restores a null outer list, while 0 restores an empty one, so null and empty stay different
     * values across the round trip.
     */
    private static List<List<Integer>> readIntegerListList(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        // Example: a count of 2 followed by [30, 45] and [60] yields [[30, 45], [60]].
        List<List<Integer>> lists = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            lists.add(ParcelUtils.createIntegerArrayList(in));
        }
        return lists;
    }

    /**
     * Writes -1 for a null outer list; otherwise writes its size, then each inner list through
     * ParcelUtils.writeIntegerList. The read side relies on that size to know how many inner lists
     * to consume.
     */
    private static void writeIntegerListList(Parcel dest, List<List<Integer>> lists) {
        if (lists == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(lists.size());
        for (List<Integer> list : lists) {
            ParcelUtils.writeIntegerList(dest, list);
        }
    }

    /**
     * No field holds a file descriptor, so no special contents are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the Parcel format and must stay in step with the Parcel
     * constructor, field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeInteger(dest, price);
        writeIntegerListList(dest, layover);
        ParcelUtils.writeIntegerList(dest, legLength);
        ParcelUtils.writeIntegerList(dest, departures);
        ParcelUtils.writeIntegerList(dest, arrivals);
        ParcelUtils.writeBooleanObject(dest, redEye);
        ParcelUtils.writeBooleanObject(dest, wifi);
        ParcelUtils.writeBooleanObject(dest, codeShare);
        ParcelUtils.writeBooleanObject(dest, badItin);
        ParcelUtils.writeBooleanObject(dest, hackFares);
        ParcelUtils.writeBooleanObject(dest, flexOption);
        ParcelUtils.writeBooleanObject(dest, flexChanges);
        ParcelUtils.writeBooleanObject(dest, flexRefund);
        ParcelUtils.writeBooleanObject(dest, multiAirlines);
        ParcelUtils.writeIntegerList(dest, flexDepart);
        ParcelUtils.writeIntegerList(dest, flexReturn);
        writeIntegerListList(dest, airports);
        ParcelUtils.writeIntegerList(dest, airlines);
        ParcelUtils.writeIntegerList(dest, equipment);
        ParcelUtils.writeIntegerList(dest, cabins);
        ParcelUtils.writeIntegerList(dest, sites);
        ParcelUtils.writeIntegerList(dest, rangedStops);
        writeIntegerListList(dest, rangedStopsByLeg);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
     * newArray supplies typed arrays when arrays of them are parcelled.
     */
    public static final Creator<FlightSearchResultFilterBuckets> CREATOR = new Creator<FlightSearchResultFilterBuckets>() {
        @Override
        public FlightSearchResultFilterBuckets createFromParcel(Parcel in) {
            return new FlightSearchResultFilterBuckets(in);
        }

        @Override
        public FlightSearchResultFilterBuckets[] newArray(int size) {
            return new FlightSearchResultFilterBuckets[size];
        }
    };
}
