/*
 * Adds no state to the option filter; its constructors only hand off to the base copy and parcel
 * constructors. deepCopy and CREATOR exist so that copies and parcelled instances keep this
 * subclass type rather than becoming plain options.
 */
package com.pelratra.android.streamingsearch.model.flight;

import android.os.Parcel;

import com.pelratra.android.search.filters.model.OptionFilter;

/**
 * One flexible-date option of a departure or return; its value is the date it stands for.
 */
public class FlexDateOptionFilter extends OptionFilter {

    protected FlexDateOptionFilter(FlexDateOptionFilter other) {
        super(other);
    }

    protected FlexDateOptionFilter(Parcel in) {
        super(in);
    }

    @Override
    public FlexDateOptionFilter deepCopy() {
        return new FlexDateOptionFilter(this);
    }

    public static final Creator<FlexDateOptionFilter> CREATOR = new Creator<FlexDateOptionFilter>() {
        @Override
        public FlexDateOptionFilter createFromParcel(Parcel in) {
            return new FlexDateOptionFilter(in);
        }

        @Override
        public FlexDateOptionFilter[] newArray(int size) {
            return new FlexDateOptionFilter[size];
        }
    };
}
