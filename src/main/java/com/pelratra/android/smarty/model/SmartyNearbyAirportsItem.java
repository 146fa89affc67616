/*
 * Holds the current checked state of the nearby-airports row next to the state it started with
 * from NearbyAirportsConfig. When isChecked() differs from isInitiallyChecked(), the user has
 * changed the row. Both booleans go through a Parcel, the initial state first, so the row keeps
 * both across save and restore.
 */
package com.pelratra.android.smarty.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.smarty.NearbyAirportsConfig;

/**
 * The "include nearby airports" row. It keeps the state it started in, so a change can be told
 * apart from the start.
 */
public class SmartyNearbyAirportsItem implements Parcelable {

    private final boolean initiallyChecked;
    /**
     * The only mutable state; after construction only setChecked changes it.
     */
    private boolean checked;

    public SmartyNearbyAirportsItem(NearbyAirportsConfig config) {
        this.initiallyChecked = config.isInitiallyChecked();
        // Starts equal to the initial state, so a fresh item reports no change.
        this.checked = initiallyChecked;
    }

    /**
     * Reads the two booleans in the order writeToParcel writes them; swapping them would restore
     * the initial and current states crossed.
     */
    private SmartyNearbyAirportsItem(Parcel in) {
        this.initiallyChecked = ParcelUtils.readBoolean(in);
        this.checked = ParcelUtils.readBoolean(in);
    }

    public boolean isInitiallyChecked() {
        return initiallyChecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeBoolean(dest, initiallyChecked);
        ParcelUtils.writeBoolean(dest, checked);
    }

    public static final Parcelable.Creator<SmartyNearbyAirportsItem> CREATOR = new Parcelable.Creator<SmartyNearbyAirportsItem>() {
        @Override
        public SmartyNearbyAirportsItem createFromParcel(Parcel source) {
            return new SmartyNearbyAirportsItem(source);
        }

        @Override
        public SmartyNearbyAirportsItem[] newArray(int size) {
            return new SmartyNearbyAirportsItem[size];
        }
    };
}
