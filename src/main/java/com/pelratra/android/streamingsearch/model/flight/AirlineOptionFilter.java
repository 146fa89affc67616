/*
 * Extends the shared option filter with one extra flag, multipleAirline, and carries that flag
 * along every path an option takes. Gson fills it from JSON, the copy constructor carries it into
 * deepCopy, and the parcel constructor and writeToParcel add it after the fields the base class
 * handles. Because writeToParcel calls the base class before writing the flag, the flag is the
 * last value of this record in the parcel.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.search.filters.model.OptionFilter;

/**
 * An airline option of the airline filter. It also tells whether the option stands for an
 * itinerary flown by several airlines.
 */
public class AirlineOptionFilter extends OptionFilter {

    @SerializedName("multipleAirline")
    private final boolean multipleAirline;

    /**
     * Lets Gson build an instance and then fill the serialized fields from JSON.
     */
    private AirlineOptionFilter() {
        super(false, null, null, null, false, false, 0, null);
        // Gson uses this constructor and then sets the flag from the multipleAirline key, so a
        // JSON object without that key leaves the flag false.
        multipleAirline = false;
    }

    public AirlineOptionFilter(boolean isMultiple, boolean isDisabled, String label, String displayLabel, Integer price,
                               boolean isSelected, boolean isDefault, Integer resultCount, String imageURL) {
        super(isDisabled, label, displayLabel, price, isSelected, isDefault, resultCount, imageURL);
        this.multipleAirline = isMultiple;
    }

    protected AirlineOptionFilter(AirlineOptionFilter other) {
        super(other);
        this.multipleAirline = other.multipleAirline;
    }

    /**
     * Reads the base fields before the flag, as writeToParcel writes them; reversing the two steps
     * would read the flag from the wrong position.
     */
    protected AirlineOptionFilter(Parcel in) {
        super(in);
        multipleAirline = ParcelUtils.readBoolean(in);
    }

    public boolean isMultipleAirline() {
        return multipleAirline;
    }

    @Override
    public AirlineOptionFilter deepCopy() {
        // Goes through the copy constructor so the copy stays an AirlineOptionFilter and keeps the
        // flag.
        return new AirlineOptionFilter(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(dest, multipleAirline);
    }

    public static final Creator<AirlineOptionFilter> CREATOR = new Creator<AirlineOptionFilter>() {
        @Override
        public AirlineOptionFilter createFromParcel(Parcel in) {
            return new AirlineOptionFilter(in);
        }

        @Override
        public AirlineOptionFilter[] newArray(int size) {
            return new AirlineOptionFilter[size];
        }
    };
}
