/*
 * Turns the raw attribute and availability strings of one fare row into drawable and color
 * resource ids for display. The primary icon follows the attribute, and the secondary icon and its
 * tint follow the availability. Only INCLUDED and NOT_OFFERED get a secondary icon, so a PAID row
 * or any other availability yields -1 for both. The three strings come from Gson and are parcelled
 * in a fixed order.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.swoodoo.R;

/**
 * One row of a fare family: what is offered (bags, seats, changes, refunds) and whether it is
 * included, paid or not offered. Icons and tint are resource ids, -1 when there is none.
 */
public class FareFamilyFeature implements Parcelable {

    /**
     * Availability is matched with equals, so comparison is case-sensitive and a value in another
     * case matches none of these constants.
     */
    private static final String AVAILABILITY_INCLUDED = "INCLUDED";
    private static final String AVAILABILITY_PAID = "PAID";
    private static final String AVAILABILITY_NOT_OFFERED = "NOT_OFFERED";

    @SerializedName("attribute")
    private final String fareAttribute;

    @SerializedName("availability")
    private final String availability;

    @SerializedName("displayText")
    private final String displayText;

    private FareFamilyFeature() {
        fareAttribute = null;
        availability = null;
        displayText = null;
    }

    private FareFamilyFeature(Parcel in) {
        fareAttribute = in.readString();
        availability = in.readString();
        displayText = in.readString();
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isPaid() {
        // Calls equals on the constant, so a null availability gives false instead of throwing.
        return AVAILABILITY_PAID.equals(availability);
    }

    public boolean hasFareAttribute() {
        return fareAttribute != null;
    }

    /**
     * A row without text has nothing to show.
     */
    public boolean shouldDisplayFeature() {
        return displayText != null && !displayText.isEmpty();
    }

    public int getPrimaryIconId() {
        // Handled first because a switch on a null String throws NullPointerException.
        if (fareAttribute == null) {
            return R.drawable.ic_fare_feature_other;
        }
        switch (fareAttribute) {
            // Both bag kinds share one icon, and any attribute not listed here falls through to
            // the default icon.
            case "CARRY_ON":
            case "CHECKED_BAG":
                return R.drawable.ic_fare_feature_bag;
            case "SEAT":
                return R.drawable.ic_fare_feature_seat;
            case "CHANGE":
                return R.drawable.ic_fare_feature_change;
            case "REFUND":
                return R.drawable.ic_fare_feature_refund;
            default:
                return R.drawable.ic_fare_feature_other;
        }
    }

    public int getSecondaryIconId() {
        if (AVAILABILITY_INCLUDED.equals(availability)) {
            return R.drawable.ic_fare_feature_included;
        }
        if (AVAILABILITY_NOT_OFFERED.equals(availability)) {
            return R.drawable.ic_fare_feature_not_offered;
        }
        // PAID, null and any unknown availability end here; a caller must check for -1 before
        // using the value as a resource id.
        return -1;
    }

    public int getSecondaryIconTintColor() {
        if (AVAILABILITY_INCLUDED.equals(availability)) {
            return R.color.fare_feature_included;
        }
        if (AVAILABILITY_NOT_OFFERED.equals(availability)) {
            return R.color.fare_feature_not_offered;
        }
        // Tests the same two cases as getSecondaryIconId, so for any row the icon and its tint are
        // either both set or both -1.
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fareAttribute);
        dest.writeString(availability);
        dest.writeString(displayText);
    }

    public static final Creator<FareFamilyFeature> CREATOR = new Creator<FareFamilyFeature>() {
        @Override
        public FareFamilyFeature createFromParcel(Parcel in) {
            return new FareFamilyFeature(in);
        }

        @Override
        public FareFamilyFeature[] newArray(int size) {
            return new FareFamilyFeature[size];
        }
    };
}
