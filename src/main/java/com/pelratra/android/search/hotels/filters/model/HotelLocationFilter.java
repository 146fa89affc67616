/*
 * Extends the range filter with a centre location: a display name, which Gson reads from the
 * displayLocationName key, and optional coordinates that are set when a location is picked.
 * Comparison, merging, deep copy and parcelling each handle the range through RangeFilter first
 * and then the three location fields. The parcel write and the Parcel constructor must keep these
 * three fields in the same order after the range data.
 */
package com.pelratra.android.search.hotels.filters.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.search.filters.model.RangeFilter;

/**
 * The distance range of the hotel results, measured from a centre location: the one the server
 * names, or one the user picked (with its coordinates).
 */
public class HotelLocationFilter extends RangeFilter {

    /**
     * Changed when the range or the picked location differs. A null on either side counts as
     * unchanged.
     */
    public static boolean isChanged(HotelLocationFilter one, HotelLocationFilter two) {
        // A null on either side gives false. Otherwise any difference counts: for example, two
        // filters with equal ranges where only one has a latitude are reported as changed.
        return one != null && two != null
                && (RangeFilter.isChanged(one, two)
                || !ObjectUtils.eq(one.selectedLocation, two.selectedLocation)
                || !ObjectUtils.eq(one.selectedLatitude, two.selectedLatitude)
                || !ObjectUtils.eq(one.selectedLongitude, two.selectedLongitude));
    }

    @SerializedName("displayLocationName")
    private String selectedLocation;

    /**
     * Boxed so that null can mean there are no coordinates; the public constructor leaves both of
     * them null.
     */
    private Double selectedLatitude;

    private Double selectedLongitude;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private HotelLocationFilter() {
        super();
    }

    protected HotelLocationFilter(HotelLocationFilter filter) {
        super(filter);
        this.selectedLocation = filter.selectedLocation;
        this.selectedLatitude = filter.selectedLatitude;
        this.selectedLongitude = filter.selectedLongitude;
    }

    public HotelLocationFilter(boolean disabled, int[] values, int selectedMinimum, int selectedMaximum, int averagePrice, String selectedLocation) {
        super(disabled, values, selectedMinimum, selectedMaximum, averagePrice);
        this.selectedLocation = selectedLocation;
    }

    @Override
    public HotelLocationFilter deepCopy() {
        // Strings and Doubles are immutable, so sharing those references in the copy is enough.
        return new HotelLocationFilter(this);
    }

    public String getSelectedLocation() {
        return selectedLocation;
    }

    public Double getSelectedLatitude() {
        return selectedLatitude;
    }

    public Double getSelectedLongitude() {
        return selectedLongitude;
    }

    public void setSelectedLocation(String location, Double latitude, Double longitude) {
        this.selectedLocation = location;
        this.selectedLatitude = latitude;
        this.selectedLongitude = longitude;
    }

    /**
     * Also takes the picked location.
     */
    @Override
    public boolean mergeFrom(RangeFilter filter) {
        // The range is merged first. The location fields are compared before they are overwritten,
        // and then all three are copied even when they are null, so merging in a filter without
        // coordinates clears them. A plain RangeFilter merges only the range.
        boolean changed = super.mergeFrom(filter);
        if (filter instanceof HotelLocationFilter) {
            HotelLocationFilter other = (HotelLocationFilter) filter;
            changed |= !ObjectUtils.eq(selectedLocation, other.selectedLocation)
                    || !ObjectUtils.eq(selectedLatitude, other.selectedLatitude)
                    || !ObjectUtils.eq(selectedLongitude, other.selectedLongitude);
            setSelectedLocation(other.selectedLocation, other.selectedLatitude, other.selectedLongitude);
        }
        return changed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(selectedLocation);
        // writeValue records a type marker before the number, so a null coordinate reads back as
        // null.
        dest.writeValue(selectedLatitude);
        dest.writeValue(selectedLongitude);
    }

    public static final Parcelable.Creator<HotelLocationFilter> CREATOR = new Parcelable.Creator<HotelLocationFilter>() {
        public HotelLocationFilter createFromParcel(Parcel source) {
            return new HotelLocationFilter(source);
        }

        public HotelLocationFilter[] newArray(int size) {
            return new HotelLocationFilter[size];
        }
    };

    private HotelLocationFilter(Parcel in) {
        // Reads the range first and then the name, latitude and longitude, in the order
        // writeToParcel wrote them.
        super(in);
        selectedLocation = in.readString();
        selectedLatitude = (Double) in.readValue(Double.class.getClassLoader());
        selectedLongitude = (Double) in.readValue(Double.class.getClassLoader());
    }
}
